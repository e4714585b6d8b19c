package stream;

import java.io.FilterInputStream;
import java.io.InputStream;

/** The stream of bytes loaded from a source. */
public class SourceStream extends FilterInputStream {
    /**
     * Dispatcher.load parses the manifest XML from this stream.
     */
    public SourceStream(InputStream in) {
        super(in);
    }
}
