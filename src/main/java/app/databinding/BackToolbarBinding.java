/*
 * Binds a toolbar layout that holds a back image button inside a frame, taking both views out of
 * the inflated tree and handing them to ToolbarBaseBinding. The two-argument constructor calls
 * mapBindings to fill a slot array. The array constructor casts the slots, then invalidateAll
 * marks the binding dirty and schedules a rebind. executeBindings only clears the flag, since no
 * view here is bound to data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.kasikornbank.corp.mbanking.R;

public class BackToolbarBinding extends ToolbarBaseBinding {

    public static final IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds;

    static
    {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.imgBtnBack, 1);
    }

    public long dirtyFlags = -1L;

    public BackToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the array size: slot 0 holds the root frame and slot 1 the back button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    public BackToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageButton) bindings[1],
                (android.widget.FrameLayout) bindings[0]);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
