package com.caldefen.android.vguard;

/** The kinds of data file the library fetches over the air from the vendor's server. */
public enum OTAUpdateCheck {
    FIRMWARE,
    SIGNATURE,
    PROFILE
}
