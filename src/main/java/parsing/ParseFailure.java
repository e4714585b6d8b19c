package parsing;

import java.io.IOException;

/** Data that could not be parsed: a malformed container or a malformed manifest. */
public class ParseFailure extends IOException {
    private ParseFailure(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Both factories build the same type, so only the message tells a container failure from a
     * manifest failure.
     */
    public static ParseFailure malformedContainer(String message, Throwable cause) {
        return new ParseFailure(message, cause);
    }

    public static ParseFailure malformedManifest(String message, Throwable cause) {
        return new ParseFailure(message, cause);
    }
}
