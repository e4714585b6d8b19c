package state;

/** Waiting for a result; any state replaces it. */
public final class PendingState extends State {
    /**
     * A level of 0 is accepted; the level does not guard it.
     */
    public PendingState(int level) {
        super(level);
    }
}
