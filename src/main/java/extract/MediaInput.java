package extract;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** The input of an extractor, read from an InputStream. */
public class MediaInput {
    private final InputStream stream;

    public MediaInput(InputStream stream) {
        this.stream = stream;
    }

    /** Reads exactly length bytes, or throws EOFException. */
    public void readFully(byte[] target, int offset, int length) throws IOException {
        // InputStream.read may return fewer bytes than asked for, so this loops until all have
        // been read.
        while (length > 0) {
            int read = stream.read(target, offset, length);
            if (read < 0) {
                throw new EOFException();
            }
            offset += read;
            length -= read;
        }
    }

    /** Skips exactly length bytes, or throws EOFException. */
    public void skipFully(int length) throws IOException {
        // Reads into a throwaway buffer of length bytes, so a large skip allocates that much.
        readFully(new byte[length], 0, length);
    }
}
