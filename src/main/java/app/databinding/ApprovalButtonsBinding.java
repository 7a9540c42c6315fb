package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the approval help menu: the included back-button toolbar and its two entries.
 */
public abstract class ApprovalButtonsBinding extends ViewDataBinding {

    public final ToolbarBaseBinding backBar;

    public final LinearLayout supApprovalContainer;

    public final LinearLayout supRejectContainer;

    public ApprovalButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ToolbarBaseBinding backBar,
            LinearLayout supApprovalContainer,
            LinearLayout supRejectContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBar = backBar;
        this.supApprovalContainer = supApprovalContainer;
        this.supRejectContainer = supRejectContainer;
    }
}
