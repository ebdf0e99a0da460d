/*
 * Robolectric tests of what application start and the game's activity set up. They cover multidex,
 * the SafeDK and AppsFlyer start with its AppStart event, ads that are ready after launch, the
 * organic status stored after a failed conversion lookup, and the WebView data directory suffix
 * per process. Log checks read Robolectric's captured logcat through Host.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.lang.reflect.Method;
import java.util.Collections;

import org.cocos2dx.javascript.analytics.AppsFlyerManager;
import org.cocos2dx.javascript.applovinmax.AdManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartInstallsMultidexSafeDkAndAppsFlyer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(Host.logs("MultiDex").contains("VM has multidex support, MultiDex support library is disabled."));
        // Application start is expected to log exactly one SafeDK line.
        assertEquals(1, Host.logs("SafeDK").size());
        assertEquals("logEvent AppStart {}", Host.lastEvent("logEvent AppStart"));
    }

    @Test
    public void gameActivityStartsAnalyticsAndAds() {
        Host.launch();
        assertTrue(AdManager.getInstance().isInterstitialAdReady());
        assertTrue(AdManager.getInstance().isRewardedAdReady());
        assertTrue(Host.logs("MAX").contains("onBannerAdLoadState: true"));
    }

    @Test
    public void failedConversionLookupStoresOrganicStatus() {
        Host.idle();
        // A failed lookup counts as organic and is stored as 1; a non-organic result would store
        // 0.
        assertEquals(1, AppsFlyerManager.getAFStatus());
    }

    @Test
    public void webViewSuffixOnlyForOtherProcesses() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ShadowActivityManager activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));

        // The current pid named as the package itself, the main process, gets no suffix.
        activityManager.setProcesses(Collections.singletonList(process(app.getPackageName(), Process.myPid())));
        app.webViewSetPath(app);
        // No listed process has the current pid here, so no name is found and again nothing is
        // set.
        activityManager.setProcesses(Collections.singletonList(process("other:pid", Process.myPid() + 1)));
        app.webViewSetPath(app);
        assertNull(dataDirectorySuffix());

        // A process named package:ads with the current pid gets its full name, package name
        // included, as the suffix.
        activityManager.setProcesses(Collections.singletonList(process(app.getPackageName() + ":ads", Process.myPid())));
        app.webViewSetPath(app);
        assertEquals(app.getPackageName() + ":ads", dataDirectorySuffix());
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.pid = pid;
        return info;
    }

    private static String dataDirectorySuffix() throws Exception {
        // WebView has no public getter, so the suffix is read from the hidden WebViewFactory by
        // reflection; null means none was set.
        Method getter = Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getDataDirectorySuffix");
        getter.setAccessible(true);
        return (String) getter.invoke(null);
    }
}
