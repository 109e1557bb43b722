/*
 * Acts as one of several line tests or transforms, chosen by id and used as a sequence step. By id
 * it detects a trace frame, trims a line, or reports that a line is not blank.
 */
package helpers;

import java.util.function.Function;

import text.TextHelpers;

public final class LineStep implements Function<Object, Object> {
    public final int id;

    public LineStep(int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object line) {
        switch (this.id) {
            case 3:
                // a stack frame of an ANR trace
                String trimmed = TextHelpers.trim((String) line).toString();
                // The line is trimmed first, so an indented "  at app.Foo" line still counts as a
                // frame.
                return trimmed.startsWith("at ") || trimmed.startsWith("native:");
            case 4:
            case 6:
                return TextHelpers.trim((String) line).toString();
            // Every id other than 3, 4 and 6 lands here.
            default:
                // 2 and 5
                return !TextHelpers.isBlank((String) line);
        }
    }
}
