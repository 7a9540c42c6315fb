package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds a date header row of the history list: its container and its date text.
 */
public abstract class CountBarBinding extends ViewDataBinding {

    public final LinearLayout containerLayout;

    public final TextView countText;

    public CountBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout containerLayout,
            TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.countText = countText;
    }
}
