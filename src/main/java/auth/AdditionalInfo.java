package auth;

/** Extra information that a sign-in flow hands on with its result or its failure. */
public class AdditionalInfo {
}
