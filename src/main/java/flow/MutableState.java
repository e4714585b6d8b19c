package flow;

/** A value that changes only by compare-and-set. */
public interface MutableState {
    /**
     * Returns whether the change was made; on false the value is left as it was.
     */
    boolean compareAndSet(Object expect, Object update);
}
