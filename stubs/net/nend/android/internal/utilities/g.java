/*
 * Replacement for the nend SDK's downloader (outside code not served): fetches a request's URL in
 * the background and hands the response to the callback on the main looper, unless cancelled.
 */
package net.nend.android.internal.utilities;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class g {
    private static final g instance = new g();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** What a request downloads and how its bytes become the response. */
    public interface c {
        String getRequestUrl();

        Object makeResponse(byte[] bytes);
    }

    /** Gets the response, or null and the exception when the download failed. */
    public interface b<T> {
        void a(T result, Exception e);
    }

    public static final class g_2<T extends c> {
        final T target;

        public g_2(T target) {
            this.target = target;
        }
    }

    public static g b() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> Future<T> a(final g_2<?> request, final b<T> callback) {
        final CompletableFuture<T> future = new CompletableFuture<>();
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            T result = null;
            Exception error = null;
            try (InputStream in = new URL(request.target.getRequestUrl()).openStream()) {
                result = (T) request.target.makeResponse(in.readAllBytes());
            } catch (Exception e) {
                error = e;
            }
            final T response = result;
            final Exception exception = error;
            // complete() is false once cancel() has run: a cancelled download reaches nobody.
            main.post(() -> {
                if (future.complete(response)) {
                    callback.a(response, exception);
                }
            });
        });
        return future;
    }
}
