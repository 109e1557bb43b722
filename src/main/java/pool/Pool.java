/*
 * Immutable holder of one int, size, set when built.
 */
package pool;

public final class Pool {
    public final int size;

    public Pool(int size) {
        this.size = size;
    }
}
