// Stand-in for a Play services helper class that is not served here: a one-item list and appending an element.
package com.google.android.gms.internal.auth;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public final class m_2 {
    private m_2() {
    }

    public static List Q(Object element) {
        return Collections.singletonList(element);
    }

    public static void a(StringBuilder builder, Object element, Function transform) {
        if (transform != null) {
            builder.append((CharSequence) transform.apply(element));
        } else if (element instanceof CharSequence) {
            builder.append((CharSequence) element);
        } else if (element instanceof Character) {
            builder.append(((Character) element).charValue());
        } else {
            builder.append(String.valueOf(element));
        }
    }
}
