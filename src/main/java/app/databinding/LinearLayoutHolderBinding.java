/*
 * Abstract binding that only stores one LinearLayout, rootLayout, after forwarding the component,
 * root view and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutHolderBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;

    public LinearLayoutHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
