package lang;

/** A call that needs a token; the caller hands it in. */
public interface TokenCall {
    Object callWithToken(String token);
}
