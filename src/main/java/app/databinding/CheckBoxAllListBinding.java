/*
 * Binds a layout rooted in a FrameLayout that holds an update-time image, a date-time text and a
 * select-all check box, and exposes them through the CheckBoxImageTextBinding fields. The static
 * table gives each view id a slot in the array that mapBindings fills, and the constructor casts
 * those slots into the parent's fields. Binding state is a single dirtyFlags value that
 * invalidateAll sets, executeBindings clears and hasPendingBindings tests.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.kasikornbank.corp.mbanking.R;

public class CheckBoxAllListBinding extends CheckBoxImageTextBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;
    public final FrameLayout rootFrame;

    static {
        sViewsWithIds.put(R.id.imvUpdateTime, 1);
        sViewsWithIds.put(R.id.tvDateTime, 2);
        sViewsWithIds.put(R.id.checkboxAll, 3);
    }

    public CheckBoxAllListBinding(DataBindingComponent bindingComponent, View root) {
        // A length of 4 covers slot 0 for the root frame plus the id slots 1 to 3 from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public CheckBoxAllListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order, not slot order: slot 3, the check box, comes first.
        // Changing the id table therefore means updating these indices as well.
        super(bindingComponent, root, 0, (CheckBox) bindings[3], (AdjustableImageView) bindings[1], (TextView) bindings[2]);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
