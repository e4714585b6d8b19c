/*
 * A mutable record of one Matroska TrackEntry, filled field by field as the entry's child elements
 * are read. MkvReader.endMasterElement then sets output from MediaOutput.track and files the track
 * under its number.
 */
package mkv;

import extract.EncryptionData;
import extract.SampleOutput;

/** One Matroska TrackEntry, and the output its samples go to. */
public final class MkvTrack {
    public String name;
    public String codecId;
    public int number;
    public int type;
    /**
     * Spaces the laced samples of one block: sample i gets blockTimeUs plus i times this divided
     * by 1000, so 20000000 ns gives steps of 20000 µs.
     */
    public int defaultSampleDurationNs;
    public int maxBlockAdditionId;
    public int blockAddIdType;
    public boolean hasContentEncryption;
    /**
     * When this is non-null, writeSampleData puts these bytes before each sample's data, so each
     * written sample grows by their length.
     */
    public byte[] sampleStrippedBytes;
    /**
     * Passed unchanged to sampleMetadata for each sample of this track.
     */
    public EncryptionData cryptoData;
    public byte[] codecPrivate;

    public int width;
    public int height;
    public int displayWidth;
    public int displayHeight;
    public int displayUnit;
    public int projectionType;
    public float projectionPoseYaw;
    public float projectionPosePitch;
    public float projectionPoseRoll;
    public byte[] projectionData;
    public int stereoMode;
    public boolean hasColorInfo;
    public int colorSpace;
    public int colorTransfer;
    public int colorRange;
    public int maxContentLuminance;
    public int maxFrameAverageLuminance;
    public float primaryRChromaticityX;
    public float primaryRChromaticityY;
    public float primaryGChromaticityX;
    public float primaryGChromaticityY;
    public float primaryBChromaticityX;
    public float primaryBChromaticityY;
    public float whitePointChromaticityX;
    public float whitePointChromaticityY;
    public float maxMasteringLuminance;
    public float minMasteringLuminance;
    public byte[] dolbyVisionConfigBytes;

    public int channelCount;
    public int audioBitDepth;
    public int sampleRate;
    public long codecDelayNs;
    public long seekPreRollNs;

    public boolean flagForced;
    public boolean flagDefault;
    public String language;

    /**
     * Null until the TrackEntry ends, when endMasterElement sets it; sample writes need it set.
     */
    public SampleOutput output;
}
