package loading;

import java.io.IOException;

/** Runs loads; lastLoadError is the error that ended its last load, or null. */
public class Loader {
    public IOException lastLoadError;

    public void maybeThrowError() throws IOException {
        // Throws the same stored instance on each call until lastLoadError is cleared.
        if (lastLoadError != null) {
            throw lastLoadError;
        }
    }
}
