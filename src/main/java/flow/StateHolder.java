/*
 * Keeps one value that changes only by atomic compare-and-set through the shared STATE updater,
 * with null stored as Symbols.NULL.
 */
package flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import symbols.Symbols;

/** Holds one value, null kept as Symbols.NULL, changed atomically through STATE. */
public final class StateHolder implements MutableState {
    public static final AtomicReferenceFieldUpdater<StateHolder, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "state");

    private volatile Object state;

    public StateHolder(Object initial) {
        // Because null is replaced here, a later compareAndSet must expect Symbols.NULL rather
        // than null.
        this.state = initial == null ? Symbols.NULL : initial;
    }

    @Override
    public boolean compareAndSet(Object expect, Object update) {
        // The comparison uses ==, not equals, so expect must be the very object stored.
        return STATE.compareAndSet(this, expect, update);
    }
}
