package com.caldefen.android;

import java.nio.charset.StandardCharsets;

final class StringCodec {
    private StringCodec() {
    }

    /** The UTF-8 bytes of text. */
    static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
