/*
 * Tests the two manifest jobs. Dispatcher(21).load parses MPD XML from a SourceStream into a
 * Manifest, and onClockReady fills a ManifestSource's clock offset, window duration and next load
 * time from its Manifest. Absent attributes come out as UNSET. The clock job uses the ClockSync
 * offset when ClockSync is initialized and the wall clock when it is not.
 */
package app.codec.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.SystemClock;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import clock.ClockSync;
import dash.ManifestSource;
import manifest.Manifest;
import parsing.ParseFailure;
import stream.SourceStream;

/** Manifest load and clock-ready processing. */
@RunWith(RobolectricTestRunner.class)
public class ManifestJobsTest {
    /**
     * Long.MIN_VALUE + 1, used here for a time that is not set.
     */
    private static final long UNSET = -9223372036854775807L;
    private static final Uri URI = Uri.parse("http://cdn.test/live/stream.mpd");

    private static Manifest load(String xml) throws Exception {
        return (Manifest) new Dispatcher(21).load(URI, new SourceStream(new ByteArrayInputStream(xml.getBytes())));
    }

    @Test
    public void loadsTheMpdRoot() throws Exception {
        Manifest live = load("<?xml version=\"1.0\"?><MPD type=\"dynamic\" availabilityStartTime=\"2024-01-01T00:00:00Z\""
                + " minimumUpdatePeriod=\"PT2S\"><BaseURL>media/</BaseURL><Period/></MPD>");
        // media/ resolves against the manifest URI by taking the place of its last segment,
        // stream.mpd.
        assertEquals("http://cdn.test/live/media/", live.baseUri);
        assertTrue(live.dynamic);
        // The ISO 8601 start time becomes epoch milliseconds.
        assertEquals(1704067200000L, live.availabilityStartTimeMs);
        assertEquals(UNSET, live.durationMs);
        assertEquals(2000, live.minUpdatePeriodMs);

        Manifest vod = load("<MPD mediaPresentationDuration=\"PT1M30.5S\"/>");
        // With no BaseURL, the manifest URI itself is the base; PT1M30.5S is 60 s plus 30.5 s, or
        // 90500 ms.
        assertEquals(URI.toString(), vod.baseUri);
        assertFalse(vod.dynamic);
        assertEquals(90500, vod.durationMs);
        assertEquals(UNSET, vod.availabilityStartTimeMs);
    }

    @Test
    public void malformedXmlIsAMalformedManifest() {
        assertThrows(ParseFailure.class, () -> load("<MPD><Period></MPD>"));
    }

    @Test
    public void clockReadyUsesTheSyncedOffset() {
        synchronized (ClockSync.LOCK) {
            ClockSync.initialized = true;
            ClockSync.offsetMs = 60000;
        }
        // The arguments are base, dynamic, a start of 1000 ms, the duration and an update period
        // of 2000 ms, in the same order as the fields checked in the load test.
        ManifestSource live = new ManifestSource(new Manifest("u", true, 1000, UNSET, 2000));
        new Dispatcher(live, 0).onClockReady();
        // The exact matches below need elapsedRealtime to read the same here as it did during
        // onClockReady.
        long elapsedMs = SystemClock.elapsedRealtime();
        assertEquals(60000, live.clockOffsetMs);
        // Elapsed time plus the 60000 offset gives the current time, and the 1000 ms start is then
        // taken off.
        assertEquals(elapsedMs + 60000 - 1000, live.windowDurationMs);
        assertEquals(elapsedMs + 2000, live.nextLoadDueMs);

        ManifestSource vod = new ManifestSource(new Manifest("u", false, UNSET, 90500, UNSET));
        new Dispatcher(vod, 0).onClockReady();
        assertEquals(90500, vod.windowDurationMs);
        assertEquals(UNSET, vod.nextLoadDueMs);
    }

    @Test
    public void clockReadyBeforeSyncUsesTheWallClock() {
        synchronized (ClockSync.LOCK) {
            ClockSync.initialized = false;
        }
        ManifestSource live = new ManifestSource(new Manifest("u", true, 1000, UNSET, UNSET));
        long before = System.currentTimeMillis();
        new Dispatcher(live, 0).onClockReady();
        assertEquals(UNSET, live.clockOffsetMs);
        // The wall clock moves, so the window is checked between readings taken before and after
        // the call, each less the 1000 ms start.
        assertTrue(live.windowDurationMs >= before - 1000 && live.windowDurationMs <= System.currentTimeMillis() - 1000);
        assertEquals(UNSET, live.nextLoadDueMs);
    }
}
