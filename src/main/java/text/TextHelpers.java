/*
 * String helpers: a blank test, a substring search with optional case folding, a prefix cut and a
 * whitespace trim.
 */
package text;

public final class TextHelpers {
    private TextHelpers() {
    }

    public static boolean isBlank(String text) {
        // An empty string counts as blank, since allMatch over no chars is true.
        return text.chars().allMatch(Character::isWhitespace);
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        return indexOfFrom(0, text, part, ignoreCase) >= 0;
    }

    public static String take(int n, String text) {
        // A negative n throws from substring.
        return text.length() > n ? text.substring(0, n) : text;
    }

    public static CharSequence trim(String text) {
        int start = 0;
        int end = text.length();
        // Whitespace here means Character.isWhitespace, not the char <= ' ' rule of String.trim.
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    public static int indexOfFrom(int start, String text, String part, boolean ignoreCase) {
        // A part longer than the text makes the bound smaller than the start, so the loop never
        // runs and the result is -1. An empty part matches at max(start, 0) when that is within
        // the text.
        for (int index = Math.max(start, 0); index <= text.length() - part.length(); index++) {
            if (text.regionMatches(ignoreCase, index, part, 0, part.length())) {
                return index;
            }
        }
        return -1;
    }

    // defaults is Kotlin's mask of arguments left at their default: 2 start, 4 ignoreCase.
    public static int indexOfWithDefaults(int defaults, String text, String part, boolean ignoreCase) {
        // Bit 4 forces an exact comparison: with defaults 4 and ignoreCase true, (4 & 4) is not 0,
        // so case counts. The search always starts at 0.
        return indexOfFrom(0, text, part, (defaults & 4) == 0 && ignoreCase);
    }
}
