package session;

import auth.AdditionalInfo;

/** A sign-in under way; its additionalInfo, when set, goes with its outcome. */
public class SignInTask {
    public final AdditionalInfo additionalInfo;

    /**
     * additionalInfo may be null; the constructor stores it unchecked.
     */
    public SignInTask(AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
