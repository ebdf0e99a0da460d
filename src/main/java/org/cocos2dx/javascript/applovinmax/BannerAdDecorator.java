/*
 * Puts one banner view at the bottom of the activity, full width and as tall as its content, and
 * the constructor starts loading it at once. Each load first tells the state listener, so its
 * owner can count and time the attempts. Show and hide only change the view's visibility, leaving
 * loading and the loaded flag to the inherited code.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

/**
 * Wraps one MaxAdView at the bottom of the activity's content; show and hide set its visibility.
 */
public class BannerAdDecorator extends AdDecorator implements MaxAdViewAdListener {
    public static final String adType = "BannerAd";
    private MaxAdView adView;

    public BannerAdDecorator(String adUnitId, Activity activity, IAdStateListener adStateListener) {
        super(adUnitId, activity, adStateListener);

        adView = new MaxAdView(adUnitId, activity);
        adView.setListener(this);
        activity.addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        load();
    }

    @Override
    public boolean isNeedRetry() {
        return true;
    }

    @Override
    public void load() {
        adStateListener.loadAd(getAdType(), adUnitId);
        adView.loadAd();
    }

    @Override
    public boolean isReady() {
        return isAdLoaded;
    }

    @Override
    public void show() {
        adView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden banner takes no room in the layout.
        adView.setVisibility(View.GONE);
    }

    @Override
    public String getAdType() {
        return adType;
    }
}
