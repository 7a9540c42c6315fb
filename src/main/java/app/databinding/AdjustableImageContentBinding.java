/*
 * Concrete binding for a layout whose root view is itself the AdjustableImageView. The
 * two-argument constructor maps the hierarchy into a one-slot array and passes slot 0 up as image.
 * No view is updated here: executeBindings only clears dirtyFlags, and hasPendingBindings reports
 * whether that field is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

public class AdjustableImageContentBinding extends AdjustableImageBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = null;

    public long dirtyFlags = -1;

    public AdjustableImageContentBinding(DataBindingComponent bindingComponent, View root) {
        // The array length of 1 holds just the root view, and both lookup tables are null because
        // no other view is tracked.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public AdjustableImageContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AdjustableImageView) bindings[0]);
        // Clearing the tag removes the marker that mapBindings used to find this view, and
        // setRootTag then ties this binding to the root.
        this.image.setTag(null);
        setRootTag(root);
        // dirtyFlags starts at -1 from its initializer. invalidateAll replaces it with another
        // nonzero value and asks for a rebind.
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
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
