package sequences;

import helpers.LineStep;

public final class StepSequence implements Iterable {
    public final Iterable source;
    public final LineStep step;
    // 0: map each item through step; 2: take items while step holds; 3: keep the items for which step holds
    public final int kind;

    public StepSequence(Iterable source, LineStep step, int kind) {
        this.source = source;
        this.step = step;
        this.kind = kind;
    }

    @Override
    public final SequenceIterator iterator() {
        return new SequenceIterator(this);
    }
}
