package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the approval toolbar: back and collapse-all buttons, and the strip behind the
 * approve/reject footer.
 */
public abstract class BackWithCollapseBinding extends ViewDataBinding {

    public final ImageButton backButton;

    public final ImageButton collapseButton;

    public final FrameLayout bottomOverlay;

    public BackWithCollapseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton backButton,
            ImageButton collapseButton,
            FrameLayout bottomOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.collapseButton = collapseButton;
        this.bottomOverlay = bottomOverlay;
    }
}
