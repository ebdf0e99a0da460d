/*
 * Singleton facade for the game over the MAX banner, interstitial and rewarded decorators. init
 * stores the ad unit ids and listeners and starts the SDK; onSdkInitialized then creates the
 * decorators and sets isInited. Each show and isReady call is ignored, or returns false, until
 * that has happened. An internal IAdStateListener receives every decorator event, updates the
 * isInterLoaded and isRewardLoaded flags, and forwards the events to the caller's IAdListener and
 * the optional tracker.
 */
package org.cocos2dx.javascript.applovinmax;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.analytics.AppsFlyerManager;

/**
 * 广告管理器，提供banner广告，插屏广告，视频广告的加载和播放。
 */
public class AdManager implements AppLovinSdk.SdkInitializationListener {
    private static final String TAG = "AdManager";

    /**
     * A single static instance holds the Activity passed to init for the lifetime of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static final AdManager adManager = new AdManager();
    /**
     * Set only after the decorators exist, so the show and ready methods can use them without null
     * checks.
     */
    private boolean isInited = false;
    private boolean enableLog = false;
    public  String bannerAdUnitId; // 横站广告id
    private boolean bannerVisible; // 横站广告是否显示
    public String interstitialAdUnitId; // 插屏广告id
    public String rewardedAdUnitId; // 视频广告id
    private Activity activity;
    private IAdStateListener adStateListener;
    private IAdListener adListener;
    private BannerAdDecorator bannerAdDecorator;
    private InterstitialAdDecorator interstitialAdDecorator;
    private RewardedAdDecorator rewardedAdDecorator;
    private ITrackEventListener trackEventListener;
    /**
     * These mirror load state as reported through the state listener and are combined with each
     * decorator's own isReady result.
     */
    private boolean isInterLoaded = false;
    private boolean isRewardLoaded = false;

    public static AdManager getInstance() {
        return adManager;
    }

    /**
     * 广告初始化。
     *
     * @param bannerAdUnitId       横幅广告对应的adUnitId
     * @param bannerVisible        是否显示横幅广告
     * @param interstitialAdUnitId 插屏广告对应的adUnitId
     * @param rewardedAdUnitId     视频广告对应的adUnitId
     * @param activity             窗口，广告始终在这个窗口上显示，关闭，限制窗口调用此方法，进行广告的初始化
     * @param enableLog            是否允许log，true 打开广告log，false，屏蔽广告log
     * @param adListener           广告事件的监听器
     */
    public void init(String bannerAdUnitId, boolean bannerVisible, String interstitialAdUnitId, String rewardedAdUnitId,
                     Activity activity, boolean enableLog, IAdListener adListener) {
        // Same as the full overload, with no track-event listener, so load failures are not
        // tracked.
        init(bannerAdUnitId, bannerVisible, interstitialAdUnitId, rewardedAdUnitId, activity, enableLog, adListener, null);
    }

    public void init(String bannerAdUnitId, boolean bannerVisible, String interstitialAdUnitId, String rewardedAdUnitId,
                     Activity activity, boolean enableLog, IAdListener adListener, ITrackEventListener trackEventListener) {
        this.bannerAdUnitId = bannerAdUnitId;
        this.bannerVisible = bannerVisible;
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.rewardedAdUnitId = rewardedAdUnitId;
        this.activity = activity;
        this.enableLog = enableLog;
        this.adListener = adListener;
        this.trackEventListener = trackEventListener;
        // The state listener must exist before the SDK callback, because the decorators created
        // there receive it in their constructors.
        adStateListener = createAdStateListener();

        AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(false);
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        // Initialization finishes asynchronously in onSdkInitialized below; until then isInited
        // stays false.
        AppLovinSdk.initializeSdk(activity, this);
    }


