/*
 * Checks the analytics calls the game's scripts make by reading the AppsFlyer events logged under
 * the AppsFlyerLib tag. It covers event params, per-ad view totals, and how the conversion result
 * is stored and then read.
 */
package org.cocos2dx.javascript.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.lang.reflect.Field;
import java.util.Collections;

import org.cocos2dx.javascript.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void gameEventIsLoggedWithItsValues() {
        Host.launch();
        // "lvl,3,mode,hard" becomes the params lvl=3 and mode=hard.
        LogAnalyticsManager.onEvent("level_up", "lvl,3,mode,hard");
        String event = Host.lastEvent("logEvent level_up");
        assertTrue(event, event.contains("lvl=3") && event.contains("mode=hard"));
    }

    @Test
    public void adViewsAreCounted() {
        Host.launch();
        // Pid "2" logs af_ad_view_IN, and the second view of the same ad reports total=2.
        LogAnalyticsManager.onADEvent("ad_view", "2", "count");
        LogAnalyticsManager.onADEvent("ad_view", "2", "count");
        String event = Host.lastEvent("logEvent af_ad_view");
        assertTrue(event, event.startsWith("logEvent af_ad_view_IN") && event.contains("total=2"));
    }

    @Test
    public void eventParamsWithoutValuesOrWithOddCount() {
        Host.launch();
        LogAnalyticsManager.onEvent("no_params", null);
        LogAnalyticsManager.onEvent("empty_params", "");
        assertEquals("logEvent no_params {}", Host.lastEvent("logEvent no_params"));
        assertEquals("logEvent empty_params {}", Host.lastEvent("logEvent empty_params"));
        // "a,1,b" splits into three parts, leaving b without a value, and the call throws rather
        // than dropping b.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> LogAnalyticsManager.onEvent("odd", "a,1,b"));
    }

    @Test
    public void adViewTotalsArePerPidAndAd() {
        Host.launch();
        // Pid "1" is counted under af_ad_view_RW; with views 1, 2, 1 of one ad, RW reaches total=2
        // and IN total=1, so totals are kept per pid.
        LogAnalyticsManager.onADEvent("ad_view", "1", "split");
        LogAnalyticsManager.onADEvent("ad_view", "2", "split");
        LogAnalyticsManager.onADEvent("ad_view", "1", "split");
        String rewarded = Host.lastEvent("logEvent af_ad_view_RW");
        String interstitial = Host.lastEvent("logEvent af_ad_view_IN");
        assertTrue(rewarded, rewarded.contains("AD=split") && rewarded.contains("total=2"));
        assertTrue(interstitial, interstitial.contains("AD=split") && interstitial.contains("total=1"));
    }

    @Test
    public void conversionResultIsStoredAndTheFirstReadKept() throws Exception {
        // Lets the start-up conversion lookup answer before the first read of the status.
        Host.idle();
        int first = AppsFlyerManager.getAFStatus();
        Field field = AppsFlyerLib.class.getDeclaredField("conversionListener");
        field.setAccessible(true);
        // The registered conversion listener is read from the library's private field, so the test
        // can feed it results directly.
        AppsFlyerConversionListener listener = (AppsFlyerConversionListener) field.get(AppsFlyerLib.getInstance());

        // Organic stores 1, Non-organic 0, and a failed lookup 1 again; each result overwrites the
        // stored value.
        listener.onConversionDataSuccess(Collections.singletonMap("af_status", "Organic"));
        assertEquals(1, storedStatus());
        listener.onConversionDataSuccess(Collections.singletonMap("af_status", "Non-organic"));
        assertEquals(0, storedStatus());
        listener.onConversionDataFail("lookup failed");
        assertEquals(1, storedStatus());

        listener.onConversionDataSuccess(Collections.singletonMap("af_status", "Non-organic"));
        // The stored value is now 0, yet getAFStatus still returns what its first read gave.
        assertEquals(first, AppsFlyerManager.getAFStatus());
    }

    private static int storedStatus() {
        // The default of -1 tells a missing key apart from a stored 0 or 1.
        return RuntimeEnvironment.getApplication().getSharedPreferences("AppsFlyerManager", Context.MODE_PRIVATE)
                .getInt("afStatus", -1);
    }
}
