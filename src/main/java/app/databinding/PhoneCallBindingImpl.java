/*
 * Concrete binding for a phone-call layout that includes the layout_btn_back layout. mapBindings
 * inflates that include into a child binding at slot 2, which is passed to the parent constructor.
 * The methods here reach the child through toolbar, so invalidating, checking or running bindings
 * here covers the toolbar as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

public class PhoneCallBindingImpl extends ApprovalHeaderBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Declares that the view at slot 1 contains the layout_btn_back include, whose binding
        // goes into slot 2; the table is sized for 5 slots.
        sIncludes.setIncludes(1
                , new String[]{"layout_btn_back"}
                , new int[]{2}
                , new int[]{R.layout.layout_btn_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvNumberTelePhone, 3);
        sViewsWithIds.put(R.id.ivCall, 4);
    }

    public final FrameLayout layoutRoot;
    public long mDirtyFlags = -1L;

    public PhoneCallBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: 0 and 1 come from binding tags, 2 holds the included binding, and 3 and 4 come
        // from the two view IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public PhoneCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, where the other bindings here pass 0.
        super(bindingComponent, root, 1
                , (ImageButton) bindings[4]
                , (ToolbarBaseBinding) bindings[2]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[3]
        );
        // Registers toolbar as a child binding, so it is tied to this binding's lifecycle.
        setContainedBinding(toolbar);
        rootLayout.setTag(null);
        layoutRoot = (FrameLayout) bindings[0];
        layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the toolbar has any.
        return toolbar.hasPendingBindings();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
        ViewDataBinding.executeBindingsOn(toolbar);
    }
}
