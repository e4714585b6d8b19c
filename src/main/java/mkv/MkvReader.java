package mkv;

import android.util.SparseArray;

import java.io.IOException;
import java.util.Arrays;

import bytes.ByteReader;
import extract.MediaInput;
import extract.MediaOutput;
import parsing.ParseFailure;
import util.LongList;

/**
 * The state of a Matroska reader. A caller feeds it EBML elements through a Dispatcher built on
 * it, and calls endMasterElement at the end of each master element.
 */
public final class MkvReader {
    private static final long UNSET = -9223372036854775807L;
    /** Set on key frames. */
    public static final int FLAG_KEY_FRAME = 1;

    public MediaOutput output;
    public final SparseArray<MkvTrack> tracks = new SparseArray<>();
    public MkvTrack currentTrack;

    public final VarintDecoder varintReader = new VarintDecoder();
    public final ByteReader scratch = new ByteReader(4);
    public final ByteReader seekEntryIdBytes = new ByteReader(4);
    /**
     * Starts at 0 bytes; ByteReader.reset grows it on demand.
     */
    public final ByteReader blockAdditionalData = new ByteReader(0);

    public long segmentContentPosition = -1;
    public long segmentContentSize = -1;
    /** Nanoseconds per timecode unit; 1 ms unless the Info element says otherwise. */
    public long timecodeScale = 1000000;
    /**
     * Stays in timecode units until Info ends, when timecodeScale is known and durationUs is
     * computed.
     */
    public long durationTimecode = UNSET;
    public long durationUs = UNSET;

    public int seekEntryId;
    public long seekEntryPosition = -1;
    public boolean seekForCuesEnabled;
    public boolean seekForCues;
    public long cuesContentPosition = -1;
    public boolean sentSeekMap;
    public LongList cueTimesUs;
    public LongList cueClusterPositions;
    public boolean seenClusterPositionForCue;

    public long clusterTimecodeUs = UNSET;

    public int blockState;
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public long blockTimeUs;
    public long blockDurationUs;
    public int blockFlags;
    public int blockSampleCount;
    public int blockSampleIndex;
    public int[] blockSampleSizes;
    public int blockAdditionalId;
    public boolean blockHasReferenceBlock;

    /** Completes the master element with this id: a TrackEntry, a BlockGroup or the Info. */
    public void endMasterElement(int id) {
        // A track is registered only when its entry ends, so its fields are all set before
        // output.track sees it; a repeated number replaces the earlier track.
        if (id == 174) {
            MkvTrack track = currentTrack;
            track.output = output.track(track.number, track.type);
            tracks.put(track.number, track);
            // Null marks being outside a TrackEntry for assertInTrackEntry.
            currentTrack = null;
        } else if (id == 160) {
            // Only a block in state 2 commits samples; otherwise the group ends with nothing sent.
            if (blockState != 2) {
                return;
            }
            MkvTrack track = tracks.get(blockTrackNumber);
            // A block with no ReferenceBlock depends on no other frame, so it is marked a key
            // frame.
            int flags = blockHasReferenceBlock ? blockFlags : blockFlags | FLAG_KEY_FRAME;
            // The samples were all written before this, so each one ended the sizes of the later
            // ones before the end of the data.
            int offset = 0;
            // E.g. sizes 10, 20, 30 start offset at 60, then 50, 30, 0: the first sample ended 50
            // bytes before the end.
            for (int i = 0; i < blockSampleCount; i++) {
                offset += blockSampleSizes[i];
            }
            for (int i = 0; i < blockSampleCount; i++) {
                offset -= blockSampleSizes[i];
                // Sample i lies i default durations after the block time, e.g. 20000000 ns with i
                // = 2 adds 40000 us.
                commitSample(track, blockTimeUs + i * track.defaultSampleDurationNs / 1000, flags, blockSampleSizes[i], offset);
            }
            // Reset so the next BlockGroup starts afresh.
            blockState = 0;
        } else if (id == 357149030 && durationTimecode != UNSET) {
            durationUs = scaleTimecodeToUs(durationTimecode);
        }
    }

    public void assertInTrackEntry(int id) throws ParseFailure {
        if (currentTrack == null) {
            throw ParseFailure.malformedContainer("Element " + id + " must be in a TrackEntry", null);
        }
    }

    public void assertInCues(int id) throws ParseFailure {
        if (cueTimesUs == null || cueClusterPositions == null) {
            throw ParseFailure.malformedContainer("Element " + id + " must be in a Cues", null);
        }
    }

    /** Reads into scratch until it holds length bytes, growing it when needed. */
    public void readScratch(MediaInput input, int length) throws IOException {
        // Bytes already in scratch are kept and only the missing tail is read, e.g. limit 2 and
        // length 4 read 2 more.
        if (scratch.limit >= length) {
            return;
        }
        if (scratch.data.length < length) {
            // Doubles the capacity, or grows it to length if that is larger, keeping the bytes
            // already read.
            scratch.data = Arrays.copyOf(scratch.data, Math.max(scratch.data.length * 2, length));
        }
        input.readFully(scratch.data, scratch.limit, length - scratch.limit);
        scratch.limit = length;
    }

    public long scaleTimecodeToUs(long timecode) {
        // Multiplies before dividing to keep precision, e.g. 5000 * 1000000 / 1000 = 5000000 us.
        return timecode * timecodeScale / 1000;
    }

    /**
     * Writes a sample of size bytes from the input to the track's output, after the track's
     * stripped header bytes when it has them. Returns the bytes written.
     */
    public int writeSampleData(int size, MediaInput input, MkvTrack track) throws IOException {
        byte[] stripped = track.sampleStrippedBytes;
        int strippedLength = stripped == null ? 0 : stripped.length;
        // One buffer holds the stripped prefix and then the sample, so the output gets both in a
        // single call.
        byte[] sample = new byte[strippedLength + size];
        if (stripped != null) {
            System.arraycopy(stripped, 0, sample, 0, strippedLength);
        }
        input.readFully(sample, strippedLength, size);
        track.output.sampleData(sample, sample.length);
        // Includes the stripped bytes, so the count can exceed size.
        return sample.length;
    }

    public void commitSample(MkvTrack track, long timeUs, int flags, int size, int offset) {
        // Passes the track's cryptoData with every sample.
        track.output.sampleMetadata(timeUs, flags, size, offset, track.cryptoData);
    }
}
