/*
 * Binds a transaction row. mapBindings fills an eight-slot array, with the root frame in slot 0
 * and the seven id-mapped views in slots 1 to 7. The array constructor casts the slots for
 * TransactionItemBaseBinding, keeps the root, clears its layout tag, registers the binding on the
 * root and calls invalidateAll. After that, the three dirty-flag methods only record whether a
 * rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.kasikornbank.corp.mbanking.R;

public class TransactionItemBinding extends TransactionItemBaseBinding {
    public static final IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.flLineTop, 1);
        viewsWithIds.put(R.id.flLineBottom, 2);
        viewsWithIds.put(R.id.ivIconApproval, 3);
        viewsWithIds.put(R.id.tvTransactionNameCustomViewGroup, 4);
        viewsWithIds.put(R.id.tvTransactionDateCustomViewGroup, 5);
        viewsWithIds.put(R.id.tvTransactionSummittedCustomViewGroup, 6);
        viewsWithIds.put(R.id.tvTransactionTimeCustomViewGroup, 7);
    }

    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Set to -1, with all bits set, so a pending rebind is reported even before invalidateAll
     * assigns 2.
     */
    public long dirtyFlags = -1L;

    public TransactionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    public TransactionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: the bottom line (2) comes before the top line
        // (1), and the date (5) before the name (4). A change to either the slot map or this call
        // must be made in both.
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[2],
                (android.widget.FrameLayout) bindings[1], (android.widget.ImageView) bindings[3],
                (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[5],
                (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[4],
                (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[6],
                (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[7]);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
