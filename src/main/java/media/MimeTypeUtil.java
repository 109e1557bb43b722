/*
 * Lowercases a MIME type one char at a time. Only A to Z change, so the result never depends on
 * the default locale.
 */
package media;

public final class MimeTypeUtil {
    private MimeTypeUtil() {
    }

    // Lower case for ASCII letters only.
    public static String normalize(String mimeType) {
        StringBuilder builder = new StringBuilder(mimeType.length());
        for (char c : mimeType.toCharArray()) {
            builder.append(c >= 'A' && c <= 'Z' ? (char) (c + ('a' - 'A')) : c);
        }
        return builder.toString();
    }
}
