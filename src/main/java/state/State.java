package state;

/** A state that a StateHolder moves through; a higher level replaces a lower one. */
public abstract class State {
    public final int level;

    /**
     * After a subclass other than the four known ones, updateState throws
     * NoBranchMatchedException.
     */
    protected State(int level) {
        this.level = level;
    }
}
