/*
 * Part of the stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): serves a
 * placeholder ad for any non-empty ad unit id and answers on the main looper, as the SDK does.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

abstract class ServedAd {
    static final int NO_FILL = 204;
    static final int NOT_READY = -1;

    final String adUnitId;
    private final Activity activity;
    MaxAdListener listener;
    private MaxAd loaded;

    ServedAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void loadAd() {
        loaded = serve(activity, adUnitId, listener);
    }

    /** A loaded ad is displayed, played and hidden; without one the display fails. */
    public void showAd() {
        final MaxAd ad = loaded;
        loaded = null;
        post(() -> {
            if (ad == null) {
                listener.onAdDisplayFailed(() -> adUnitId, () -> NOT_READY);
                return;
            }
            listener.onAdDisplayed(ad);
            play(ad);
            listener.onAdHidden(ad);
        });
    }

    void play(MaxAd ad) {
    }

    /** Answers onAdLoaded with an ad of the unit id, or onAdLoadFailed when the id is null or empty. */
    static MaxAd serve(Context context, final String adUnitId, final MaxAdListener listener) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            post(() -> listener.onAdLoadFailed(adUnitId, () -> NO_FILL));
            return null;
        }
        final MaxAd ad = () -> adUnitId;
        Log.i("AppLovinSdk", "serving ad " + adUnitId + " to user " + AppLovinSdk.getInstance(context).getUserIdentifier());
        post(() -> listener.onAdLoaded(ad));
        return ad;
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
