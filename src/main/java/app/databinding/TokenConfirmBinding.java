/*
 * Binds the token confirmation layout. mapBindings fills a 16-slot array, taking slots 4 to 15
 * from viewsWithIds and slots 0 to 3 from the layout's binding tags. The array constructor passes
 * thirteen cast views to TokenConfirmBaseBinding and keeps the root, footer and header frames
 * itself. It clears the layout tags on the four tagged views, registers on the root and calls
 * invalidateAll. hasPendingBindings, invalidateAll and executeBindings only manage dirtyFlags,
 * since nothing in the layout is bound to a variable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.kasikornbank.corp.mbanking.R;

public class TokenConfirmBinding extends TokenConfirmBaseBinding {
    public static final IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvTextMain, 4);
        viewsWithIds.put(R.id.recycler_view_batch_type, 5);
        viewsWithIds.put(R.id.text_total_amount, 6);
        viewsWithIds.put(R.id.text_total_amount_decimal, 7);
        viewsWithIds.put(R.id.text_token_no, 8);
        viewsWithIds.put(R.id.editToken, 9);
        viewsWithIds.put(R.id.editResponse, 10);
        viewsWithIds.put(R.id.btnRequest, 11);
        viewsWithIds.put(R.id.btnCancel, 12);
        viewsWithIds.put(R.id.btnConfirm, 13);
        viewsWithIds.put(R.id.layoutProgressBar, 14);
        viewsWithIds.put(R.id.indeterminate_horizontal_progress, 15);
    }

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout footerLayout;

    @NonNull
    public final FrameLayout headerLayout;

    public long dirtyFlags = -1L;

    public TokenConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count must be one more than the highest slot number used, which here is 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }

    public TokenConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the content LinearLayout, found by its tag. The other arguments follow the
        // base constructor's order; for example, slot 12 (btnCancel) goes first as cancelButton.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[12], (android.widget.Button) bindings[13],
                (android.widget.Button) bindings[11], (android.widget.EditText) bindings[10],
                (android.widget.EditText) bindings[9], (android.widget.ProgressBar) bindings[15],
                (android.widget.FrameLayout) bindings[14], (android.widget.LinearLayout) bindings[1],
                (androidx.recyclerview.widget.RecyclerView) bindings[5], (android.widget.TextView) bindings[8],
                (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[6],
                (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[4]);
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // footerLayout and headerLayout are FrameLayouts kept only in this class, because the base
        // constructor has no parameter for them.
        this.footerLayout = (android.widget.FrameLayout) bindings[2];
        this.footerLayout.setTag(null);
        this.headerLayout = (android.widget.FrameLayout) bindings[3];
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is only a nonzero marker that executeBindings clears back to 0.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
