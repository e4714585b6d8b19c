/*
 * Serves as one adapter for many unrelated callback interfaces: each instance holds an untyped
 * target and an integer kind, and each method casts target to the type it needs, so a method only
 * works on an instance built with the matching target. The largest part is the container element
 * handlers (startMasterElement, integerElement, floatElement, stringElement, binaryElement), which
 * write parsed values into an MkvReader and its current track; binaryElement also splits laced
 * blocks into samples through a resumable state machine. The other methods complete tasks and
 * futures, update a compare-and-set state holder, parse an XML manifest, rate image format
 * support, and relay renderer, menu and clock events. The kind field is read only by the int
 * constructor and by then(); every other method goes by the target type alone.
 */
package app.codec.dispatch;

import renderhost.RendererListener;
import renderhost.RendererSlot;

import state.ClosedState;
import state.IdleState;
import state.LeveledState;
import state.PendingState;
import state.State;

import asserts.Asserts;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;

import core.ProductEntry;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import format.MimeCheck;
import format.TrackFormat;

import util.LongList;
import util.Platform;

import bar.BarCallback;
import bar.ToolbarBar;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import session.RecaptchaResult;
import session.SignInResult;
import session.SignInTask;

import menu.MenuCallback;
import menu.MenuModel;

import widget.ToolbarWidget;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import loading.LoadListener;
import loading.StreamParser;

import parsing.ParseFailure;

import bytes.ByteReader;

import mkv.MkvReader;
import mkv.MkvTrack;
import mkv.VarintDecoder;

import extract.EncryptionData;
import extract.MediaInput;
import extract.UnseekableMap;

import source.SampleSource;
import playback.SourceError;

import service.ServiceClient;
import service.ServiceProxy;

import clock.ClockCallback;
import clock.ClockSync;

import image.DecoderFactory;

import stream.SourceStream;

import manifest.ManifestParser;

import flow.MutableState;
import flow.StateHolder;

import symbols.Symbols;

import dash.ManifestSource;

import async.ResultFuture;

import future.BaseFuture;
import future.Failure;

import auth.AuthException;
import auth.AuthFlowException;

import guard.Guard;

import lang.Checks;
import lang.TokenCall;

import control.NoBranchMatchedException;

import compat.HandlerApi28;

import pool.Pool;

import content.ContextHelper;

import color.ColorInfos;

import render.Capabilities;

import pipeline.PipelineStage;

import playlist.PlaylistTracker;

public final class Dispatcher implements BarCallback, MenuCallback, ClockCallback, DecoderFactory, LoadListener, StreamParser, RemoteCall, Continuation, OnFailureListener, RendererListener {
    /**
     * Stays 16 for the no-argument constructor; then() treats every kind other than 24 as a
     * TokenCall target.
     */
    public int kind = 16;
    /**
     * What this refers to depends on the constructor or a later setProductList call; a method cast
     * to a type the target does not have fails with ClassCastException.
     */
    public Object target;

    public Dispatcher() {
    }

    public Dispatcher(ToolbarWidget toolbarWidget) {
        this.kind = 4;
        this.target = toolbarWidget;
    }

    public Dispatcher(SignInHubActivity signInHubActivity) {
        this.kind = 22;
        this.target = signInHubActivity;
    }

    public Dispatcher(TaskCompletionSource taskCompletionSource) {
        this.kind = 26;
        this.target = taskCompletionSource;
    }

    /**
     * Uses a marker file in the no-backup directory to spot restored preferences: Android leaves
     * that directory out of backups, so data restored without the marker is cleared once.
     */
    public Dispatcher(Context context) {
        this.kind = 28;
        this.target = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        File noBackupFilesDir = ContextHelper.getNoBackupFilesDir(context);
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        // A marker that is already present means the check ran on an earlier start, so the
        // preferences are kept as they are.
        if (file.exists()) {
            return;
        }
        try {
            // createNewFile is true only for the call that made the file, so the clear runs once,
            // and only if the preferences already had entries at that point.
            if (file.createNewFile() && !isEmpty()) {
                Log.i("FirebaseMessaging", "App restored, clearing state");
                synchronized (this) {
                    ((SharedPreferences) this.target).edit().clear().commit();
                }
            }
        } catch (IOException e) {
            // An IOException is only logged; the preferences stay and the check runs again on the
            // next construction.
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
        }
    }

    /**
     * General form used by the typed constructors below; the caller must pair kind and target to
     * match the methods it will call.
     */
    public Dispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 19 for the container element callbacks, which cast target to MkvReader.
     */
    public Dispatcher(MkvReader reader) {
        this(reader, 19);
    }

    public Dispatcher(PipelineStage stage) {
        this(stage, 9);
    }

    public Dispatcher(PlaylistTracker tracker) {
        this(tracker, 18);
    }

