package asserts;

public final class Asserts {
    private Asserts() {
    }

    /** Returns the reference, or throws IllegalStateException when it is null. */
    public static <T> T checkStateNotNull(T reference) {
        // Only null is rejected; any other value, even an empty one, is returned as it is.
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }
}
