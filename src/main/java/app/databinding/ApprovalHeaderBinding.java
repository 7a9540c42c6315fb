package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the contact screen: the call button, the included back-button toolbar, the
 * content container and the phone number text.
 */
public abstract class ApprovalHeaderBinding extends ViewDataBinding {

    public final ImageButton callButton;

    public final ToolbarBaseBinding toolbar;

    public final LinearLayout rootLayout;

    public final TextView phoneText;

    public ApprovalHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton callButton,
            ToolbarBaseBinding toolbar,
            LinearLayout rootLayout,
            TextView phoneText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callButton = callButton;
        this.toolbar = toolbar;
        this.rootLayout = rootLayout;
        this.phoneText = phoneText;
    }
}
