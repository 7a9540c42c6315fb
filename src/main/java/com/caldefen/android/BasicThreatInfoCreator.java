package com.caldefen.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldefen.android.internal.vguard.engine.BasicThreatInfo;

/** Rebuilds the threats that the library's threat broadcast carries as parcelables. */
public final class BasicThreatInfoCreator implements Parcelable.Creator<BasicThreatInfo> {

    @Override
    public BasicThreatInfo createFromParcel(Parcel parcel) {
        return new BasicThreatInfo(parcel);
    }

    @Override
    public BasicThreatInfo[] newArray(int size) {
        return new BasicThreatInfo[size];
    }
}
