/*
 * Carries the signed-in user, the credential used and any additional sign-in information, each set
 * once by the constructor.
 */
package session;

import auth.AdditionalInfo;

/** What a successful sign-in gives. */
public class SignInResult {
    public final User user;
    public final Credential credential;
    public final AdditionalInfo additionalInfo;

    public SignInResult(User user, Credential credential, AdditionalInfo additionalInfo) {
        this.user = user;
        this.credential = credential;
        this.additionalInfo = additionalInfo;
    }
}
