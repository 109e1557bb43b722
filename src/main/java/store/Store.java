/*
 * Immutable holder of one int, kind, fixed at construction.
 */
package store;

public final class Store {
    public final int kind;

    public Store(int kind) {
        this.kind = kind;
    }
}
