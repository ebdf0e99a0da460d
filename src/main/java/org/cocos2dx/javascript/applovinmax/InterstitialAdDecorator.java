/*
 * Interstitial ad unit: it creates the MAX interstitial, registers itself as the listener so the
 * AdDecorator callbacks apply, and starts loading at once. After each hide it reports the close
 * and loads the next ad.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterstitialAdDecorator extends AdDecorator {
    public static final String adType = "InterstitialAd";
    private MaxInterstitialAd interstitialAd;

    public InterstitialAdDecorator(String adUnitId, Activity activity, IAdStateListener adStateListener) {
        super(adUnitId, activity, adStateListener);

        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(this);
        load();
    }

    @Override
    public boolean isNeedRetry() {
        // Every load failure schedules a delayed retry through AdDecorator.
        return true;
    }

    @Override
    public void load() {
        adStateListener.loadAd(getAdType(), adUnitId);
        interstitialAd.loadAd();
    }

    @Override
    public boolean isReady() {
        return isAdLoaded;
    }

    @Override
    public void show() {
        // Calling show while nothing is loaded does nothing and fires no callback.
        if (isReady()) {
            interstitialAd.showAd();
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        super.onAdHidden(ad);
        // Interstitials have no reward, so the hide is always reported as watched = true before
        // the next load starts.
        adStateListener.onAdHidden(getAdType(), ad.getAdUnitId(), true);
        load();
    }

    @Override
    public String getAdType() {
        return adType;
    }
}
