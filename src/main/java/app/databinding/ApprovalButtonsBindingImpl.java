package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

/**
 * Binds fragment_menu_approval. The toolbar include sits in the slot 1 container.
 */
public class ApprovalButtonsBindingImpl extends ApprovalButtonsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1
                , new String[]{"layout_btn_back"}
                , new int[]{2}
                , new int[]{R.layout.layout_btn_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearMenuSupApproval, 3);
        sViewsWithIds.put(R.id.linearMenuSupReject, 4);
    }

    public final FrameLayout rootLayout;
    public final LinearLayout contentLayout;
    public long mDirtyFlags = -1L;

    public ApprovalButtonsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ApprovalButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ToolbarBaseBinding) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
        );
        setContainedBinding(backBar);
        rootLayout = (FrameLayout) bindings[0];
        contentLayout = (LinearLayout) bindings[1];
        rootLayout.setTag(null);
        contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        backBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (backBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
        executeBindingsOn(backBar);
    }
}
