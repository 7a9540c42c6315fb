package com.caldefen.android.vguard;

/** How much memory V-OS may take: HIGH where the device gives the app a large heap. */
public enum MemoryConfiguration {
    DEFAULT,
    HIGH
}
