/*
 * A static, reassignable field holding the RandomSource that callers share.
 */
package random;

public final class RandomHolder {
    public static RandomSource source = new RandomSource();

    private RandomHolder() {
    }
}
