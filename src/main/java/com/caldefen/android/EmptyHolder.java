/*
 * A public final class with no state and only an explicit no-argument constructor.
 */
package com.caldefen.android;

public final class EmptyHolder {

    public EmptyHolder() {
        super();
    }
}
