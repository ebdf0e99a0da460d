package org.cocos2dx.javascript.applovinmax;

/**
 * The ad events that AdManager hands on to the game.
 */
public interface IAdListener {
    void onBannerAdLoadState(boolean isLoaded);

    void onInterstitialAdLoadState(boolean isLoaded);

    void onRewardedAdLoadState(boolean isLoaded);

    void onInterstitialAdDisplay();

    void onInterstitialAdHidden();

    void onRewardedAdDisplay();

    void onRewardedAdComplete();

    void onRewardedAdHidden(boolean isRewarded);

    void onUserRewarded();
}
