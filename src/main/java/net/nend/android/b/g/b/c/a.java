/*
 * A WebView with JavaScript enabled and a transparent background that fetches HTML from a URL and
 * shows it. a(String, c) stores the URL and listener, then hands a request wrapping this view to
 * g.b().a and keeps the returned Future. getRequestUrl and makeResponse implement g.c, exposing
 * the stored URL and turning raw bytes into text. The completion callback passes that text to
 * renderHtml, which loads it and reports success or failure to the listener. destroy cancels the
 * pending Future before the view is torn down.
 */
package net.nend.android.b.g.b.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.partials.NendNetworkBridge;

import java.util.concurrent.Future;

import net.nend.android.b.g.b.b.c;
import net.nend.android.internal.utilities.g;
import net.nend.android.internal.utilities.j;
import net.nend.android.internal.utilities.k;
import net.nend.android.internal.utilities.o;

public final class a extends WebView implements g.c {

    /**
     * Also used as the base URL when the HTML is loaded, so relative links in the page resolve
     * against it.
     */
    private String requestUrl;
    private c listener;
    /**
     * Null until a(String, c) runs; a second call overwrites it, so only the latest load can be
     * cancelled.
     */
    private Future<String> pendingLoad;

    @SuppressLint("SetJavaScriptEnabled")
    public a(Context context) {
        super(context);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);

        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void destroy() {
        // Cancels the outstanding load, interrupting it if running, before the WebView itself is
        // destroyed.
        if (pendingLoad != null) {
            pendingLoad.cancel(true);
        }
        super.destroy();
    }

    @Override
    public String getRequestUrl() {
        return requestUrl;
    }

    @Override
    public Object makeResponse(byte[] bytes) {
        return a(bytes);
    }

    @Override
    protected void onDetachedFromWindow() {
        // An IllegalArgumentException from the base detach is logged and swallowed, so detaching
        // the view does not crash the host.
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            j.b("AndroidSDK internal error", e);
        }
    }

    public void a(String requestUrl, c listener) {
        this.requestUrl = requestUrl;
        this.listener = listener;

        final g.g_2<a> request = new g.g_2<>(this);

        pendingLoad = g.b().a(request, new g.b<String>() {

            @Override
            public void a(String result, Exception e) {
                renderHtml(result);
            }
        });
    }

    /**
     * Decodes with the charset from o.a(). Null bytes give null, and an
     * UnsupportedOperationException is logged and also yields null, which renderHtml reports as a
     * failure.
     */
    public String a(byte[] bytes) {
        String result = null;
        try {
            if (bytes != null) {
                result = new String(bytes, o.a());
            }
        } catch (UnsupportedOperationException e) {
            j.b(k.ERR_FAILED_TO_PARSE, e);
        }
        return result;
    }

    private void renderHtml(String html) {
        if (html != null) {
            // The listener is told of success once the load call is issued, not when the page
            // finishes rendering; a null listener is skipped.
            NendNetworkBridge.webviewLoadDataWithBaseURL(this, requestUrl, html, "text/html", "UTF-8", null);
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is reported before normal dispatch, and the result of the base dispatch is
        // returned unchanged.
        DetectTouchUtils.webViewOnTouch("net.nend.android", this, event);
        return super.dispatchTouchEvent(event);
    }
}
