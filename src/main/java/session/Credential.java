package session;

/** The credential a sign-in used. */
public class Credential {
}
