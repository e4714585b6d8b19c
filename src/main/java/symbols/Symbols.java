package symbols;

public final class Symbols {
    /** Stands in for null inside holders that cannot store null. */
    public static final Object NULL = new Object();

    /**
     * No instances. NULL is compared by identity, so it stays one object.
     */
    private Symbols() {
    }
}
