/*
 * Robolectric tests for view class a: given a file URL and a c listener, one callback is expected
 * to be posted back to the main looper from another thread. On success the page is expected to
 * reach loadDataWithBaseURL with the URL as its base. The listener's calls land in heard in order,
 * and Host.awaitPost waits for the post before the assertions run.
 */
package net.nend.android.b.g.b.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.nend.android.b.g.b.b.c;
import org.cocos2dx.javascript.Host;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NendViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> heard = new ArrayList<>();
    private final c listener = new c() {
        @Override
        public void onSuccess() {
            heard.add("onSuccess");
        }

        @Override
        public void onFailure() {
            heard.add("onFailure");
        }
    };

    @Test
    public void downloadedPageIsLoadedWithItsUrlAsBase() throws Exception {
        File page = folder.newFile("ad.html");
        Files.write(page.toPath(), "<p>ad</p>".getBytes(StandardCharsets.UTF_8));
        String url = page.toURI().toString();
        a view = newView();
        view.a(url, listener);
        Host.awaitPost();
        assertEquals(Collections.singletonList("onSuccess"), heard);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(view).getLastLoadDataWithBaseURL();
        assertEquals(url, loaded.baseUrl);
        assertEquals("<p>ad</p>", loaded.data);

        // A touch at (1, 1) must be logged under the SafeDK tag with the view's package name.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(Host.logs("SafeDK").contains("touch ACTION_DOWN on net.nend.android"));
    }

    @Test
    public void missingPageFailsAndNullBytesGiveNull() throws Exception {
        a view = newView();
        view.a(new File(folder.getRoot(), "missing.html").toURI().toString(), listener);
        Host.awaitPost();
        assertEquals(Collections.singletonList("onFailure"), heard);
        assertNull(shadowOf(view).getLastLoadDataWithBaseURL());
        // A null byte array is expected to yield null rather than throw.
        assertNull(view.a((byte[]) null));
    }

    @Test
    public void destroyCancelsThePendingDownload() throws Exception {
        a view = newView();
        view.a(folder.newFile("ad.html").toURI().toString(), listener);
        view.destroy();
        // With nothing posted, awaitPost polls its full 500 × 10 ms, about five seconds, before
        // idling, so an empty heard shows the cancelled download never answered.
        Host.awaitPost();
        assertTrue(heard.isEmpty());
    }

    private static a newView() {
        // Running pending main-looper work first leaves the looper idle, so awaitPost waits for
        // the view's own post instead of returning at once on leftover work.
        Host.idle();
        return new a(RuntimeEnvironment.getApplication());
    }
}
