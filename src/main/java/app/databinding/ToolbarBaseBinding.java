/*
 * Base binding for a toolbar layout that holds a back ImageButton inside a FrameLayout.
 * BackToolbarBinding casts both views from its bindings array and passes them here, the button
 * first and then the frame.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final FrameLayout contentLayout;

    public ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton,
            FrameLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.contentLayout = contentLayout;
    }
}
