package com.caldefen.android;

import java.security.SecureRandom;

final class RandomUtil {
    private static final SecureRandom random = new SecureRandom();

    private RandomUtil() {
    }

    /** A uniformly drawn value from min (inclusive) to max (exclusive). */
    static double nextDouble(double min, double max) {
        return min + (max - min) * random.nextDouble();
    }
}
