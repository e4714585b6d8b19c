package auth;

/** A failed sign-in flow; it can carry the flow's additional information. */
public class AuthFlowException extends Exception {
    /**
     * The constructor does not set this, so it is null until the flow assigns it.
     */
    public AdditionalInfo additionalInfo;

    public AuthFlowException(String message) {
        super(message);
    }
}
