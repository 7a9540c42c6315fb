/*
 * Binds a screen whose content layout includes the back-button toolbar layout. The constructor
 * that takes only a view builds a three-slot array with mapBindings. The array constructor then
 * puts slot 0 in rootFrame, slot 1 in the content layout and slot 2 in the toolbar binding.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object lock,
 * and each passes the call on to the toolbar binding, so the toolbar is rebound whenever this
 * screen is.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

public class BackButtonLayoutBinding extends BackButtonBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // This include list tells mapBindings that the view in slot 1 includes layout_btn_back,
        // and that the include's binding goes into slot 2. The 3 matches the slot count passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1
            , new String[] {"layout_btn_back"}
            , new int[] {2}
            , new int[] {R.layout.layout_btn_back});
        sViewsWithIds = null;
    }
    // views
    public final FrameLayout rootFrame;

    public BackButtonLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public BackButtonLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ToolbarBaseBinding) bindings[2]
            , (LinearLayout) bindings[1]
            );
        setContainedBinding(this.layoutBtnBack);
        this.layoutContent.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        layoutBtnBack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBtnBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
        ViewDataBinding.executeBindingsOn(layoutBtnBack);
    }
}
