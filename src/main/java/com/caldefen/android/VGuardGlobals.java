package com.caldefen.android;

/**
 * The name some of the library's tasks use for its state: the same statics as GlobalState, plus
 * the two server addresses those tasks post to.
 */
public class VGuardGlobals extends GlobalState {
    public static String vtrackUrl;
    public static String applicationUrl;
}
