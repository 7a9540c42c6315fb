/*
 * Public final class with no members, holding no state or behaviour.
 */
package com.caldefen.android;

public final class EmptyHolder2 {}
