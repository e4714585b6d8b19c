package state;

/** Final; nothing replaces it. */
public final class ClosedState extends State {
    /**
     * Its level is stored but never lets a later state replace it.
     */
    public ClosedState(int level) {
        super(level);
    }
}
