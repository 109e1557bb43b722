/*
 * Copies an iterable into a new ArrayList, and joins items into one string between a prefix and a
 * postfix. The join puts a separator only between items and renders each item through the Kotlin
 * standard library's appendElement, with an optional transform.
 */
package collections;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    public static List toList(Iterable items) {
        List list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    // defaults is Kotlin's mask of arguments left at their default: 1 separator, 2 prefix, 4 postfix, 32 transform.
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        if ((defaults & 1) != 0) {
            separator = ", ";
        }
        if ((defaults & 2) != 0) {
            prefix = "";
        }
        if ((defaults & 4) != 0) {
            postfix = "";
        }
        if ((defaults & 32) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder(prefix);
        int count = 0;
        for (Object item : items) {
            // count is pre-incremented, so every item but the first gets a separator first. Items
            // a and b with the defaults give "a, b", and an empty iterable gives just prefix plus
            // postfix.
            if (++count > 1) {
                builder.append(separator);
            }
            StringsKt.appendElement(builder, item, transform);
        }
        return builder.append(postfix).toString();
    }
}
