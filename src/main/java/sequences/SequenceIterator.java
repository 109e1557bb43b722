/*
 * Lazily runs a StepSequence's source through its LineStep. Depending on the sequence's kind, it
 * maps each item, keeps the items that pass, or takes items while they pass.
 */
package sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SequenceIterator implements Iterator {
    private final StepSequence sequence;
    private final Iterator source;
    private Object next;
    private boolean ready;
    private boolean done;

    public SequenceIterator(StepSequence sequence) {
        this.sequence = sequence;
        this.source = sequence.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        // hasNext pulls source items only until one is ready, so calling it twice skips nothing.
        // Once done is set, a take-while stays finished even if later items would pass.
        while (!this.ready && !this.done && this.source.hasNext()) {
            Object item = this.source.next();
            Object stepped = this.sequence.step.apply(item);
            if (this.sequence.kind == 0) {
                this.next = stepped;
                this.ready = true;
            } else if ((Boolean) stepped) {
                this.next = item;
                this.ready = true;
            } else {
                // kind 2 stops at the first item that fails
                this.done = this.sequence.kind == 2;
            }
        }
        return this.ready;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Clearing ready makes the following hasNext fetch a fresh item.
        this.ready = false;
        return this.next;
    }
}
