/*
 * Gives a text's lines on demand; each iterator call splits the whole text anew.
 */
package sources;

import java.util.Arrays;
import java.util.Iterator;

public final class LineSequence implements Iterable<String> {
    // 2: the text's lines, split at \r\n, \n or \r
    public final int kind;
    public final CharSequence text;

    public LineSequence(int kind, CharSequence text) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Iterator<String> iterator() {
        // The limit of -1 keeps trailing empty strings, so "a\n" gives "a" and "". \r\n is tried
        // first, so it counts as one break.
        return Arrays.asList(this.text.toString().split("\r\n|\n|\r", -1)).iterator();
    }
}
