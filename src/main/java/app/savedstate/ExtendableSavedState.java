package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import androidx.collection.ArrayMap;

/**
 * Saved state that keeps named {@code Bundle}s next to the super state.
 */
public class ExtendableSavedState extends AbsSavedState {

    /** Creator that restores this class from a parcel. */
    public static final Creator<ExtendableSavedState> CREATOR =
            new ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
                    return new ExtendableSavedState(source, loader);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel parcel) {
                    return new ExtendableSavedState(parcel, null);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };

    /**
     * Entry order here decides the order keys and bundles are written to the parcel.
     */
    public final ArrayMap<String, Bundle> states;

    /** Construct this class and read from parcel and class loader. */
    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        // The super state is read first because writeToParcel writes it first.
        super(parcel, classLoader);

        // Count, then keys, then bundles: this must mirror writeToParcel exactly.
        int size = parcel.readInt();
        String[] keys = new String[size];
        // Both arrays are sized to the written count; readStringArray and readTypedArray reject a
        // length mismatch.
        parcel.readStringArray(keys);
        Bundle[] values = new Bundle[size];
        parcel.readTypedArray(values, Bundle.CREATOR);

        states = new ArrayMap<String, Bundle>(size);

        // Keys and bundles pair up by index, as written.
        for (int index = 0; index < size; index++) {
            states.put(keys[index], values[index]);
        }
    }

    /** Construct this class with the given parcelable. */
    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        // Starts empty; entries are added before the state is parcelled.
        states = new ArrayMap<String, Bundle>();
    }

    /** Represent this class as string. */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append("ExtendableSavedState{")
                      .append(Integer.toHexString(System.identityHashCode(this)))
                      .append(" states=")
                      .append(states)
                      .append("}")
                      .toString();
    }

    /**
     * `writeToParcel` override to write the state.
     * Keys and bundles are written as two parallel arrays after their count.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        // A size of 0 writes two empty arrays, which the parcel constructor reads back as an empty
        // map.
        int size = states.size();
        parcel.writeInt(size);

        String[] keys = new String[size];
        Bundle[] values = new Bundle[size];

        // keyAt and valueAt share one index, keeping the two arrays parallel.
        for (int index = 0; index < size; index++) {
            keys[index] = states.keyAt(index);
            values[index] = states.valueAt(index);
        }

        parcel.writeStringArray(keys);
        parcel.writeTypedArray(values, 0 /*parcelableFlags*/);
    }
}
