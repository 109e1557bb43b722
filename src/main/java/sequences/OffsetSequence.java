/*
 * Iterates a source while skipping its first count items.
 */
package sequences;

import java.util.Iterator;

public final class OffsetSequence implements Iterable {
    public final Iterable source;
    public final int count;

    public OffsetSequence(Iterable source, int count) {
        this.source = source;
        this.count = count;
    }

    @Override
    public final Iterator iterator() {
        Iterator iterator = this.source.iterator();
        // Skipping happens again in each iterator call. With count 2 over [a, b, c] only c is
        // yielded; a count past the end yields nothing, and a count of zero or below yields
        // everything.
        for (int skipped = 0; skipped < this.count && iterator.hasNext(); skipped++) {
            iterator.next();
        }
        return iterator;
    }
}
