/*
 * Events each ad wrapper reports to its owner; each one names the ad type and unit id, except the
 * three rewarded events, which carry only the unit id.
 */
package org.cocos2dx.javascript.applovinmax;

/**
 * What the ad wrappers report to AdManager.
 */
public interface IAdStateListener {
    void onAdCreated(String adType, String adUnitId);

    /**
     * Sent as each load attempt starts, before any result is known.
     */
    void loadAd(String adType, String adUnitId);

    void onAdLoaded(String adType, String adUnitId);

    void onAdLoadFailed(String adType, String adUnitId, int errorCode);

    void onAdDisplayed(String adType, String adUnitId);

    void onAdDisplayFailed(String adType, String adUnitId, int errorCode);

    void onAdHidden(String adType, String adUnitId, boolean isWatchCompleted);

    void onAdClicked(String adType, String adUnitId);

    void onRewardedAdReward(String adUnitId);

    void onRewardedAdStart(String adUnitId);

    void onRewardedAdComplete(String adUnitId);
}
