/*
 * Exercises AdManager and its ad wrappers against an ad SDK whose answers are posted to the main
 * looper, so tests call Host.idle or idleFor before checking results. Outcomes are read from
 * logcat: the JS strings sent to the engine under the bridge tag, the game-listener lines under
 * MAX, and tracked events through AppsFlyer. Wrappers built directly report to a proxy that
 * records each callback and the time of each load attempt.
 */
package org.cocos2dx.javascript.applovinmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Log tag under which each callback string handed to the engine appears.
     */
    private static final String JS = "Cocos2dxJavascriptJavaBridge";

    /**
     * Each entry is the method name followed by its arguments, such as onAdHidden[InterstitialAd,
     * inter, true].
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Long> loadTimes = new ArrayList<>();
    /** Records what a wrapper reports, and when it loads. */
    private final IAdStateListener recorder = (IAdStateListener) Proxy.newProxyInstance(
            IAdStateListener.class.getClassLoader(), new Class<?>[]{IAdStateListener.class}, (proxy, method, args) -> {
                calls.add(method.getName() + Arrays.asList(args));
                if (method.getName().equals("loadAd")) {
                    // Uptime follows Robolectric's looper clock, so the gaps between entries are
                    // the retry delays.
                    loadTimes.add(SystemClock.uptimeMillis());
                }
                // Every IAdStateListener method is void, so null is a valid answer for each of
                // them.
                return null;
            });

    @Test
    public void bannerShowsAndHides() {
        Activity activity = Host.launch();
        MaxAdView banner = banner(activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdManager.getInstance().hideBannerAd();
        assertEquals(View.GONE, banner.getVisibility());
        AdManager.getInstance().showBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialIsShownClosedAndReloaded() {
        Host.launch();
        assertTrue(AdManager.getInstance().isInterstitialAdReady());
        AdManager.getInstance().showInterstitialAd();
        Host.idle();
        // After the posted display and hide run, the game hears InterstitialClose, and the ad is
        // loaded again.
        assertEquals("window['androidCallBack']({cmd:'InterstitialClose', key:'', param:'true'})", last(JS));
        assertTrue(Host.lastEvent("logEvent ad_inter").contains("inter_palcement=YOUR_INTERSTITIAL_AD_UNIT_ID"));
        assertTrue(Host.lastEvent("logEvent ad_init").contains("inter_palcement=YOUR_INTERSTITIAL_AD_UNIT_ID"));
        assertTrue(AdManager.getInstance().isInterstitialAdReady());
    }

    @Test
    public void rewardedIsShownRewardedAndReloaded() {
        Host.launch();
        assertTrue(AdManager.getInstance().isRewardedAdReady());
        AdManager.getInstance().showRewardedAd();
        Host.idle();
        assertEquals("window['androidCallBack']({cmd:'rewardComplete', key:'', param:'true'})", last(JS));
        assertTrue(Host.lastEvent("logEvent ad_video").contains("video_palcement=YOUR_REWARDED_AD_UNIT_ID"));
        assertTrue(Host.lastEvent("logEvent ad_total").contains("video_palcement=YOUR_REWARDED_AD_UNIT_ID"));
        assertTrue(AdManager.getInstance().isRewardedAdReady());
    }

    @Test
    public void failedLoadReachesGameAndTracker() throws Exception {
        Host.launch();
        AdDecorator interstitial = wrapper("interstitialAdDecorator");
        // Feeds a no-fill failure straight into the wrapper; the game's listener hears it at once,
        // without idling.
        interstitial.onAdLoadFailed("YOUR_INTERSTITIAL_AD_UNIT_ID", () -> 204);
        assertEquals("onInterstitialAdLoadState: false", last("MAX"));
        String event = Host.lastEvent("logEvent adLoadFailed");
        assertTrue(event, event.contains("adUnitId=YOUR_INTERSTITIAL_AD_UNIT_ID") && event.contains("errorCode=204"));
        Host.idle();
        // The first retry has no delay, so one idle is enough for the retried load to succeed.
        assertTrue(AdManager.getInstance().isInterstitialAdReady());
    }

    @Test
    public void adSdkHoldsTheUserId() {
        Host.launch();
        AdManager.getInstance().setUserIdentifier("player-42");
        // Showing ends with a reload, and that load's log line carries the user id set just
        // before.
        AdManager.getInstance().showInterstitialAd();
        Host.idle();
        assertEquals("serving ad YOUR_INTERSTITIAL_AD_UNIT_ID to user player-42", last("AppLovinSdk"));
    }

    @Test
    public void beforeInitNothingShowsAndTheLastBannerWishIsApplied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh AdManager outside the singleton, initialised without a tracker.
        AdManager early = new AdManager();
        early.init("banner", false, "inter", "rw", activity, false, new MAXADListener());
        early.showBannerAd();
        // Load answers are still waiting on the looper, so neither ad is ready and the show calls
        // log no ad events.
        assertFalse(early.isInterstitialAdReady());
        assertFalse(early.isRewardedAdReady());
        early.showInterstitialAd();
        early.showRewardedAd();
        assertNull(Host.lastEvent("logEvent ad_"));
        Host.idle();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());

        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // With an empty banner id, no MaxAdView is added to the content at all.
        new AdManager().init("", true, "inter", "rw", plain, false, new MAXADListener());
        Host.idle();
        assertNull(banner(plain));
    }

    @Test
    public void failedLoadsRetryAfter0246SecondsThen0() {
        // An empty unit id makes every load fail with code 204; the activity is created but not
        // set up.
        new InterstitialAdDecorator("", Robolectric.buildActivity(Activity.class).get(), recorder);
        // 13 s of looper time covers the six loads the loop reads: waits of 0, 2, 4, 6 and 0 s add
        // up to 12 s, so the loads happen at t, t, t+2, t+6, t+12 and t+12 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        List<Long> waits = new ArrayList<>();
        for (int i = 1; i < 6; i++) {
            waits.add(loadTimes.get(i) - loadTimes.get(i - 1));
        }
        assertEquals(Arrays.asList(0L, 2000L, 4000L, 6000L, 0L), waits);
    }

    @Test
    public void successResetsRetriesAndDisplayFailureOrHideReloads() {
        InterstitialAdDecorator ad = new InterstitialAdDecorator("inter", Robolectric.buildActivity(Activity.class).get(), recorder);
        Host.idle();
        // After a success, each failure is retried without delay, so all three loads share the
        // first load's time.
        ad.onAdLoadFailed("inter", () -> 204);
        Host.idle();
        ad.onAdLoadFailed("inter", () -> 204);
        Host.idle();
        assertEquals(Collections.nCopies(3, loadTimes.get(0)), loadTimes);

        // A display failure reloads at once, without going through the looper.
        ad.onAdDisplayFailed(() -> "inter", () -> -1);
        assertEquals(4, loadTimes.size());
        Host.idle();
        ad.show();
        Host.idle();
        // The interstitial's hide reports isWatchCompleted as true and starts the fifth load.
        assertTrue(calls.contains("onAdHidden[InterstitialAd, inter, true]"));
        assertEquals(5, loadTimes.size());
    }

    @Test
    public void rewardCountsOnlyForTheShowingThatEarnedIt() throws Exception {
        Host.launch();
        AdManager.getInstance().showRewardedAd();
        Host.idle();
        AdDecorator rewarded = wrapper("rewardedAdDecorator");
        MaxAd ad = () -> "YOUR_REWARDED_AD_UNIT_ID";
        // A second showing that is displayed and hidden with no reward in between is reported with
        // param 'false'.
        rewarded.onAdDisplayed(ad);
        rewarded.onAdHidden(ad);
        Host.idle();
        assertEquals(Arrays.asList("window['androidCallBack']({cmd:'rewardComplete', key:'', param:'true'})",
                "window['androidCallBack']({cmd:'rewardComplete', key:'', param:'false'})"), Host.logs(JS));
    }

    @Test
    public void callbackReachesTheEngineOnlyOnItsThread() {
        // The int 7 arrives quoted as param:'7', and the string reaches the engine only once the
        // looper runs.
        MAXADListener.evalCallbackString("cmd1", "key1", 7);
        assertTrue(Host.logs(JS).isEmpty());
        Host.idle();
        assertEquals(Arrays.asList("window['androidCallBack']({cmd:'cmd1', key:'key1', param:'7'})"), Host.logs(JS));
    }

    private static String last(String tag) {
        // Throws if nothing was logged under the tag.
        List<String> logs = Host.logs(tag);
        return logs.get(logs.size() - 1);
    }

    private static AdDecorator wrapper(String name) throws Exception {
        // Reads the singleton's private wrapper field by name.
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return (AdDecorator) field.get(AdManager.getInstance());
    }

    private static MaxAdView banner(Activity activity) {
        // Only direct children of the content view are searched; returns null when no banner was
        // added.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView) {
                return (MaxAdView) content.getChildAt(i);
            }
        }
        return null;
    }
}
