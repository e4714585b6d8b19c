package future;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A future whose value is set once, by compare-and-set; a Failure value ends it in an exception. */
public abstract class BaseFuture {
    public static final Atomic ATOMIC = new Atomic();

    /**
     * Volatile, as the updater requires; null means not yet set, so a null value can never
     * complete the future.
     */
    volatile Object value;

    /** Sets the value of a future atomically. */
    public static final class Atomic {
        private final AtomicReferenceFieldUpdater<BaseFuture, Object> updater =
                AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "value");

        private Atomic() {
        }

        public boolean casValue(BaseFuture future, Object expect, Object update) {
            return updater.compareAndSet(future, expect, update);
        }
    }

    /** Wakes every thread waiting in get() on this future. */
    public static void complete(BaseFuture future) {
        // Setting the value wakes nobody, so complete must follow a successful casValue, or get()
        // keeps waiting.
        synchronized (future) {
            future.notifyAll();
        }
    }

    /** Waits for the value; a Failure is thrown as an ExecutionException with its cause. */
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            // The loop guards against spurious wakeups; reading value under the monitor pairs it
            // with complete's notifyAll.
            while (value == null) {
                wait();
            }
        }
        if (value instanceof Failure) {
            throw new ExecutionException(((Failure) value).exception);
        }
        return value;
    }
}
