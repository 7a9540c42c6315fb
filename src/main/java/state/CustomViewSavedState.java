package state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of the app's compound views. They keep nothing beyond their parent's state, so
 * restore() has nothing to put back.
 */
public class CustomViewSavedState extends View.BaseSavedState {

    public CustomViewSavedState(Parcelable superState) {
        super(superState);
    }

    protected CustomViewSavedState(Parcel source) {
        super(source);
    }

    public void restore() {
    }

    public static final Parcelable.Creator<CustomViewSavedState> CREATOR = new Parcelable.Creator<CustomViewSavedState>() {
        @Override
        public CustomViewSavedState createFromParcel(Parcel source) {
            return new CustomViewSavedState(source);
        }

        @Override
        public CustomViewSavedState[] newArray(int size) {
            return new CustomViewSavedState[size];
        }
    };
}
