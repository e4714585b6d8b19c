package format;

/** The format of a track's samples. */
public class TrackFormat {
    /**
     * Set once, at construction.
     */
    public final String sampleMimeType;

    public TrackFormat(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
