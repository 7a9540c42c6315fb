/*
 * Binds the help menu screen by scanning its view tree into an eight-slot array. Slot 0 is
 * rootFrame, slot 1 is the layout holding the back-button include, slot 2 is that include's
 * binding, and slots 3 to 7 are the menu layouts found by id. The array constructor hands these to
 * HelpMenuBaseBinding, registers the toolbar as a child binding and calls invalidateAll. The three
 * binding methods keep mDirtyFlags under the object lock and forward each call to the toolbar
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

public class HelpMenuBinding extends HelpMenuBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1
            , new String[] {"layout_btn_back"}
            , new int[] {2}
            , new int[] {R.layout.layout_btn_back});
        // Views with an id are found by that id, and each id maps to its slot. For example,
        // linearMenuSummary lands in slot 3 and linearMenuHistory in slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearMenuSummary, 3);
        sViewsWithIds.put(R.id.linearMenuFavorite, 4);
        sViewsWithIds.put(R.id.linearMenuBalance, 5);
        sViewsWithIds.put(R.id.linearMenuApproval, 6);
        sViewsWithIds.put(R.id.linearMenuHistory, 7);
    }
    // views
    public final FrameLayout rootFrame;

    public HelpMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public HelpMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. Approval
        // comes from slot 6, balance from 5, favorite from 4, history from 7, summary from 3 and
        // the extra layout from slot 1. The observed-field count of 1 matches the single included
        // binding.
        super(bindingComponent, root, 1
            , (ToolbarBaseBinding) bindings[2]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[1]
            );
        setContainedBinding(this.layoutBtnBack);
        this.linearMenuExtra.setTag(null);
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
