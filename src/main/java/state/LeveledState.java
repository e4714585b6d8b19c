package state;

/** Reached a level; only a higher level replaces it. */
public final class LeveledState extends State {
    /**
     * A LeveledState of equal or lower level leaves this one in place.
     */
    public LeveledState(int level) {
        super(level);
    }
}
