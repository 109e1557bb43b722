/*
 * Owns one self-seeded java.util.Random and returns that same instance on every call.
 */
package random;

import java.util.Random;

public final class RandomSource {
    private final Random random = new Random();

    public Random getRandom() {
        return this.random;
    }
}
