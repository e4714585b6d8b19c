package bytes;

/** Reads big-endian values from a byte array, between position and limit. */
public final class ByteReader {
    public byte[] data;
    public int position;
    public int limit;

    public ByteReader(int length) {
        this.data = new byte[length];
        this.limit = length;
    }

    /** Empties the reader for limit bytes, growing data when it is shorter. */
    public void reset(int limit) {
        // data only grows, so after a smaller reset data.length can exceed limit.
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.position = 0;
        this.limit = limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long readUnsignedInt() {
        // Needs four bytes at position; the long keeps values above 2^31 positive, e.g. ff ff ff
        // ff gives 4294967295.
        long value = (data[position] & 0xffL) << 24 | (data[position + 1] & 0xffL) << 16
                | (data[position + 2] & 0xffL) << 8 | data[position + 3] & 0xffL;
        position += 4;
        return value;
    }
}
