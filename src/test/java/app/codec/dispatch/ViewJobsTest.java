/*
 * Tests view-facing Dispatcher jobs. Attaching and detaching a renderer sets and clears a
 * RendererSlot's renderer. onMenuModeChange on a ToolbarBar either closes the panel or prepares it
 * and then opens it. supportsFormat returns a support number based on a format's MIME type.
 */
package app.codec.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import io.flutter.embedding.engine.renderer.j_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bar.ToolbarBar;
import bar.WindowCallback;
import format.TrackFormat;
import menu.MenuModel;
import renderhost.RendererSlot;
import widget.ToolbarWidget;

/** Renderer slot, toolbar menu and image support. */
@RunWith(RobolectricTestRunner.class)
public class ViewJobsTest {
    @Test
    public void rendererAttachesAndDetaches() {
        RendererSlot slot = new RendererSlot();
        Dispatcher dispatcher = new Dispatcher(slot, 0);
        j_2 renderer = new j_2();
        dispatcher.onRendererAttached(renderer);
        assertSame(renderer, slot.renderer);
        dispatcher.onRendererDetached();
        assertNull(slot.renderer);
    }

    /** Records the window calls; prepares the panel when prepares is set. */
    static final class Window implements WindowCallback {
        final List<String> calls = new ArrayList<>();
        /**
         * False by default, so onPreparePanel refuses until a test sets it.
         */
        boolean prepares;

        @Override
        public boolean onPreparePanel(int featureId, View view, MenuModel menu) {
            calls.add("prepare " + featureId);
            return prepares;
        }

        @Override
        public boolean onMenuOpened(int featureId, MenuModel menu) {
            calls.add("opened " + featureId);
            // Always accepts the opening, so the log alone shows whether an open was tried.
            return true;
        }

        @Override
        public void onPanelClosed(int featureId, MenuModel menu) {
            calls.add("closed " + featureId);
        }
    }

    @Test
    public void menuModeChangeOutcomes() {
        ToolbarWidget toolbar = new ToolbarWidget();
        Window window = new Window();
        Dispatcher dispatcher = new Dispatcher(new ToolbarBar(toolbar, window), 0);
        MenuModel menu = new MenuModel();
        toolbar.showOverflowMenu();
        dispatcher.onMenuModeChange(menu);
        // With the overflow menu showing, only a close for feature 108 is reported and nothing is
        // prepared.
        assertEquals(List.of("closed 108"), window.calls);

        toolbar.hideOverflowMenu();
        window.calls.clear();
        dispatcher.onMenuModeChange(menu);
        assertEquals("not prepared: nothing opens", List.of("prepare 0"), window.calls);

        window.prepares = true;
        window.calls.clear();
        dispatcher.onMenuModeChange(menu);
        // Once preparing succeeds, the open for feature 108 follows it, in that order.
        assertEquals(List.of("prepare 0", "opened 108"), window.calls);
    }

    @Test
    public void imageSupportByMimeType() {
        Dispatcher dispatcher = new Dispatcher();
        assertEquals(0, dispatcher.supportsFormat(new TrackFormat("video/avc")));
        // A null MIME type gets the same 0 as the video type.
        assertEquals(0, dispatcher.supportsFormat(new TrackFormat(null)));
        assertEquals(4, dispatcher.supportsFormat(new TrackFormat("image/png")));
        assertEquals("AVIF from API 34; the host is 35", 4, dispatcher.supportsFormat(new TrackFormat("image/avif")));
        // GIF gets 1, unlike PNG and AVIF, which get 4.
        assertEquals(1, dispatcher.supportsFormat(new TrackFormat("image/gif")));
    }
}
