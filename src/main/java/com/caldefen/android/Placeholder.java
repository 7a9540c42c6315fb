package com.caldefen.android;

/**
 * Final with no members or state. Only the implicit constructor exists.
 */
public final class Placeholder {}
