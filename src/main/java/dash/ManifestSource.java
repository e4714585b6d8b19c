package dash;

import android.os.SystemClock;

import manifest.Manifest;

/** A DASH source: its manifest, the server clock's offset and the window that they give. */
public class ManifestSource {
    private static final long UNSET = -9223372036854775807L;

    public Manifest manifest;
    /** Server time minus device elapsed time, or unset while the clock is not synced. */
    public long clockOffsetMs = UNSET;
    /** The window's length at the server's time of the last processManifest. */
    public long windowDurationMs = UNSET;
    /** Device elapsed time at which the next manifest load is due, or unset when none is. */
    public long nextLoadDueMs = UNSET;

    public ManifestSource(Manifest manifest) {
        this.manifest = manifest;
    }

    public void processManifest(boolean scheduleRefresh) {
        long elapsedMs = SystemClock.elapsedRealtime();
        // Uses the server clock when synced; otherwise it uses the device wall clock, which may
        // differ from the server's.
        long nowMs = clockOffsetMs != UNSET ? elapsedMs + clockOffsetMs : System.currentTimeMillis();
        // When dynamic, the window runs from availability start to now, e.g. start 1000 and now
        // 61000 give 60000; when static, it is the duration, which may be unset.
        windowDurationMs = manifest.dynamic ? nowMs - manifest.availabilityStartTimeMs : manifest.durationMs;
        // Only a dynamic manifest with a minimum update period schedules a load; otherwise
        // nextLoadDueMs keeps its old value.
        if (scheduleRefresh && manifest.dynamic && manifest.minUpdatePeriodMs != UNSET) {
            nextLoadDueMs = elapsedMs + manifest.minUpdatePeriodMs;
        }
    }
}
