package mkv;

import java.io.EOFException;
import java.io.IOException;

import extract.MediaInput;
import parsing.ParseFailure;

/** Reads EBML variable-length integers; the first byte's leading zeros give the length. */
public final class VarintDecoder {
    private final byte[] scratch = new byte[8];
    /** The length in bytes of the last varint read. */
    public int lastLength;

    /**
     * Returns the value, -1 at the end of input when that is allowed, or -2 when the varint is
     * longer than maximumAllowedLength (its first byte is then consumed).
     */
    public long readUnsignedVarint(MediaInput input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) throws IOException {
        try {
            input.readFully(scratch, 0, 1);
        } catch (EOFException e) {
            if (allowEndOfInput) {
                return -1;
            }
            throw e;
        }
        // The byte's leading zeros in a 32-bit int, minus 23, give the length, e.g. 0x80 gives 1
        // and 0x01 gives 8; 0x00 gives 9 and is rejected.
        int length = Integer.numberOfLeadingZeros(scratch[0] & 0xff) - 23;
        if (length > 8) {
            throw ParseFailure.malformedContainer("No valid varint length mask found", null);
        }
        // Only the first byte has been consumed here, so the caller must deal with the rest.
        if (length > maximumAllowedLength) {
            return -2;
        }
        // For a one-byte varint, length - 1 is 0 and nothing more is read.
        input.readFully(scratch, 1, length - 1);
        long value = scratch[0] & 0xff;
        if (removeLengthMask) {
            // Clears the marker bit, e.g. for length 2, 0x100 >> 2 = 0x40, so 0x41 0x23 gives
            // 0x123.
            value &= ~(0x100 >> length);
        }
        for (int i = 1; i < length; i++) {
            value = value << 8 | scratch[i] & 0xff;
        }
        // Left unchanged when -1 or -2 is returned.
        lastLength = length;
        return value;
    }
}
