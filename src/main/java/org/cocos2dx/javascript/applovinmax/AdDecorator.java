/*
 * Wraps one AppLovin MAX ad unit: it receives the MAX listener callbacks, tracks whether an ad is
 * currently loaded in isAdLoaded, and forwards each event to the shared IAdStateListener tagged
 * with getAdType(). Subclasses supply load, show and isReady and, through isNeedRetry, decide
 * whether a failed load schedules another attempt. The constructor calls getAdType() before the
 * subclass constructor body runs, so getAdType must not read subclass instance fields; the
 * subclasses shown return a static constant.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

public abstract class AdDecorator implements MaxAdListener, IAdDecorator {
    protected int retryAttempt = 0;
    protected String adUnitId;
    protected boolean isAdLoaded = false;
    protected Activity activity;
    protected IAdStateListener adStateListener;

    public AdDecorator(String adUnitId, Activity activity, IAdStateListener adStateListener) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.adStateListener = adStateListener;
        adStateListener.onAdCreated(getAdType(), adUnitId);
    }

    @Override
    public void delayLoad(long delay) {
        // The no-argument Handler posts to the calling thread's Looper. isAdLoaded is checked
        // again when the timer fires, so a load that already succeeded is not repeated.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdLoaded) {
                    load();
                }
            }
        }, delay);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        isAdLoaded = true;
        adStateListener.onAdLoaded(getAdType(), ad.getAdUnitId());
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        isAdLoaded = false;
        adStateListener.onAdLoadFailed(getAdType(), adUnitId, error.getCode());
        if (isNeedRetry()) {
            // The delay uses retryAttempt before it is incremented. Successive failures wait 0 s,
            // 2 s, 4 s and 6 s, then the counter wraps to 0 and the cycle starts over.
            delayLoad(TimeUnit.SECONDS.toMillis(2 * retryAttempt));

            //重试延迟逐次增加，达到4次后重置
            retryAttempt++;
            if (retryAttempt >= 4) {
                retryAttempt = 0;
            }
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        isAdLoaded = false;
        adStateListener.onAdDisplayed(getAdType(), ad.getAdUnitId());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        isAdLoaded = false;
        adStateListener.onAdDisplayFailed(getAdType(), adUnitId, error.getCode());
        // A display failure reloads at once, without the retry delay.
        load();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        adStateListener.onAdClicked(getAdType(), adUnitId);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Only the flag is cleared here; subclasses override this to report the hide and reload.
        isAdLoaded = false;
    }

    @Override
    public abstract boolean isReady();

    @Override
    public abstract void load();

    @Override
    public abstract void show();
}
