/*
 * Holds a FrameLayout root view for a layout binding; a subclass finds the view and passes it in,
 * and ViewDataBinding is set up with the given component, root and watched-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootLayout;

    public ContainerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
