package format;

public final class MimeCheck {
    private MimeCheck() {
    }

    /** Whether the MIME type's top-level type is "image", as in "image/png". */
    public static boolean isImage(String mimeType) {
        // Case-sensitive, so "Image/png" gives false; a null mimeType throws NullPointerException.
        return mimeType.startsWith("image/");
    }
}
