package state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The compound views' saved state under the name the balance and transaction rows use.
 */
public class SavedState extends CustomViewSavedState {

    public SavedState(Parcelable superState) {
        super(superState);
    }

    protected SavedState(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel source) {
            return new SavedState(source);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
