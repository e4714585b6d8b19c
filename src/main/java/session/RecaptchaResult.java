package session;

/** The outcome of an app verification; all null when the backend is called without one. */
public class RecaptchaResult {
    public final String token;
    public final String siteKey;
    public final String action;

    public RecaptchaResult(String token, String siteKey, String action) {
        this.token = token;
        this.siteKey = siteKey;
        this.action = action;
    }
}
