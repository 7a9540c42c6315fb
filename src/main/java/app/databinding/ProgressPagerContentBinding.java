/*
 * Concrete binding for a pager layout rooted in a FrameLayout, with a LinearLayout at slot 1 that
 * contains an included layout_btn_back layout. The static tables tell mapBindings where each view
 * lands in a 7-slot array, and the constructor casts those slots into the ProgressPagerBinding
 * fields plus two local fields. The included binding is handled as a child: invalidateAll,
 * executeBindings and hasPendingBindings each forward to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.kasikornbank.corp.mbanking.R;
import com.rd.PageIndicatorView;

public class ProgressPagerContentBinding extends ProgressPagerBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The view at slot 1 contains layout_btn_back; its binding is built from the given layout
        // resource and stored in slot 2.
        sIncludes.setIncludes(1, new String[]{"layout_btn_back"}, new int[]{2}, new int[]{R.layout.layout_btn_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(R.id.indicator, 4);
        sViewsWithIds.put(R.id.layoutProgressBar, 5);
        sViewsWithIds.put(R.id.indeterminate_horizontal_progress, 6);
    }

    public long dirtyFlags;
    public final FrameLayout rootFrame;
    public final LinearLayout contentLayout;

    public ProgressPagerContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ProgressPagerContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 here. Slot 2 arrives as a ToolbarBaseBinding object rather than a
        // view.
        super(bindingComponent, root, 1, (ProgressBar) bindings[6], (PageIndicatorView) bindings[4],
                (ToolbarBaseBinding) bindings[2], (FrameLayout) bindings[5], (ViewPager) bindings[3]);
        this.dirtyFlags = -1L;
        // Registering the included binding as contained makes its rebind requests go through this
        // binding.
        setContainedBinding(this.layoutBtnBack);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The child's pending work runs after the local flags are cleared, so one call brings both
        // bindings up to date.
        ViewDataBinding.executeBindingsOn(this.layoutBtnBack);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The child is checked after the lock is released, and pending work in either binding
        // counts as pending.
        if (this.layoutBtnBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // Invalidating the child as well means the rebind below refreshes both bindings.
        this.layoutBtnBack.invalidateAll();
        requestRebind();
    }
}
