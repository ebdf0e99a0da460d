/*
 * Rewarded ad unit built on AdDecorator that also handles the MAX rewarded callbacks.
 * isWatchCompleted is cleared when an ad is displayed, set when the user is rewarded, and reported
 * with the hide, after which the next ad is loaded.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class RewardedAdDecorator extends AdDecorator implements MaxRewardedAdListener {
    public static final String adType = "RewardedAd";
    private MaxRewardedAd rewardedAd;
    /**
     * Records whether onUserRewarded fired since the most recent display.
     */
    private boolean isWatchCompleted = false;

    public RewardedAdDecorator(String adUnitId, Activity activity, IAdStateListener adStateListener) {
        super(adUnitId, activity, adStateListener);

        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        rewardedAd.setListener(this);
        // Loading starts as soon as the listener is attached, so load callbacks reach this
        // instance.
        load();
    }

    @Override
    public boolean isNeedRetry() {
        return true;
    }

    @Override
    public void load() {
        adStateListener.loadAd(getAdType(), adUnitId);
        rewardedAd.loadAd();
    }

    @Override
    public boolean isReady() {
        return isAdLoaded;
    }

    @Override
    public void show() {
        if (isReady()) {
            rewardedAd.showAd();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        super.onAdDisplayed(ad);
        // The flag is cleared on each display so that a reward from an earlier ad is not carried
        // into this one.
        isWatchCompleted = false;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        super.onAdHidden(ad);
        // Reports the reward outcome for the ad that just closed, then reloads so that another
        // rewarded ad becomes ready.
        adStateListener.onAdHidden(getAdType(), adUnitId, isWatchCompleted);
        load();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        isWatchCompleted = true;
        // The flag is set before the reward is forwarded, so a hide that follows reports the
        // reward as earned.
        adStateListener.onRewardedAdReward(ad.getAdUnitId());
    }

    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        adStateListener.onRewardedAdStart(ad.getAdUnitId());
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        adStateListener.onRewardedAdComplete(ad.getAdUnitId());
    }
}
