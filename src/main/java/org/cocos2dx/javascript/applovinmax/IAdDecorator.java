package org.cocos2dx.javascript.applovinmax;

/**
 * One MAX ad unit: loads, retries and shows its ad.
 */
public interface IAdDecorator {
    String getAdType();

    boolean isNeedRetry();

    void delayLoad(long delay);

    void load();

    boolean isReady();

    void show();
}
