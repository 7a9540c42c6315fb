/*
 * Binds a pager screen whose LinearLayout container holds an included layout_btn_back layout.
 * mapBindings fills seven slots and creates a child binding for the include in slot 2. The
 * constructor passes the pager, indicator, progress views and that child to PagerContentBinding,
 * then registers the child with setContainedBinding. executeBindings runs the child's bindings,
 * hasPendingBindings asks the child, and invalidateAll invalidates it.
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

public class PagerProgressBinding extends PagerContentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits inside the view at slot 1 and is found by its tag layout_btn_back. Its
        // binding for R.layout.layout_btn_back goes into slot 2. IncludedLayouts is sized 7, the
        // same as the array passed to mapBindings.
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

    public PagerProgressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public PagerProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Makes this binding the child's container, so rebinds that the child requests are routed
        // through this binding.
        setContainedBinding(layoutBack);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(layoutBack);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags can be zero while the included layout still has work, so the
        // child is checked too.
        if (layoutBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well means the next executeBindings pass finds work there when
        // it calls executeBindingsOn.
        layoutBack.invalidateAll();
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
