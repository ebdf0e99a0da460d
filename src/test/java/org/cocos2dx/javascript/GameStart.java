/*
 * Runs the game's start by hand and prints what happens instead of asserting anything. It launches
 * the activity, sends a game event and an ad-view event, shows each ad only when it is ready, and
 * loads a temporary page into view a.
 */
package org.cocos2dx.javascript;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.nend.android.b.g.b.b.c;
import net.nend.android.b.g.b.c.a;
import org.cocos2dx.javascript.analytics.AppsFlyerManager;
import org.cocos2dx.javascript.analytics.LogAnalyticsManager;
import org.cocos2dx.javascript.applovinmax.AdManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (see README): the host launches the game and makes the calls that its scripts make.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void playTheGame() {
        Host.launch();
        // Params are comma-separated key,value pairs, here level=3 and stars=2.
        LogAnalyticsManager.onEvent("level_complete", "level,3,stars,2");
        // Pid "2" is counted as an interstitial view, af_ad_view_IN, of the ad named home.
        LogAnalyticsManager.onADEvent("ad_view", "2", "home");
        AdManager ads = AdManager.getInstance();
        if (ads.isInterstitialAdReady()) {
            ads.showInterstitialAd();
        }
        // Runs the posted display and hide, so the interstitial has closed before the rewarded ad
        // is shown.
        Host.idle();
        if (ads.isRewardedAdReady()) {
            ads.showRewardedAd();
        }
        Host.idle();
        System.out.println("AF status: " + AppsFlyerManager.getAFStatus());
    }

    @Test
    public void showNendPage() throws Exception {
        File page = File.createTempFile("nend", ".html");
        Files.write(page.toPath(), "<html><body>nend ad</body></html>".getBytes(StandardCharsets.UTF_8));
        a view = new a(Host.launch());
        view.a(page.toURI().toString(), new c() {
            @Override
            public void onSuccess() {
                System.out.println("nend: onSuccess");
            }

            @Override
            public void onFailure() {
                System.out.println("nend: onFailure");
            }
        });
        // Waits for the callback posted from another thread, then runs it on the main looper.
        Host.awaitPost();
        System.out.println("nend view loaded: " + shadowOf(view).getLastLoadDataWithBaseURL().data);
        page.delete();
    }
}
