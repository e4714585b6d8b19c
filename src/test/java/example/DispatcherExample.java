/*
 * Runs four Dispatcher jobs as library code would and prints the results instead of asserting
 * them.
 */
package example;

import android.net.Uri;

import app.codec.dispatch.Dispatcher;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import format.TrackFormat;
import manifest.Manifest;
import state.LeveledState;
import state.PendingState;
import stream.SourceStream;

/** Plays the library's caller for a few jobs and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class DispatcherExample {
    @Test
    public void run() throws Exception {
        // Going by the layout shown in HostJobsTest, this prints sender|T|FCM|*.
        System.out.println("token key: " + Dispatcher.buildTokenKey("sender", "FCM"));

        Dispatcher states = new Dispatcher(0);
        states.updateState(new PendingState(0));
        states.updateState(new LeveledState(3));
        // 2 is below the held 3, so it is dropped and the level printed is 3.
        states.updateState(new LeveledState(2));
        System.out.println("state level after pending, 3, 2: " + states.getState().level);

        // PT10M parses to 600000 ms, and v/ takes the place of index.mpd in the base.
        String mpd = "<MPD type=\"static\" mediaPresentationDuration=\"PT10M\"><BaseURL>v/</BaseURL></MPD>";
        Manifest manifest = (Manifest) new Dispatcher(21).load(Uri.parse("https://media.test/a/index.mpd"),
                new SourceStream(new ByteArrayInputStream(mpd.getBytes())));
        System.out.println("manifest: base " + manifest.baseUri + ", dynamic " + manifest.dynamic
                + ", duration " + manifest.durationMs + " ms");

        System.out.println("image/webp support: " + new Dispatcher().supportsFormat(new TrackFormat("image/webp")));
    }
}
