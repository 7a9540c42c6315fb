package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

/**
 * Binds fragment_approval. Both includes sit in the slot 1 container; contentLayout is
 * the progress overlay.
 */
public class ApprovalListBindingImpl extends PaymentFormBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1
                , new String[]{"layout_btn_back_with_collapse", "approval_select_all_layout"}
                , new int[]{2, 3}
                , new int[]{R.layout.layout_btn_back_with_collapse, R.layout.approval_select_all_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutHeader, 4);
        sViewsWithIds.put(R.id.tvTextMain, 5);
        sViewsWithIds.put(R.id.recyclerViewApproval, 6);
        sViewsWithIds.put(R.id.tvNoPendingApproval, 7);
        sViewsWithIds.put(R.id.layoutSummary, 8);
        sViewsWithIds.put(R.id.text_total_amount, 9);
        sViewsWithIds.put(R.id.layoutFooter, 10);
        sViewsWithIds.put(R.id.btnApprove, 11);
        sViewsWithIds.put(R.id.btnReject, 12);
        sViewsWithIds.put(R.id.layoutProgressBar, 13);
        sViewsWithIds.put(R.id.indeterminate_horizontal_progress, 14);
    }

    public final FrameLayout rootLayout;
    public final LinearLayout mainLayout;
    public long mDirtyFlags = -1L;

    public ApprovalListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public ApprovalListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (Button) bindings[11]
                , (Button) bindings[12]
                , (LinearLayout) bindings[4]
                , (ProgressBar) bindings[14]
                , (LinearLayout) bindings[10]
                , (BackWithCollapseBinding) bindings[2]
                , (FrameLayout) bindings[13]
                , (CheckBoxImageTextBinding) bindings[3]
                , (RecyclerView) bindings[6]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
        );
        setContainedBinding(includedBlock);
        setContainedBinding(includedList);
        rootLayout = (FrameLayout) bindings[0];
        mainLayout = (LinearLayout) bindings[1];
        rootLayout.setTag(null);
        mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        includedBlock.invalidateAll();
        includedList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBlock.hasPendingBindings()) {
            return true;
        }
        if (includedList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
        executeBindingsOn(includedBlock);
        executeBindingsOn(includedList);
    }
}
