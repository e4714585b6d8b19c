package auth;

/** A failure with an error code such as "ERROR_UNAUTHORIZED_DOMAIN". */
public class AuthException extends Exception {
    public final String errorCode;

    /**
     * The code is kept apart from the message, and only the message goes to Exception.
     */
    public AuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
