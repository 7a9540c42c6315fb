package com.caldefen.android.internal.vguard.engine.checks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the security library's native function-pointer check (its native library can't be
 * loaded here): it finds no hooked function, so the Java scan goes on to its next check.
 */
public class FuncPtrCheck {

    public List collectThreats() {
        return new ArrayList();
    }
}
