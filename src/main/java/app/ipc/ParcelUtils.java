package app.ipc;

import android.os.Parcel;

import app.wrapper.ObjectWrapper;

/**
 * Writes binder interfaces into parcels.
 */
public final class ParcelUtils {

    /** Writes the wrapper's binder, or a null binder for a null wrapper. */
    public static void writeObjectWrapper(Parcel parcel, ObjectWrapper wrapper) {
        parcel.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
    }
}