    /**
     * Builds the target from kind alone: 10 gives Pool(12), 15 an async main-thread Handler, 21 an
     * XmlPullParserFactory, 17 null, and any other value a StateHolder that starts at
     * IdleState.INSTANCE.
     */
    public Dispatcher(int kind) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XmlPullParserException {
        this.kind = kind;
        if (kind == 10) {
            this.target = new Pool(12);
            return;
        }
        if (kind == 15) {
            Looper mainLooper = Looper.getMainLooper();
            Handler handler;
            // From API 28 a helper creates the async handler; older versions reach the
            // three-argument Handler constructor by reflection and pass TRUE for its boolean.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                handler = HandlerApi28.createAsync(mainLooper);
            } else {
                try {
                    handler = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
                } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                    // If that constructor cannot be reached, a plain Handler on the main looper is
                    // used, without the async flag.
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                    handler = new Handler(mainLooper);
                } catch (InvocationTargetException e) {
                    // Unwraps the reflection wrapper so an unchecked exception or Error thrown
                    // inside the constructor keeps its own type; a checked cause is wrapped in
                    // RuntimeException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw ((RuntimeException) cause);
                    }
                    if (cause instanceof Error) {
                        throw ((Error) cause);
                    }
                    throw new RuntimeException(cause);
                }
            }
            this.target = handler;
            return;
        }
        // Kind 17 falls through both tests to the null assignment below; 21 takes the parser
        // branch and any other kind the StateHolder branch.
        if (kind != 17) {
            if (kind != 21) {
                this.target = new StateHolder(IdleState.INSTANCE);
                return;
            } else {
                try {
                    // The factory is kept and load() draws a fresh parser from it on each call.
                    this.target = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException e) {
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
            }
        }
        this.target = null;
    }

    // Key layout: "<prefix>|T|<scope>|*".
    public static String buildTokenKey(String prefix, String scope) {
        // Parts are joined without escaping, so prefix "p" and scope "s" give "p|T|s|*", and a
        // null part becomes the text "null".
        return prefix + "|T|" + scope + "|*";
    }

    /**
     * Takes the same lock as the clear in the constructor, so the emptiness test cannot see a
     * half-done clear on this instance.
     */
    private boolean isEmpty() {
        synchronized (this) {
            return ((SharedPreferences) this.target).getAll().isEmpty();
        }
    }

    /**
     * Reports the loader's error first and then a pending SourceError; sneakyThrow lets the
     * checked error pass out although the method declares none.
     */
    @Override
    public void maybeThrowError() {
        try {
            ((SampleSource) this.target).loader.maybeThrowError();
            SourceError error = ((SampleSource) this.target).pendingError;
            if (error != null) {
                throw error;
            }
        } catch (Throwable th) {
            // sneakyThrow never returns, since it always throws; the throw keyword here only tells
            // the compiler that control ends.
            throw sneakyThrow(th);
        }
    }

    /**
     * Writes the TelemetryData target into a parcel from the service proxy, sends it with
     * transactOneway code 1, and sets the task result to null once that call returns.
     */
    @Override
    public void accept(Object client, Object taskSource) {
        TelemetryData data = (TelemetryData) this.target;
        ServiceProxy proxy = ((ServiceClient) client).getService();
        Parcel parcel = proxy.obtainParcel();
        zac.zac(parcel, data);
        proxy.transactOneway(1, parcel);
        ((TaskCompletionSource) taskSource).setResult(null);
    }

    /**
     * Clears the slot that onRendererAttached fills, so the two calls must arrive as a pair.
     */
    @Override
    public void onRendererDetached() {
        ((RendererSlot) this.target).renderer = null;
    }

    /**
     * Reads one binary element of contentSize bytes; block ids 161 and 163 run a state machine in
     * reader.blockState (0 reads the track number, 1 reads the header and lace sizes, 2 writes
     * samples), and every other id below is stored on the reader or its current track, or skipped.
     */
    public void binaryElement(int id, int contentSize, MediaInput input) throws IOException {
        MkvReader reader = (MkvReader) this.target;
        SparseArray tracks = reader.tracks;
        // Offset of the first lace size byte within the block header.
        int headerSize = 4;
        // Every branch below reads or skips the element's content, except the 165 early return and
        // the throw for an unknown id.
        if (id != 161 && id != 163) {
            if (id == 165) {
                // Block additional data only counts while a block header has been parsed, that is,
                // blockState 2.
                if (reader.blockState != 2) {
                    return;
                }
                MkvTrack track = (MkvTrack) tracks.get(reader.blockTrackNumber);
                // The bytes are kept only when blockAdditionalId is 4 and the block's track
                // codecId is "V_VP9"; otherwise they are skipped so the input stays on the element
                // boundary.
                if (reader.blockAdditionalId != 4 || !"V_VP9".equals(track.codecId)) {
                    input.skipFully(contentSize);
                    return;
                }
                ByteReader additionalData = reader.blockAdditionalData;
                // The ByteReader is reused for every block, so it is reset to this element's size
                // before it is filled.
                additionalData.reset(contentSize);
                input.readFully(additionalData.data, 0, contentSize);
                return;
            }
            if (id != 16877) {
                if (id != 16981) {
                    if (id != 18402) {
                        if (id != 21419) {
                            byte[] data;
                            // Both ids get a new array owned by the current track, filled by the
                            // shared readFully after the branch.
                            if (id == 25506) {
                                reader.assertInTrackEntry(id);
                                data = new byte[contentSize];
                                reader.currentTrack.codecPrivate = data;
                            } else if (id == 30322) {
                                reader.assertInTrackEntry(id);
                                data = new byte[contentSize];
                                reader.currentTrack.projectionData = data;
                            } else {
                                throw ParseFailure.malformedContainer("Unexpected id: " + id, null);
                            }
                            input.readFully(data, 0, contentSize);
                            return;
                        }
                        ByteReader seekIdBytes = reader.seekEntryIdBytes;
                        // A SeekID must fit in 4 bytes and be non-negative in size; larger values
                        // would not fit the 4-byte buffer.
                        if (contentSize < 0 || contentSize > 4) {
                            throw ParseFailure.malformedContainer("Invalid SeekID size: " + contentSize, null);
                        }
                        // The buffer is shared, so it is zeroed first; with contentSize 2 the
                        // bytes land at indices 2 and 3 and indices 0 and 1 stay zero, so a
                        // shorter id cannot pick up bytes left by an earlier longer one.
                        Arrays.fill(seekIdBytes.data, (byte) 0);
                        input.readFully(seekIdBytes.data, 4 - contentSize, contentSize);
                        seekIdBytes.setPosition(0);
                        reader.seekEntryId = (int) seekIdBytes.readUnsignedInt();
                        return;
                    }
                    // The key id is read before assertInTrackEntry, so the bytes are already
                    // consumed when the check runs.
                    byte[] keyId = new byte[contentSize];
                    input.readFully(keyId, 0, contentSize);
                    reader.assertInTrackEntry(id);
                    reader.currentTrack.cryptoData = new EncryptionData(1, 0, 0, keyId);
                    return;
                }
                reader.assertInTrackEntry(id);
                byte[] strippedBytes = new byte[contentSize];
                reader.currentTrack.sampleStrippedBytes = strippedBytes;
                input.readFully(strippedBytes, 0, contentSize);
                return;
            }
            // Config bytes are kept only if blockAddIdType, set from id 16871 in integerElement,
            // equals one of the two constants; that element must therefore come before this one
            // inside the track entry.
            reader.assertInTrackEntry(id);
            MkvTrack currentTrack = reader.currentTrack;
            int addIdType = currentTrack.blockAddIdType;
            if (addIdType == 1685485123 || addIdType == 1685480259) {
                byte[] configBytes = new byte[contentSize];
                currentTrack.dolbyVisionConfigBytes = configBytes;
                input.readFully(configBytes, 0, contentSize);
            } else {
                input.skipFully(contentSize);
            }
        } else {
            ByteReader scratch = reader.scratch;
            // On the first call for a block the track number varint is read; lastLength keeps its
            // byte count, which every later size sum subtracts from contentSize.
            if (reader.blockState == 0) {
                VarintDecoder varintReader = reader.varintReader;
                reader.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                reader.blockTrackNumberLength = varintReader.lastLength;
                // The block duration is reset to -9223372036854775807 so a duration from an
                // earlier block (id 155 in integerElement) is not carried over.
                reader.blockDurationUs = -9223372036854775807L;
                reader.blockState = 1;
                scratch.reset(0);
            }
            MkvTrack track = (MkvTrack) tracks.get(reader.blockTrackNumber);
            // For a track number with no known track, the rest of the block (contentSize less the
            // track number bytes already read) is skipped and the state returns to 0 for the next
            // block.
            if (track == null) {
                input.skipFully(contentSize - reader.blockTrackNumberLength);
                reader.blockState = 0;
                return;
            }
            // Calling getClass on the track's output throws NullPointerException when output is
            // null, so it works as a null check.
            track.output.getClass();
            if (reader.blockState == 1) {
                // readScratch fills scratch up to the given count; the three bytes are the 16-bit
                // relative timecode and the flags byte, whose bits 1 and 2 give the lacing (flags
                // 0x86 give 3, the EBML branch).
                reader.readScratch(input, 3);
                int lacing = (scratch.data[2] & 6) >> 1;
                if (lacing == 0) {
                    // Without lacing the block holds one sample: contentSize 100 with a 1-byte
                    // track number gives 100 - 1 - 3 = 96 bytes.
                    reader.blockSampleCount = 1;
                    int[] sizes = reader.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        // The sizes array is reused across blocks and grows to the larger of
                        // double its length or the needed count, so it is only reallocated when
                        // too short.
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    reader.blockSampleSizes = sizes;
                    sizes[0] = contentSize - reader.blockTrackNumberLength - 3;
                } else {
                    reader.readScratch(input, 4);
                    // The fourth byte stores the sample count minus one, so 0..255 gives 1..256
                    // samples.
                    int sampleCount = (scratch.data[3] & 0xff) + 1;
                    reader.blockSampleCount = sampleCount;
                    int[] sizes = reader.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[sampleCount];
                    } else if (sizes.length < sampleCount) {
                        sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                    }
                    reader.blockSampleSizes = sizes;
                    if (lacing == 2) {
                        // Fixed-size lacing: all samples share the remaining size equally.
                        int remaining = contentSize - reader.blockTrackNumberLength - 4;
                        int count = reader.blockSampleCount;
                        Arrays.fill(sizes, 0, count, remaining / count);
                    } else if (lacing == 1) {
                        // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte.
                        int sampleIndex = 0;
                        int totalSize = 0;
                        int lastIndex;
                        while (true) {
                            lastIndex = reader.blockSampleCount - 1;
                            if (sampleIndex >= lastIndex) {
                                break;
                            }
                            reader.blockSampleSizes[sampleIndex] = 0;
                            while (true) {
                                int next = headerSize + 1;
                                reader.readScratch(input, next);
                                int byteValue = scratch.data[headerSize] & 0xff;
                                int size = reader.blockSampleSizes[sampleIndex] += byteValue;
                                if (byteValue != 255) {
                                    totalSize += size;
                                    sampleIndex++;
                                    headerSize = next;
                                    break;
                                }
                                headerSize = next;
                            }
                        }
                        // The last size is not stored in the header and is what is left:
                        // contentSize 401, a 1-byte track number, headerSize 6 and a total of 300
                        // give 401 - 1 - 6 - 300 = 94.
                        reader.blockSampleSizes[lastIndex] = contentSize - reader.blockTrackNumberLength - headerSize - totalSize;
                    } else {
                        if (lacing != 3) {
                            throw ParseFailure.malformedContainer("Unexpected lacing value: " + lacing, null);
                        }
                        // EBML lacing: first size is a varint, later ones are signed differences.
                        int sampleIndex = 0;
                        int totalSize = 0;
                        int lastIndex;
                        while (true) {
                            lastIndex = reader.blockSampleCount - 1;
                            if (sampleIndex >= lastIndex) {
                                break;
                            }
                            reader.blockSampleSizes[sampleIndex] = 0;
                            int position = headerSize + 1;
                            reader.readScratch(input, position);
                            // A zero first byte has no marker bit among its 8 bits, so it cannot
                            // start a length.
                            if (scratch.data[headerSize] == 0) {
                                throw ParseFailure.malformedContainer("No valid varint length mask found", null);
                            }
                            int lengthIndex = 0;
                            long readValue;
                            while (true) {
                                if (lengthIndex >= 8) {
                                    readValue = 0L;
                                    headerSize = position;
                                    break;
                                }
                                // Scans from the high bit; the index of the first set bit is the
                                // number of extra bytes, so 0x81 is a 1-byte value of 1 and 0x40
                                // 0x05 is a 2-byte value of 5.
                                int lengthMask = 1 << 7 - lengthIndex;
                                if ((scratch.data[headerSize] & lengthMask) == 0) {
                                    lengthIndex++;
                                    continue;
                                }
                                int end = position + lengthIndex;
                                reader.readScratch(input, end);
                                readValue = scratch.data[headerSize] & 0xff & ~lengthMask;
                                for (; position < end; position++) {
                                    readValue = readValue << 8 | scratch.data[position] & 0xff;
                                }
                                if (sampleIndex > 0) {
                                    // Sizes after the first are signed differences stored with a
                                    // bias of 2^(7*(lengthIndex+1)-1) - 1; for one byte that is
                                    // 63, so 0xBC gives 60 - 63 = -3, meaning 3 less than the
                                    // previous size.
                                    readValue -= (1L << lengthIndex * 7 + 6) - 1L;
                                }
                                headerSize = end;
                                break;
                            }
                            // Checked before the int cast so a bad difference cannot wrap around
                            // into a valid-looking size.
                            if (readValue < -2147483648L || readValue > 2147483647L) {
                                throw ParseFailure.malformedContainer("EBML lacing sample size out of range.", null);
                            }
                            int size = (int) readValue;
                            int[] sampleSizes = reader.blockSampleSizes;
                            if (sampleIndex != 0) {
                                // The difference is applied to the previous sample's size, so a
                                // size of 500 followed by -3 gives 497.
                                size += sampleSizes[sampleIndex - 1];
                            }
                            sampleSizes[sampleIndex] = size;
                            totalSize += size;
                            sampleIndex++;
                        }
                        // The last sample takes the remainder, as in the Xiph branch, with
                        // headerSize now past every varint byte.
                        reader.blockSampleSizes[lastIndex] = contentSize - reader.blockTrackNumberLength - headerSize - totalSize;
                    }
                }
                byte[] header = scratch.data;
                // The first byte is sign-extended and the second masked, giving a signed 16-bit
                // value: bytes 0xFF 0xFE give -2, which is added to the cluster timecode set by id
                // 231 in integerElement.
                int relativeTimecode = header[1] & 0xff | header[0] << 8;
                reader.blockTimeUs = reader.scaleTimecodeToUs(relativeTimecode) + reader.clusterTimecodeUs;
                // Every sample of a type-2 track is a key frame. Otherwise only id 163 blocks with
                // flag bit 0x80 set are, and all id 161 blocks get 0.
                reader.blockFlags = track.type != 2 && (id != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : MkvReader.FLAG_KEY_FRAME;
                // Index and state live on the reader, so a later call for the same block skips
                // header parsing and resumes at the next unwritten sample.
                reader.blockState = 2;
                reader.blockSampleIndex = 0;
            }
            if (id == 163) {
                while (true) {
                    int sampleIndex = reader.blockSampleIndex;
                    if (sampleIndex >= reader.blockSampleCount) {
                        break;
                    }
                    int sampleSize = reader.writeSampleData(reader.blockSampleSizes[sampleIndex], input, track);
                    // Each sample is offset from the block time by index times
                    // defaultSampleDurationNs / 1000; index 2 with 20,000,000 ns lands 40,000
                    // microseconds after blockTimeUs.
                    reader.commitSample(track, reader.blockSampleIndex * track.defaultSampleDurationNs / 1000 + reader.blockTimeUs, reader.blockFlags, sampleSize, 0);
                    reader.blockSampleIndex++;
                }
                // Only after every sample is committed does the state return to 0, so the next
                // block reads a fresh track number.
                reader.blockState = 0;
                return;
            }
            // For id 161 the samples are written but not committed here; each size is replaced by
            // the value writeSampleData returns, and the state stays 2.
            while (true) {
                int sampleIndex = reader.blockSampleIndex;
                if (sampleIndex >= reader.blockSampleCount) {
                    return;
                }
                int[] sizes = reader.blockSampleSizes;
                sizes[sampleIndex] = reader.writeSampleData(sizes[sampleIndex], input, track);
                reader.blockSampleIndex++;
            }
        }
    }

    /**
     * Holds nothing to free, so release has no effect.
     */
    @Override
    public void release() {
    }

    /**
     * Returning false leaves the selection unhandled, so it goes on to the next handler.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        return false;
    }

    /**
     * With no window callback nothing is reported; otherwise an open overflow menu is reported as
     * panel 108 closed, and else panel 108 is reported opened, but only if onPreparePanel accepts
     * the menu.
     */
    @Override
    public void onMenuModeChange(MenuModel menuModel) {
        ToolbarBar actionBar = (ToolbarBar) this.target;
        if (actionBar.windowCallback != null) {
            if (actionBar.decor.toolbar.isOverflowMenuShowing()) {
                actionBar.windowCallback.onPanelClosed(108, menuModel);
            } else if (actionBar.windowCallback.onPreparePanel(0, null, menuModel)) {
                actionBar.windowCallback.onMenuOpened(108, menuModel);
            }
        }
    }

    /**
     * The slot keeps the renderer until onRendererDetached sets it back to null.
     */
    @Override
    public void onRendererAttached(io.flutter.embedding.engine.renderer.j_2 renderer) {
        ((RendererSlot) this.target).renderer = renderer;
    }

    /**
     * Called at the start of each master element to reset the reader state that element's children
     * will fill; reader.output must already be set or the check throws.
     */
    public void startMasterElement(int id, long contentPosition, long contentSize) throws ParseFailure {
        MkvReader reader = (MkvReader) this.target;
        Asserts.checkStateNotNull(reader.output);
        if (id == 160) {
            reader.blockHasReferenceBlock = false;
            return;
        }
        if (id == 174) {
            // A new track starts from defaults: -1 for sizes, color and projection fields, 1000
            // and 200 for the two luminance values, 1 channel, 8000 Hz and "eng"; child elements
            // then overwrite these through calls guarded by assertInTrackEntry.
            MkvTrack track = new MkvTrack();
            track.width = -1;
            track.height = -1;
            track.displayWidth = -1;
            track.displayHeight = -1;
            track.displayUnit = 0;
            track.projectionType = -1;
            track.projectionPoseYaw = 0.0F;
            track.projectionPosePitch = 0.0F;
            track.projectionPoseRoll = 0.0F;
            track.projectionData = null;
            track.stereoMode = -1;
            track.hasColorInfo = false;
            track.colorSpace = -1;
            track.colorTransfer = -1;
            track.colorRange = -1;
            track.maxContentLuminance = 1000;
            track.maxFrameAverageLuminance = 200;
            track.primaryRChromaticityX = -1.0F;
            track.primaryRChromaticityY = -1.0F;
            track.primaryGChromaticityX = -1.0F;
            track.primaryGChromaticityY = -1.0F;
            track.primaryBChromaticityX = -1.0F;
            track.primaryBChromaticityY = -1.0F;
            track.whitePointChromaticityX = -1.0F;
            track.whitePointChromaticityY = -1.0F;
            track.maxMasteringLuminance = -1.0F;
            track.minMasteringLuminance = -1.0F;
            track.channelCount = 1;
            track.audioBitDepth = -1;
            track.sampleRate = 8000;
            track.codecDelayNs = 0L;
            track.seekPreRollNs = 0L;
            track.flagDefault = true;
            track.language = "eng";
            reader.currentTrack = track;
            return;
        }
        // A new cue point lets integerElement record one cluster position (id 241) again.
        if (id == 187) {
            reader.seenClusterPositionForCue = false;
            return;
        }
        // Both seek fields go back to -1 so a seek entry that lacks an id or a position cannot
        // reuse the last entry's values.
        if (id == 19899) {
            reader.seekEntryId = -1;
            reader.seekEntryPosition = -1L;
            return;
        }
        if (id == 20533) {
            reader.assertInTrackEntry(id);
            reader.currentTrack.hasContentEncryption = true;
            return;
        }
        if (id == 21968) {
            reader.assertInTrackEntry(id);
            reader.currentTrack.hasColorInfo = true;
            return;
        }
        // -1 means no segment yet; starting the same segment again at the same position is
        // allowed, but a second one at another position is rejected.
        if (id == 408125543) {
            long previousPosition = reader.segmentContentPosition;
            if (previousPosition != -1L && previousPosition != contentPosition) {
                throw ParseFailure.malformedContainer("Multiple Segment elements not supported", null);
            }
            reader.segmentContentPosition = contentPosition;
            reader.segmentContentSize = contentSize;
            return;
        }
        // New lists receive cue times from id 179 and cluster positions from id 241 in
        // integerElement.
        if (id == 475249515) {
            reader.cueTimesUs = new LongList(1);
            reader.cueClusterPositions = new LongList(1);
        } else if (id == 524531317 && !reader.sentSeekMap) {
            if (reader.seekForCuesEnabled && reader.cuesContentPosition != -1L) {
                reader.seekForCues = true;
            } else {
                reader.output.seekMap(new UnseekableMap(reader.durationUs));
                reader.sentSeekMap = true;
            }
        }
    }

    /**
     * Each call makes its own parser from the shared factory; a null encoding lets the parser
     * detect it, parse errors become a malformed-manifest failure, and IOException passes through
     * unchanged.
     */
    @Override
    public Object load(Uri uri, SourceStream inputStream) throws IOException {
        try {
            XmlPullParser parser = ((XmlPullParserFactory) this.target).newPullParser();
            parser.setInput(inputStream, null);
            return new ManifestParser(uri.toString()).parse(parser);
        } catch (XmlPullParserException e) {
            throw ParseFailure.malformedManifest(null, e);
        }
    }

    /**
     * Reads the offset under ClockSync.LOCK so the initialized flag and value are seen together;
     * before initialization it uses -9223372036854775807, then reprocesses the manifest with true.
     */
    public void onClockReady() {
        ManifestSource manifestSource = (ManifestSource) this.target;
        long offsetMs;
        synchronized (ClockSync.LOCK) {
            offsetMs = ClockSync.initialized ? ClockSync.offsetMs : -9223372036854775807L;
        }
        manifestSource.clockOffsetMs = offsetMs;
        manifestSource.processManifest(true);
    }

    /**
     * The compare-and-set from null means only the first completion of the future wins; if it is
     * already done, this exception is dropped and complete is not called.
     */
    public void fail(Exception exc) {
        ResultFuture resultFuture = (ResultFuture) this.target;
        Failure failure = new Failure(exc);
        if (BaseFuture.ATOMIC.casValue(resultFuture, null, failure)) {
            BaseFuture.complete(resultFuture);
        }
    }

    /**
     * Entries of type "play_pass_subs" are left out of the same-type rule, so two of type A plus
     * one "play_pass_subs" pass while A plus B fails; on success target becomes the result of
     * zzco.zzk(list).
     */
    public void setProductList(ArrayList list) {
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet set = new HashSet<>();
        for (ProductEntry product : (ArrayList<ProductEntry>) list) {
            if (!"play_pass_subs".equals(product.productType)) {
                set.add(product.productType);
            }
        }
        if (set.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        this.target = zzco.zzk(list);
    }

    /**
     * Stores id 134 as codecId, 21358 as name and 2274716 as language on the current track,
     * accepts only "webm" or "matroska" for id 17026, and ignores other ids; getClass works as a
     * null check on the reader.
     */
    public void stringElement(int id, String value) throws ParseFailure {
        MkvReader reader = (MkvReader) this.target;
        reader.getClass();
        if (id != 134) {
            if (id != 17026) {
                if (id == 21358) {
                    reader.assertInTrackEntry(id);
                    reader.currentTrack.name = value;
                } else if (id == 2274716) {
                    reader.assertInTrackEntry(id);
                    reader.currentTrack.language = value;
                }
                return;
            } else if ("webm".equals(value) || "matroska".equals(value)) {
                return;
            } else {
                throw ParseFailure.malformedContainer("DocType " + value + " not supported", null);
            }
        }
        reader.assertInTrackEntry(id);
        reader.currentTrack.codecId = value;
    }

    /**
     * Non-image or null MIME types give 0; jpeg, webp, bmp and png always give 4; avif gives 4
     * from API 34 and heic or heif from API 26, and older levels or other image types give 1.
     */
    public int supportsFormat(TrackFormat trackFormat) {
        int support;
        String mimeType = trackFormat.sampleMimeType;
        if (mimeType != null && MimeCheck.isImage(mimeType)) {
            // 65535 matches no case in the second switch, so an image type not listed falls to
            // default.
            char imageType = 65535;
            switch (mimeType) {
                case "image/avif":
                    imageType = 0;
                    break;
                case "image/heic":
                    imageType = 1;
                    break;
                case "image/heif":
                    imageType = 2;
                    break;
                case "image/jpeg":
                    imageType = 3;
                    break;
                case "image/webp":
                    imageType = 4;
                    break;
                case "image/bmp":
                    imageType = 5;
                    break;
                case "image/png":
                    imageType = 6;
                    break;
            }
            int sdkInt = Platform.SDK_INT;
            switch (imageType) {
                case 0:
                    if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        return Capabilities.create(4, 0, 0, 0);
                    }
                    support = 1;
                    break;
                case 1:
                case 2:
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        return Capabilities.create(4, 0, 0, 0);
                    }
                    support = 1;
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    return Capabilities.create(4, 0, 0, 0);
                default:
                    support = 1;
                    break;
            }
            return Capabilities.create(support, 0, 0, 0);
        }
        return Capabilities.create(0, 0, 0, 0);
    }

    /**
     * Id 181 sets the track sample rate and 17545 the duration, both truncated toward zero
     * (44100.9 becomes 44100); the listed color and pose ids fill track fields, and any other id
     * is ignored.
     */
    public void floatElement(int id, double value) throws ParseFailure {
        MkvReader reader = (MkvReader) this.target;
        if (id != 181) {
            if (id != 17545) {
                switch (id) {
                    case 21969:
                        reader.assertInTrackEntry(id);
                        reader.currentTrack.primaryRChromaticityX = (float) value;
                        return;
                    case 21970:
                        reader.assertInTrackEntry(id);
                        reader.currentTrack.primaryRChromaticityY = (float) value;
                        return;
                    case 21971:
                        reader.assertInTrackEntry(id);
                        reader.currentTrack.primaryGChromaticityX = (float) value;
                        return;
                    case 21972:
                        reader.assertInTrackEntry(id);
                        reader.currentTrack.primaryGChromaticityY = (float) value;
                        return;
                    case 21973:
                        reader.assertInTrackEntry(id);
                        reader.currentTrack.primaryBChromaticityX = (float) value;
                        return;
                    case 21974:
                        reader.assertInTrackEntry(id);
                        reader.currentTrack.primaryBChromaticityY = (float) value;
                        return;
                    case 21975:
                        reader.assertInTrackEntry(id);
                        reader.currentTrack.whitePointChromaticityX = (float) value;
                        return;
                    case 21976:
                        reader.assertInTrackEntry(id);
                        reader.currentTrack.whitePointChromaticityY = (float) value;
                        return;
                    case 21977:
                        reader.assertInTrackEntry(id);
                        reader.currentTrack.maxMasteringLuminance = (float) value;
                        return;
                    case 21978:
                        reader.assertInTrackEntry(id);
                        reader.currentTrack.minMasteringLuminance = (float) value;
                        return;
                    default:
                        switch (id) {
                            case 30323:
                                reader.assertInTrackEntry(id);
                                reader.currentTrack.projectionPoseYaw = (float) value;
                                return;
                            case 30324:
                                reader.assertInTrackEntry(id);
                                reader.currentTrack.projectionPosePitch = (float) value;
                                return;
                            case 30325:
                                reader.assertInTrackEntry(id);
                                reader.currentTrack.projectionPoseRoll = (float) value;
                                return;
                            default:
                                reader.getClass();
                                return;
                        }
                }
            }
            // Kept in raw timecode units; no scaling to microseconds is done here.
            reader.durationTimecode = (long) value;
            return;
        }
        reader.assertInTrackEntry(id);
        reader.currentTrack.sampleRate = (int) value;
    }

    /**
     * The holder stores null as the Symbols.NULL marker, so it is turned back into null before the
     * cast.
     */
    public State getState() {
        StateHolder holder = (StateHolder) this.target;
        Object value = StateHolder.STATE.get(holder);
        if (value == Symbols.NULL) {
            value = null;
        }
        return (State) value;
    }

    /**
     * Encoding, compression and version ids only check for supported values and throw on others;
     * the rest store the value on the reader or current track, and unknown ids are ignored.
     */
    public void integerElement(int id, long value) throws ParseFailure {
        MkvReader reader = (MkvReader) this.target;
        reader.getClass();
        if (id == 20529) {
            if (value != 0L) {
                throw ParseFailure.malformedContainer("ContentEncodingOrder " + value + " not supported", null);
            }
            return;
        }
        if (id == 20530) {
            if (value != 1L) {
                throw ParseFailure.malformedContainer("ContentEncodingScope " + value + " not supported", null);
            }
            return;
        }
        switch (id) {
            case 131:
                reader.assertInTrackEntry(id);
                reader.currentTrack.type = (int) value;
                break;
            case 136:
                reader.assertInTrackEntry(id);
                reader.currentTrack.flagDefault = value == 1L;
                break;
            case 155:
                // Converted to microseconds through scaleTimecodeToUs, and binaryElement resets it
                // to its sentinel at the start of each block.
                reader.blockDurationUs = reader.scaleTimecodeToUs(value);
                break;
            case 159:
                reader.assertInTrackEntry(id);
                reader.currentTrack.channelCount = (int) value;
                break;
            case 176:
                reader.assertInTrackEntry(id);
                reader.currentTrack.width = (int) value;
                break;
            case 179:
                reader.assertInCues(id);
                reader.cueTimesUs.add(reader.scaleTimecodeToUs(value));
                break;
            case 186:
                reader.assertInTrackEntry(id);
                reader.currentTrack.height = (int) value;
                break;
            case 215:
                reader.assertInTrackEntry(id);
                reader.currentTrack.number = (int) value;
                break;
            case 231:
                // Base time for the cluster; binaryElement adds each block's signed relative
                // timecode to it.
                reader.clusterTimecodeUs = reader.scaleTimecodeToUs(value);
                break;
            case 238:
                reader.blockAdditionalId = (int) value;
                break;
            case 241:
                // Only the first cluster position of each cue point is kept.
                if (!reader.seenClusterPositionForCue) {
                    reader.assertInCues(id);
                    reader.cueClusterPositions.add(value);
                    reader.seenClusterPositionForCue = true;
                }
                break;
            case 251:
                reader.blockHasReferenceBlock = true;
                break;
            case 16871:
                reader.assertInTrackEntry(id);
                reader.currentTrack.blockAddIdType = (int) value;
                break;
            case 16980:
                if (value != 3L) {
                    throw ParseFailure.malformedContainer("ContentCompAlgo " + value + " not supported", null);
                }
                break;
            case 17029:
                if (value < 1L || value > 2L) {
                    throw ParseFailure.malformedContainer("DocTypeReadVersion " + value + " not supported", null);
                }
                break;
            case 17143:
                if (value != 1L) {
                    throw ParseFailure.malformedContainer("EBMLReadVersion " + value + " not supported", null);
                }
                break;
            case 18401:
                if (value != 5L) {
                    throw ParseFailure.malformedContainer("ContentEncAlgo " + value + " not supported", null);
                }
                break;
            case 18408:
                if (value != 1L) {
                    throw ParseFailure.malformedContainer("AESSettingsCipherMode " + value + " not supported", null);
                }
                break;
            case 21420:
                // Stored as an absolute position: a segment starting at 48 and a value of 4096
                // give 4144.
                reader.seekEntryPosition = value + reader.segmentContentPosition;
                break;
            case 21432: {
                int mode = (int) value;
                reader.assertInTrackEntry(id);
                // Values are remapped (0 to 0, 1 to 2, 3 to 1, 15 to 3); any other value keeps the
                // track's earlier stereoMode, -1 for a new track.
                if (mode == 0) {
                    reader.currentTrack.stereoMode = 0;
                } else if (mode == 1) {
                    reader.currentTrack.stereoMode = 2;
                } else if (mode == 3) {
                    reader.currentTrack.stereoMode = 1;
                } else if (mode == 15) {
                    reader.currentTrack.stereoMode = 3;
                }
                break;
            }
            case 21680:
                reader.assertInTrackEntry(id);
                reader.currentTrack.displayWidth = (int) value;
                break;
            case 21682:
                reader.assertInTrackEntry(id);
                reader.currentTrack.displayUnit = (int) value;
                break;
            case 21690:
                reader.assertInTrackEntry(id);
                reader.currentTrack.displayHeight = (int) value;
                break;
            case 21930:
                reader.assertInTrackEntry(id);
                reader.currentTrack.flagForced = value == 1L;
                break;
            case 21945: {
                reader.assertInTrackEntry(id);
                int range = (int) value;
                // Swaps 1 and 2; any other value keeps the earlier colorRange.
                if (range == 1) {
                    reader.currentTrack.colorRange = 2;
                } else if (range == 2) {
                    reader.currentTrack.colorRange = 1;
                }
                break;
            }
            case 21946: {
                reader.assertInTrackEntry(id);
                int transfer = (int) value;
                // Transfer 1, 6 and 7 map to 3, 16 to 6 and 18 to 7; any other value maps to -1,
                // which leaves the track field unchanged.
                int colorTransfer = 3;
                if (transfer != 1) {
                    if (transfer == 16) {
                        colorTransfer = 6;
                    } else if (transfer == 18) {
                        colorTransfer = 7;
                    } else if (transfer != 6 && transfer != 7) {
                        colorTransfer = -1;
                    }
                }
                if (colorTransfer != -1) {
                    reader.currentTrack.colorTransfer = colorTransfer;
                }
                break;
            }
            case 21947: {
                reader.assertInTrackEntry(id);
                reader.currentTrack.hasColorInfo = true;
                // hasColorInfo is set even when colorSpaceFromIso returns -1 and the color space
                // is left as it was.
                int colorSpace = ColorInfos.colorSpaceFromIso((int) value);
                if (colorSpace != -1) {
                    reader.currentTrack.colorSpace = colorSpace;
                }
                break;
            }
            case 21948:
                reader.assertInTrackEntry(id);
                reader.currentTrack.maxContentLuminance = (int) value;
                break;
            case 21949:
                reader.assertInTrackEntry(id);
                reader.currentTrack.maxFrameAverageLuminance = (int) value;
                break;
            case 21998:
                reader.assertInTrackEntry(id);
                reader.currentTrack.maxBlockAdditionId = (int) value;
                break;
            case 22186:
                reader.assertInTrackEntry(id);
                reader.currentTrack.codecDelayNs = value;
                break;
            case 22203:
                reader.assertInTrackEntry(id);
                reader.currentTrack.seekPreRollNs = value;
                break;
            case 25188:
                reader.assertInTrackEntry(id);
                reader.currentTrack.audioBitDepth = (int) value;
                break;
            case 30321: {
                reader.assertInTrackEntry(id);
                int projection = (int) value;
                // Only 0 through 3 are copied; any other value keeps the -1 set in
                // startMasterElement.
                if (projection == 0) {
                    reader.currentTrack.projectionType = 0;
                } else if (projection == 1) {
                    reader.currentTrack.projectionType = 1;
                } else if (projection == 2) {
                    reader.currentTrack.projectionType = 2;
                } else if (projection == 3) {
                    reader.currentTrack.projectionType = 3;
                }
                break;
            }
            case 2352003:
                reader.assertInTrackEntry(id);
                reader.currentTrack.defaultSampleDurationNs = (int) value;
                break;
            case 2807729:
                // Stored raw; later calls to scaleTimecodeToUs go through the reader, so this
                // element should come before timecodes that need the file's scale.
                reader.timecodeScale = value;
                break;
            default:
                break;
        }
    }

    /**
     * Retries a compare-and-set until it succeeds: Pending or Idle is replaced by newState,
     * Leveled only by a strictly higher level (2 to 3 swaps, 2 to 2 keeps), Closed is kept, and
     * any other state throws NoBranchMatchedException.
     */
    public void updateState(State newState) {
        Checks.checkParameter(newState, "newState");
        MutableState stateFlow = (MutableState) this.target;
        StateHolder holder;
        Object update;
        Object current;
        do {
            holder = (StateHolder) stateFlow;
            update = Symbols.NULL;
            current = StateHolder.STATE.get(holder);
            if (current == update) {
                current = null;
            }
            State next = (State) current;
            if (!(next instanceof PendingState) && !Checks.areEqual(next, IdleState.INSTANCE)) {
                if (!(next instanceof LeveledState)) {
                    if (!(next instanceof ClosedState)) {
                        throw new NoBranchMatchedException();
                    }
                } else if (newState.level > next.level) {
                    next = newState;
                }
            } else {
                next = newState;
            }
            // The holder stores null as Symbols.NULL, so the expected value is mapped back before
            // compareAndSet compares it with the stored object.
            if (current == null) {
                current = update;
            }
            if (next != null) {
                update = next;
            }
        } while (!holder.compareAndSet(current, update));
    }

    /**
     * Kind 24 copies the SignInTask's additionalInfo into a new successful result or onto an
     * AuthFlowException, returning the task unchanged when that info is null; any other kind
     * passes a token to the TokenCall, using "NO_RECAPTCHA" when the task failed.
     */
    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 24:
                if (((SignInTask) this.target).additionalInfo != null) {
                    if (task.isSuccessful()) {
                        SignInResult result = (SignInResult) task.getResult();
                        task = Tasks.forResult(new SignInResult(result.user, result.credential, ((SignInTask) this.target).additionalInfo));
                    } else {
                        Exception exception = task.getException();
                        if (exception instanceof AuthFlowException) {
                            ((AuthFlowException) exception).additionalInfo = ((SignInTask) this.target).additionalInfo;
                        }
                        task = Tasks.forException(exception);
                    }
                }
                return task;
            default:
                TokenCall call = (TokenCall) this.target;
                String token;
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    // A failed task is expected to carry an exception; Guard.checkNotNull enforces
                    // it before the message is read.
                    Guard.checkNotNull(exception);
                    Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception.getMessage() + "\n\n Failing open with a fake token.");
                    token = "NO_RECAPTCHA";
                } else {
                    token = (String) task.getResult();
                }
                return call.callWithToken(token);
        }
    }

    /**
     * An AuthException whose errorCode ends with "UNAUTHORIZED_DOMAIN" fails the task; every other
     * failure completes it with a RecaptchaResult of three nulls, so the caller goes on without a
     * token.
     */
    @Override
    public void onFailure(Exception exc) {
        Log.e("p", "Failed to get reCAPTCHA token with error [" + exc.getMessage() + "]- calling backend without app verification");
        if ((exc instanceof AuthException) && ((AuthException) exc).errorCode.endsWith("UNAUTHORIZED_DOMAIN")) {
            ((TaskCompletionSource) this.target).setException(exc);
            return;
        }
        ((TaskCompletionSource) this.target).setResult(new RecaptchaResult(null, null, null));
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged; T
        // is inferred as RuntimeException at the call site, so callers need not declare it.
        throw (T) thrown;
    }
}
