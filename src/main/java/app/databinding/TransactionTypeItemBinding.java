/*
 * Binds one transaction type row that has no includes. mapBindings fills three slots: the root
 * LinearLayout in slot 0, the tv_type_name view in slot 1 and tv_type_amount in slot 2. The
 * constructor passes slot 2 as a TextView and slot 1 as a bubble text view group to
 * AmountBubbleBaseBinding, then keeps slot 0 as rootLayout. It clears that layout's tag, tags the
 * root with this binding and calls invalidateAll. With no expressions to apply, executeBindings
 * only resets mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public class TransactionTypeItemBinding extends AmountBubbleBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_type_name, 1);
        sViewsWithIds.put(R.id.tv_type_amount, 2);
    }
    // views
    public final LinearLayout rootLayout;

    public TransactionTypeItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TransactionTypeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The amount is passed before the name because the arguments follow the base constructor's
        // parameter order, not slot order.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextViewBubbleCustomViewGroup) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
}
