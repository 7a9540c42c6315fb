package com.caldefen.android;

import java.util.ArrayList;

/**
 * Mutable pool of Integer digits drained by shuffleDigitKeys. Each instance starts empty.
 */
final class DigitPool {
    ArrayList digits = new ArrayList();

    public DigitPool() {}
}