    /**
     * maxSDK初始化完毕回调此方法，在这个方法里面创建max的广告单元。
     */
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        Log.i(TAG, "onSdkInitialized: ");
        if (enableLog) {
            Log.i(TAG, "init: bannerAdUnitId is " + bannerAdUnitId + " interstitialAdUnitId is " + interstitialAdUnitId
                    + " rewardedAdUnitId is " + rewardedAdUnitId);
        }

        // The banner is optional: a null or empty id leaves bannerAdDecorator null, and the banner
        // methods then only update bannerVisible.
        if ((this.bannerAdUnitId != null) && (!this.bannerAdUnitId.equals(""))){
            //0 非必传
            bannerAdDecorator = new BannerAdDecorator(bannerAdUnitId, activity, adStateListener);
        }

        // The interstitial and rewarded decorators are created whatever the ids are, and each
        // begins loading in its constructor.
        interstitialAdDecorator = new InterstitialAdDecorator(interstitialAdUnitId, activity, adStateListener);
        rewardedAdDecorator = new RewardedAdDecorator(rewardedAdUnitId, activity, adStateListener);
        isInited = true;

        // Applies the visibility that was requested through init.
        if (bannerVisible) {
            showBannerAd();
        } else {
            hideBannerAd();
        }
    }

    /**
     * 显示横幅广告。横幅广告一直会显示，不能手动关闭。
     */
    public void showBannerAd() {
        // The flag is recorded even when there is no banner decorator.
        bannerVisible = true;
        Log.i(TAG, "showBannerAd: " + (bannerAdDecorator != null));
        if (bannerAdDecorator != null) {
            bannerAdDecorator.show();
        }
    }

    /**
     * 隐藏横幅广告
     */
    public void hideBannerAd() {
        bannerVisible = false;
        Log.i(TAG, "hideBannerAd: " + (bannerAdDecorator != null));
        if (bannerAdDecorator != null) {
            bannerAdDecorator.hide();
        }
    }

    public boolean isInterstitialAdReady() {
        if (isInited) {
            // Both sources must agree. For example, after an interstitial is shown, onAdDisplayed
            // clears isInterLoaded, so this returns false until the next onAdLoaded.
            return interstitialAdDecorator.isReady() && isInterLoaded;
        }
        return false;
    }

    /**
     * 显示插屏广告
     */
    public void showInterstitialAd() {
        if (isInited) {
            // The AppsFlyer event is logged whenever the manager is initialized, even if show()
            // does nothing because no ad is loaded.
            interstitialAdDecorator.show();

            Map<String, Object> trackEventParam = new HashMap<>();
            trackEventParam.put("inter_palcement", AdManager.getInstance().interstitialAdUnitId);
            AppsFlyerManager.getInstance().logEvent("ad_inter", trackEventParam);
        }
    }

    public boolean isRewardedAdReady() {
        if (isInited) {
            return rewardedAdDecorator.isReady() && isRewardLoaded;
        }
        return false;
    }

    /**
     * 显示视频广告
     */
    public void showRewardedAd() {
        if (isInited) {
            // As with interstitials, the event is logged even when no rewarded ad was ready to
            // show.
            rewardedAdDecorator.show();

            Map<String, Object> trackEventParam = new HashMap<>();
            trackEventParam.put("video_palcement", AdManager.getInstance().rewardedAdUnitId);
            AppsFlyerManager.getInstance().logEvent("ad_video", trackEventParam);
        }
    }


    /**
     * Each callback logs only when enableLog is set, then maps the adType constant to IAdListener
     * calls. adListener is called without a null check, so init must be given a non-null one. Ad
     * types a switch does not name are ignored.
     */
    private IAdStateListener createAdStateListener() {
        return new IAdStateListener() {
            @Override
            public void onAdCreated(String adType, String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onAdCreated: adType = " + adType + " adUnitId = " + adUnitId);
                }
            }

            @Override
            public void loadAd(String adType, String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "loadAd: adType = " + adType + " adUnitId = " + adUnitId);
                }
            }

            @Override
            public void onAdLoaded(String adType, String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onAdLoaded: adType = " + adType + " adUnitId = " + adUnitId);
                }

                switch (adType) {
                    case BannerAdDecorator.adType:
                        adListener.onBannerAdLoadState(true);
                        break;

                    case InterstitialAdDecorator.adType:
                        isInterLoaded = true;
                        adListener.onInterstitialAdLoadState(true);
                        break;

                    case RewardedAdDecorator.adType:
                        isRewardLoaded = true;
                        adListener.onRewardedAdLoadState(true);
                        break;
                }
            }

            @Override
            public void onAdLoadFailed(String adType, String adUnitId, int errorCode) {
                if (enableLog) {
                    Log.i(TAG, "onAdLoadFailed: adType = " + adType + " adUnitId = " + adUnitId
                            + " errorCode is " + errorCode);
                }

                // The load flags are cleared so the ready checks return false until a later load
                // succeeds.
                switch (adType) {
                    case BannerAdDecorator.adType:
                        adListener.onBannerAdLoadState(false);
                        break;

                    case InterstitialAdDecorator.adType:
                        isInterLoaded = false;
                        adListener.onInterstitialAdLoadState(false);
                        break;

                    case RewardedAdDecorator.adType:
                        isRewardLoaded = false;
                        adListener.onRewardedAdLoadState(false);
                        break;
                }

                // Tracking is optional and runs for every ad type, including the banner.
                if (trackEventListener != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("adUnitId", adUnitId);
                    params.put("errorCode", errorCode);
                    trackEventListener.track("adLoadFailed", params);
                }
            }

            @Override
            public void onAdDisplayed(String adType, String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onAdDisplayed: adType = " + adType + " adUnitId = " + adUnitId);
                }

                switch (adType) {
                    case InterstitialAdDecorator.adType:
                        isInterLoaded = false;
                        adListener.onInterstitialAdDisplay();
                        break;

                    case RewardedAdDecorator.adType:
                        isRewardLoaded = true;
                        adListener.onRewardedAdDisplay();
                        break;
                }
            }

            @Override
            public void onAdDisplayFailed(String adType, String adUnitId, int errorCode) {
                if (enableLog) {
                    Log.i(TAG, "onAdDisplayFailed: adType = " + adType + " adUnitId = " + adUnitId
                            + " errorCode is " + errorCode);
                }
            }

            @Override
            public void onAdHidden(String adType, String adUnitId, boolean isWatchCompleted) {
                if (enableLog) {
                    Log.d("Max", "onAdHidden: adType = " + adType + " adUnitId = " + adUnitId
                            + " isWatchCompleted " + isWatchCompleted);
                }

                // Banner hides are not forwarded. Interstitial and rewarded hides clear the loaded
                // flag, because the decorator has started a new load.
                switch (adType) {
                    case InterstitialAdDecorator.adType:
                        isInterLoaded = false;
                        adListener.onInterstitialAdHidden();

                        break;

                    case RewardedAdDecorator.adType:
                        isRewardLoaded = false;
                        adListener.onRewardedAdHidden(isWatchCompleted);
                        break;
                }
            }

            @Override
            public void onAdClicked(String adType, String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onAdClicked: adType = " + adType + " adUnitId = " + adUnitId);
                }

            }

            @Override
            public void onRewardedAdReward(String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onRewardedAdReward: adUnitId = " + adUnitId);
                }
                // Forwards the reward grant from the rewarded decorator to the game listener.
                adListener.onUserRewarded();
            }

            @Override
            public void onRewardedAdStart(String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onRewardedAdStart: adUnitId = " + adUnitId);
                }
            }

            @Override
            public void onRewardedAdComplete(String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onRewardedAdComplete: adUnitId = " + adUnitId);
                }
                adListener.onRewardedAdComplete();
            }
        };
    }

	/**
	 * Uses the Activity stored by init, so this should be called after init.
	 */
	public void setUserIdentifier(String userId){
		AppLovinSdk.getInstance(activity).setUserIdentifier(userId);
	}
}
