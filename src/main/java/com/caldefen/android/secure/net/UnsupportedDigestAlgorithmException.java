package com.caldefen.android.secure.net;

import com.caldefen.android.vguard.VGException;

/** A message digest that the platform does not offer. */
public class UnsupportedDigestAlgorithmException extends VGException {
    public UnsupportedDigestAlgorithmException(String message) {
        super(message);
    }
}
