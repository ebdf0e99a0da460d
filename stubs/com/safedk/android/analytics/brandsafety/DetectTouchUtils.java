/*
 * Stand-in for SafeDK's touch hook (an ad-monitoring service, not rebuilt here): logs the touch.
 */
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.safedk.android.utils.Logger;

public class DetectTouchUtils {
    public static void webViewOnTouch(String sdkPackage, WebView webView, MotionEvent event) {
        Logger.d("touch " + MotionEvent.actionToString(event.getAction()) + " on " + sdkPackage);
    }
}
