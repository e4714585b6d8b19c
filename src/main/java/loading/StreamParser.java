package loading;

import android.net.Uri;

import java.io.IOException;

import stream.SourceStream;

/** Parses what is loaded from a URI. */
public interface StreamParser {
    /**
     * The result is untyped; callers cast it to what the parser builds.
     */
    Object load(Uri uri, SourceStream inputStream) throws IOException;
}
