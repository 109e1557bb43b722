/*
 * Collects an iterable's items into a new list by delegating to CollectionHelpers.toList.
 */
package sequences;

import collections.CollectionHelpers;

import java.util.List;

public final class SequenceHelpers {
    private SequenceHelpers() {
    }

    public static List toList(Iterable source) {
        return CollectionHelpers.toList(source);
    }
}
