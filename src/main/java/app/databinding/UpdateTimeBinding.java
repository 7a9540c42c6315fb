/*
 * Binds a small layout with an update-time image and a date-time label inside a FrameLayout root.
 * mapBindings fills a three-slot array. The array constructor casts slot 1 to the library image
 * view and slot 2 to a TextView for ImageTitleBaseBinding, and keeps slot 0 as frameLayout and
 * clears its tag. It then registers on the root and calls invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.kasikornbank.corp.mbanking.R;

public class UpdateTimeBinding extends ImageTitleBaseBinding {
    public static final IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.imvUpdateTime, 1);
        viewsWithIds.put(R.id.tvDateTime, 2);
    }

    /**
     * Unlike the other concrete bindings here, which call the root rootLayout, this one calls it
     * frameLayout, so callers must use this name to reach the root.
     */
    @NonNull
    public final FrameLayout frameLayout;

    public long dirtyFlags = -1L;

    public UpdateTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public UpdateTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView) bindings[1],
                (android.widget.TextView) bindings[2]);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses 1 where most of the other bindings use 2. Either value only marks a pending
            // rebind, since executeBindings resets the flag to 0.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
