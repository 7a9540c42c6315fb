/*
 * Concrete binding for the pager screen. It builds a view array from the inflated hierarchy,
 * passes the typed entries to the parent constructor and tracks whether a rebind is pending. The
 * layout binds no variables, so the three overrides only manage a dirty flag: invalidateAll sets
 * it and requests a rebind, hasPendingBindings reports it, and executeBindings clears it.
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

public class ApprovePagerBindingImpl extends ApprovePagerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array. Slots 0 and 1 are not listed here, so
     * mapBindings fills them from the views' binding tags instead.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pagerApprove, 2);
        sViewsWithIds.put(R.id.approve_indicator, 3);
        sViewsWithIds.put(R.id.linearBarLogout, 4);
        sViewsWithIds.put(R.id.img_btnLogout, 5);
        sViewsWithIds.put(R.id.img_btnHome, 6);
        sViewsWithIds.put(R.id.layoutProgressBar, 7);
        sViewsWithIds.put(R.id.indeterminate_horizontal_progress, 8);
    }

    public final FrameLayout layoutRoot;
    public final LinearLayout layoutContent;
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings first
     * runs.
     */
    public long mDirtyFlags = -1L;

    public ApprovePagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 9 slots cover indices 0 to 8: the seven ID entries use 2 to 8, and slots 0 and 1
        // hold the root frame and the content layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ApprovePagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PageIndicatorView) bindings[3]
                , (ImageButton) bindings[6]
                , (ImageButton) bindings[5]
                , (ProgressBar) bindings[8]
                , (FrameLayout) bindings[7]
                , (FrameLayout) bindings[4]
                , (ViewPager) bindings[2]
        );
        layoutRoot = (FrameLayout) bindings[0];
        layoutRoot.setTag(null);
        layoutContent = (LinearLayout) bindings[1];
        layoutContent.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }
}
