/*
 * Holds, in final fields, how a track's samples are encrypted; MkvReader.commitSample passes it
 * with each sample's metadata.
 */
package extract;

/** How a track's samples are encrypted. */
public final class EncryptionData {
    public final int cryptoMode;
    public final int encryptedBlocks;
    public final int clearBlocks;
    /**
     * The array is stored as given, so later changes to it show through.
     */
    public final byte[] keyId;

    public EncryptionData(int cryptoMode, int encryptedBlocks, int clearBlocks, byte[] keyId) {
        this.cryptoMode = cryptoMode;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
        this.keyId = keyId;
    }
}
