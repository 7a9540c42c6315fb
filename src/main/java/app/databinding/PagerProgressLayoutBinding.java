/*
 * Binds a pager screen whose LinearLayout container holds an included layout_btn_back layout,
 * storing the views in ProgressPagerBaseBinding. mapBindings fills seven slots, with the include's
 * own binding in slot 2. The constructor passes the progress bar, indicator, that child binding,
 * the layoutProgressBar frame and the pager, then registers the child. executeBindings,
 * hasPendingBindings and invalidateAll each also act on the child binding held in buttonBack.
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

public class PagerProgressLayoutBinding extends ProgressPagerBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
                , new String[]{"layout_btn_back"}
                , new int[]{2}
                , new int[]{R.layout.layout_btn_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(R.id.indicator, 4);
        sViewsWithIds.put(R.id.layoutProgressBar, 5);
        sViewsWithIds.put(R.id.indeterminate_horizontal_progress, 6);
    }

    public final FrameLayout rootLayout;
    public final LinearLayout containerLinear;

    public PagerProgressLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public PagerProgressLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Follows the ProgressPagerBaseBinding parameter order: slot 6 becomes progressBar, 4
        // pageIndicator, 2 buttonBack, 5 (the layoutProgressBar frame) layoutContainer, and 3
        // pager.
        super(bindingComponent, root, 1
                , (ProgressBar) bindings[6]
                , (PageIndicatorView) bindings[4]
                , (ToolbarBaseBinding) bindings[2]
                , (FrameLayout) bindings[5]
                , (ViewPager) bindings[3]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLinear = (LinearLayout) bindings[1];
        this.containerLinear.setTag(null);
        // Makes this binding the container of the included binding, so the child's rebind requests
        // go through this binding.
        setContainedBinding(buttonBack);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(buttonBack);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags can be zero while the included layout still has pending work,
        // and the result must report that too.
        if (buttonBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so the next executeBindings pass, which calls
        // executeBindingsOn for it, finds work in both.
        buttonBack.invalidateAll();
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
