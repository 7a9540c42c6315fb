package app.certdata;

import java.util.Arrays;

/**
 * Simple provider of hash codes.
 */
public final class Hashing {

    /**
     * Returns a hash code for the array of given objects.
     */
    public static int hash(Object... values) {
        // Order matters, and a null array hashes to 0.
        return Arrays.hashCode(values);
    }
}
