/*
 * Binds the terms and conditions screen, whose content layout includes the back-button toolbar.
 * mapBindings fills four slots: rootLayout in slot 0, the content layout in slot 1, the toolbar
 * binding in slot 2 and the tv_term_and_condition text view in slot 3. The toolbar is registered
 * as a child binding. invalidateAll, hasPendingBindings and executeBindings each handle
 * mDirtyFlags under the object lock and then pass the call on to the toolbar, so the toolbar is
 * rebound in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

public class TermAndConditionBinding extends TermsBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1
            , new String[] {"layout_btn_back"}
            , new int[] {2}
            , new int[] {R.layout.layout_btn_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_term_and_condition, 3);
    }
    // views
    public final FrameLayout rootLayout;

    public TermAndConditionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public TermAndConditionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ToolbarBaseBinding) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            );
        setContainedBinding(this.layoutBtnBack);
        // The content layout and rootLayout are found through binding tags rather than ids, so
        // their tags are cleared once the references are held. The slot 3 text view is found by id
        // and is not touched here.
        this.contentLayout.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
