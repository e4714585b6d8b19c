/*
 * Tests Matroska parsing through a Dispatcher wrapped around an MkvReader. Element callbacks build
 * a track entry, set the duration and the cluster time, and feed in blocks whose laced frames
 * reach a Recorder as sample bytes and timing. Leaf elements go through the Dispatcher, while
 * master-element ends are sent straight to the reader. Blocks inside a group are held until the
 * group ends.
 */
package app.codec.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import extract.EncryptionData;
import extract.MediaInput;
import extract.MediaOutput;
import extract.SampleOutput;
import extract.UnseekableMap;
import mkv.MkvReader;
import parsing.ParseFailure;

/** Matroska elements fill the reader's tracks and write block samples to their outputs. */
@RunWith(RobolectricTestRunner.class)
public class MkvElementsTest {
    /** Records what the reader gives: the seek map, the sample bytes and "time/flags/size/offset". */
    static final class Recorder implements MediaOutput, SampleOutput {
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final List<String> samples = new ArrayList<>();
        UnseekableMap seekMap;

        @Override
        public SampleOutput track(int id, int type) {
            // Every track id gets this same recorder, so all tracks write into one log.
            return this;
        }

        @Override
        public void seekMap(UnseekableMap seekMap) {
            this.seekMap = seekMap;
        }

        @Override
        public void sampleData(byte[] bytes, int length) {
            data.write(bytes, 0, length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, EncryptionData cryptoData) {
            samples.add(timeUs + "/" + flags + "/" + size + "/" + offset);
        }
    }

    private final MkvReader reader = new MkvReader();
    private final Recorder recorder = new Recorder();
    private final Dispatcher dispatcher = new Dispatcher(reader);

    /** A video track 1 with 1 ms samples, in a cluster at 10 ms. */
    private void addTrack() throws Exception {
        reader.output = recorder;
        dispatcher.startMasterElement(174, 0, 0);
        dispatcher.integerElement(215, 1);
        dispatcher.integerElement(131, 1);
        dispatcher.integerElement(2352003, 1000000);
        dispatcher.stringElement(134, "V_VP9");
        reader.endMasterElement(174);
        dispatcher.integerElement(231, 10);
    }

    /** A block of track 1 at +5 ms with these flags, lace bytes and sample data. */
    private void block(int id, int flags, int[] laces, String data) throws Exception {
        // Four header bytes come first, then the lace bytes, then the data; byte 1 stays 0, so
        // bytes 1 and 2 together read as a time of 5.
        byte[] bytes = new byte[4 + laces.length + data.length()];
        bytes[0] = (byte) 0x81;
        bytes[2] = 5;
        bytes[3] = (byte) flags;
        for (int i = 0; i < laces.length; i++) {
            bytes[4 + i] = (byte) laces[i];
        }
        System.arraycopy(data.getBytes(), 0, bytes, 4 + laces.length, data.length());
        dispatcher.binaryElement(id, bytes.length, new MediaInput(new ByteArrayInputStream(bytes)));
    }

    @Test
    public void simpleBlockSampleReachesTheTrackOutput() throws Exception {
        addTrack();
        dispatcher.floatElement(17545, 5000.0);
        reader.endMasterElement(357149030);
        dispatcher.startMasterElement(524531317, 0, 0);
        // 5000.0 comes out as 5000000 µs, and the seek map is expected once the later master
        // element starts.
        assertEquals(5000000, recorder.seekMap.durationUs);

        block(163, 0x80, new int[0], "abc");
        assertEquals("V_VP9", reader.tracks.get(1).codecId);
        assertArrayEquals("abc".getBytes(), recorder.data.toByteArray());
        // 15000 µs is the cluster's 10 ms plus the block's 5 ms; the 0x80 flag gives sample flags
        // 1.
        assertEquals(List.of("15000/1/3/0"), recorder.samples);
    }

    @Test
    public void lacedSampleSizes() throws Exception {
        addTrack();
        // A count byte of 2 gives three frames: sizes 2 and 3 are listed, and the last frame takes
        // the rest, 9 minus 5, so 4; each frame comes 1 ms after the one before.
        block(163, 0x02, new int[] {2, 2, 3}, "aabbbcccc");
        assertEquals(List.of("15000/0/2/0", "16000/0/3/0", "17000/0/4/0"), recorder.samples);
        recorder.samples.clear();
        // A count byte of 1 gives two frames, which split the four data bytes evenly.
        block(163, 0x04, new int[] {1}, "aabb");
        assertEquals(List.of("15000/0/2/0", "16000/0/2/0"), recorder.samples);
        recorder.samples.clear();
        // EBML lacing: 2, then 2 + 1 (0xC0 is +1), and the rest.
        block(163, 0x06, new int[] {2, 0x82, 0xC0}, "aabbbc");
        assertEquals(List.of("15000/0/2/0", "16000/0/3/0", "17000/0/1/0"), recorder.samples);
    }

    @Test
    public void blockGroupIsCommittedAtItsEnd() throws Exception {
        addTrack();
        dispatcher.startMasterElement(160, 0, 0);
        block(161, 0x02, new int[] {1, 1}, "abbb");
        // Nothing is recorded yet, because the samples in a group wait for the group to end.
        assertEquals(List.of(), recorder.samples);
        reader.endMasterElement(160);
        // The first frame's offset of 3 equals the size of the frame written after it; the last
        // frame has offset 0.
        assertEquals("key frame without a ReferenceBlock", List.of("15000/1/1/3", "16000/1/3/0"), recorder.samples);
        assertEquals(0, reader.blockState);

        recorder.samples.clear();
        dispatcher.startMasterElement(160, 0, 0);
        block(161, 0, new int[0], "x");
        dispatcher.integerElement(251, -1);
        // This group differs from the first only by element 251, and its sample comes out with
        // flags 0 instead of 1.
        reader.endMasterElement(160);
        assertEquals(List.of("15000/0/1/0"), recorder.samples);
    }

    @Test
    public void unsupportedValuesAreRejected() {
        assertThrows(ParseFailure.class, () -> dispatcher.stringElement(17026, "mp4"));
        assertThrows(ParseFailure.class, () -> dispatcher.integerElement(17143, 2));
        // The value that addTrack passes for 131 inside a started entry fails here, where no entry
        // is open.
        assertThrows(ParseFailure.class, () -> dispatcher.integerElement(131, 1));
    }
}
