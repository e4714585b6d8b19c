package state;

/** The starting state, level 0; any state replaces it. */
public final class IdleState extends State {
    /**
     * A single shared instance; a new Dispatcher's state is it, by identity.
     */
    public static final IdleState INSTANCE = new IdleState();

    private IdleState() {
        super(0);
    }
}
