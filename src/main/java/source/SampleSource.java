package source;

import loading.Loader;
import playback.SourceError;

/** A source of samples, with the loader that loads them and an error it recorded itself. */
public class SampleSource {
    public final Loader loader = new Loader();
    /**
     * maybeThrowError throws this only when the loader has no lastLoadError.
     */
    public SourceError pendingError;
}
