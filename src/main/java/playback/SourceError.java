package playback;

import java.io.IOException;

/** An error that a source recorded itself. */
public class SourceError extends IOException {
    /**
     * A checked IOException, so it travels through IOException-throwing paths.
     */
    public SourceError(String message) {
        super(message);
    }
}
