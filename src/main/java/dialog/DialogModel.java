/*
 * Immutable holder of one int, kind, set at construction.
 */
package dialog;

public final class DialogModel {
    public final int kind;

    public DialogModel(int kind) {
        this.kind = kind;
    }
}
