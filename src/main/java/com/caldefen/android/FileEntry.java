package com.caldefen.android;

/** A file the library copied, read or wrote: its name and its bytes. */
final class FileEntry {
    final String name;
    final byte[] data;

    FileEntry(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
