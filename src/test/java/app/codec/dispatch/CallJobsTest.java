/*
 * Tests three Dispatcher jobs, each built from a target and 0: rethrowing a sample source's
 * recorded errors, sending TelemetryData to a remote binder while completing a task, and failing a
 * ResultFuture that another thread is waiting on.
 */
package app.codec.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.internal.RemoteServiceBinder;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import async.ResultFuture;
import playback.SourceError;
import service.ServiceClient;
import source.SampleSource;

/** Load error, remote call and future failure. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    @Test
    public void loadErrorSurfaces() {
        SampleSource source = new SampleSource();
        Dispatcher dispatcher = new Dispatcher(source, 0);
        // With no error recorded on the source or its loader, the call returns normally.
        dispatcher.maybeThrowError();
        source.pendingError = new SourceError("source");
        // assertThrows hands back the thrown object, so assertSame shows that the recorded
        // SourceError itself is thrown, not a wrapper.
        assertSame(source.pendingError, assertThrows(SourceError.class, dispatcher::maybeThrowError));
        // The source's pendingError is still set here, so the next call has both errors to choose
        // from.
        source.loader.lastLoadError = new IOException("load");
        assertSame("the loader's error comes first", source.loader.lastLoadError,
                assertThrows(IOException.class, dispatcher::maybeThrowError));
    }

    @Test
    public void remoteCallSendsTheDataAndCompletesTheTask() {
        RemoteServiceBinder service = new RemoteServiceBinder("test.IRemoteService");
        TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();
        new Dispatcher(new TelemetryData(7, null), 0).accept(new ServiceClient(service), taskSource);
        assertEquals(1, service.lastCode);
        // The binder reads TelemetryData only when a non-zero int comes before it, so getting back
        // the 7 given above shows the data arrived with that marker.
        assertEquals(7, service.lastData.zaa());
        assertTrue(taskSource.getTask().isSuccessful());
    }

    @Test
    public void failureEndsAWaitingGetAndALaterOneIsDropped() throws Exception {
        ResultFuture future = new ResultFuture();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // get starts on its own thread first, so it is already blocked when the failure arrives.
        Future<Object> waiting = executor.submit(future::get);
        Dispatcher dispatcher = new Dispatcher(future, 0);
        IOException first = new IOException("first");
        dispatcher.fail(first);
        // The second failure throws nothing and does not replace the first.
        dispatcher.fail(new IOException("second"));
        ExecutionException thrown = assertThrows(ExecutionException.class, waiting::get);
        // The executor's ExecutionException wraps what ResultFuture.get threw, and that exception
        // carries the first IOException as its cause, which is why getCause is called twice.
        assertSame(first, thrown.getCause().getCause());
        executor.shutdown();
    }
}
