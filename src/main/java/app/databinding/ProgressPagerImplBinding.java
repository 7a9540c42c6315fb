/*
 * Concrete pager binding on ProgressPagerLayoutBinding, with the same slot layout as
 * ProgressPagerContentBinding: root FrameLayout at slot 0, a LinearLayout at slot 1 containing
 * layout_btn_back, the included binding at slot 2, and pager, indicator, progress frame and
 * progress bar at slots 3 to 6. Local dirtyFlags track pending state. Each of invalidateAll,
 * executeBindings and hasPendingBindings also reaches the included ToolbarBaseBinding, so the pair
 * behaves as one unit.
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

public class ProgressPagerImplBinding extends ProgressPagerLayoutBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Slot 1 is named as the parent of the include, and slot 2 receives the nested binding for
        // R.layout.layout_btn_back.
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

    public ProgressPagerImplBinding(DataBindingComponent bindingComponent, View root) {
        // A length of 7 is root slot 0, the include parent and child at 1 and 2, and the four id
        // slots 3 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ProgressPagerImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots by their id-table numbers: 6 for the progress bar, 4 for the
        // indicator, 2 for the included binding, 5 for the progress frame and 3 for the pager.
        super(bindingComponent, root, 1, (ProgressBar) bindings[6], (PageIndicatorView) bindings[4], (ToolbarBaseBinding) bindings[2],
                (FrameLayout) bindings[5], (ViewPager) bindings[3]);
        this.dirtyFlags = -1L;
        // This must run after super has stored layoutBtnBack; it makes the child's rebind requests
        // go through this binding.
        this.setContainedBinding(this.layoutBtnBack);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The included binding is executed after the local flags are cleared, so both finish in
        // one pass.
        ViewDataBinding.executeBindingsOn(this.layoutBtnBack);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The child's own state is read after the lock is released; a pending child makes this
        // binding pending too.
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
        // Invalidating the child before requestRebind makes the next pass refresh both bindings.
        this.layoutBtnBack.invalidateAll();
        this.requestRebind();
    }
}
