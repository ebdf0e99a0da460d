/*
 * Game-side IAdListener that logs MAX events and sends interstitial close and rewarded hide
 * results to the Cocos JavaScript layer through window.androidCallBack. It also logs AppsFlyer
 * events on those hides.
 */
package org.cocos2dx.javascript.applovinmax;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.analytics.AppsFlyerManager;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MAXADListener implements IAdListener {
    /**
     * Updated from banner load callbacks and read through getBannerState.
     */
    private boolean bannerLoadState = false;

    @Override
    public void onBannerAdLoadState(boolean isLoaded) {
        Log.d("MAX","onBannerAdLoadState: " + isLoaded);
        bannerLoadState = isLoaded;
    }

    @Override
    public void onInterstitialAdLoadState(boolean isLoaded) {
        Log.d("MAX","onInterstitialAdLoadState: " + isLoaded);
    }

    @Override
    public void onRewardedAdLoadState(boolean isLoaded) {
        Log.d("MAX","onRewardedAdLoadState: " + isLoaded);
    }

    @Override
    public void onInterstitialAdDisplay() {
        Log.i("MAX","onInterstitialAdDisplay: ");
    }

    @Override
    public void onInterstitialAdHidden() {
        Log.i("MAX","onInterstitialAdHidden: ");
        Map<String,Object> trackEventParam = new HashMap<>();
        trackEventParam.put("inter_palcement", AdManager.getInstance().interstitialAdUnitId);
        // The event name and the "inter_palcement" key are sent exactly as written.
        AppsFlyerManager.getInstance().logEvent("ad_init", trackEventParam);

        // Reaches JavaScript as {cmd:'InterstitialClose', key:'', param:'true'}.
        evalCallbackString("InterstitialClose", "", true);
    }

    @Override
    public void onRewardedAdDisplay() {
        Log.i("MAX","onRewardedAdDisplay: ");
    }

    @Override
    public void onRewardedAdComplete() {
        Log.d("MAX","onRewardedAdComplete: ");
    }

    @Override
    public void onRewardedAdHidden(boolean isRewarded) {
        Log.d("MAX","onRewardedAdHidden: " + isRewarded);
        // isRewarded comes from the decorator's isWatchCompleted. JavaScript receives it as the
        // string 'true' or 'false', not as a boolean.
        evalCallbackString("rewardComplete", "", isRewarded);

        Map<String,Object> trackEventParam = new HashMap<>();
        trackEventParam.put("video_palcement", AdManager.getInstance().rewardedAdUnitId);
        AppsFlyerManager.getInstance().logEvent("ad_total", trackEventParam);
    }

    @Override
    public void onUserRewarded() {
        Log.d("MAX","onUserRewarded: ");
    }

    public boolean getBannerState(){
        return bannerLoadState;
    }

    /**
     * The JavaScript call is built by string concatenation and run on the GL thread, because Cocos
     * JavaScript has to run there. Each value is turned into a string and placed inside single
     * quotes, so for example value true becomes param:'true'.
     */
    public static <T> void evalCallbackString(final String cmd, final String key, final T value) {
        Log.d("Cocos2d-JSB","cmd: " + cmd + " key: " + key + " value: " + value);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window['androidCallBack']({cmd:'" + cmd + "', key:'" + key + "', param:'" + value + "'})");
            }
        });
    }
}
