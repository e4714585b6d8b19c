package manifest;

/** The root of a DASH media presentation description. Times are in ms, -9223372036854775807 where unset. */
public class Manifest {
    public final String baseUri;
    /**
     * When true, availabilityStartTimeMs anchors the window that ManifestSource computes.
     */
    public final boolean dynamic;
    public final long availabilityStartTimeMs;
    public final long durationMs;
    /**
     * While unset, ManifestSource schedules no refresh.
     */
    public final long minUpdatePeriodMs;

    public Manifest(String baseUri, boolean dynamic, long availabilityStartTimeMs, long durationMs, long minUpdatePeriodMs) {
        this.baseUri = baseUri;
        this.dynamic = dynamic;
        this.availabilityStartTimeMs = availabilityStartTimeMs;
        this.durationMs = durationMs;
        this.minUpdatePeriodMs = minUpdatePeriodMs;
    }
}
