package extract;

/** Receives one track's sample bytes, then each sample's metadata. */
public interface SampleOutput {
    /**
     * Data is written first, and metadata later points back into it by offset.
     */
    void sampleData(byte[] data, int length);

    /** The sample of size bytes that ended offset bytes before the last data written. */
    void sampleMetadata(long timeUs, int flags, int size, int offset, EncryptionData cryptoData);
}
