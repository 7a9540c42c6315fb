/*
 * Binds the reject pager screen: mapBindings fills nine slots, seven of them by ID. The
 * constructor passes those seven to PagerLayoutBinding and keeps the root frame and a LinearLayout
 * container found by tag. There are no included layouts and no bound variables, so mDirtyFlags
 * alone tracks pending work: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.kasikornbank.corp.mbanking.R;
import com.rd.PageIndicatorView;

public class RejectPagerBinding extends PagerLayoutBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 1 has no ID entry because mapBindings fills it from the container's binding tag;
        // the nine-slot array covers slots 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pagerReject, 2);
        sViewsWithIds.put(R.id.reject_indicator, 3);
        sViewsWithIds.put(R.id.linearBarLogout, 4);
        sViewsWithIds.put(R.id.img_btnLogout, 5);
        sViewsWithIds.put(R.id.img_btnHome, 6);
        sViewsWithIds.put(R.id.layoutProgressBar, 7);
        sViewsWithIds.put(R.id.indeterminate_horizontal_progress, 8);
    }

    public final FrameLayout rootLayout;
    public final LinearLayout containerLinear;

    public RejectPagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public RejectPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the PagerLayoutBinding order: img_btnHome (slot 6) becomes buttonLeft,
        // img_btnLogout (5) buttonRight, the layoutProgressBar frame (7) layoutContainer and the
        // linearBarLogout frame (4) layoutProgress.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[6]
                , (ImageButton) bindings[5]
                , (ProgressBar) bindings[8]
                , (FrameLayout) bindings[7]
                , (FrameLayout) bindings[4]
                , (ViewPager) bindings[2]
                , (PageIndicatorView) bindings[3]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLinear = (LinearLayout) bindings[1];
        this.containerLinear.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any earlier flags are overwritten; with nothing to bind, executeBindings only resets
            // this value to zero.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
