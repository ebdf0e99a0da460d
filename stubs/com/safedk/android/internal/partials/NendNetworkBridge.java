/*
 * Stand-in for SafeDK's network hook (an ad-monitoring service, not rebuilt here): hands the call
 * on to the WebView.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

public class NendNetworkBridge {
    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType,
                                                  String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
