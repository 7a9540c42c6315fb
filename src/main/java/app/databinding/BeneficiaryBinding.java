/*
 * Builds the beneficiary list row binding: mapBindings gathers six views, five by ID and the root
 * by its tag. The constructor passes the five ID'd views to BeneficiaryListBinding and keeps the
 * root as rootLayout. No variables are bound, so invalidateAll only sets the dirty flag,
 * executeBindings only clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.kasikornbank.corp.mbanking.R;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public class BeneficiaryBinding extends BeneficiaryListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 are listed in the same order as the BeneficiaryListBinding constructor
     * parameters, so the super call below reads bindings[1] to bindings[5] in sequence.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgBankIcon, 1);
        sViewsWithIds.put(R.id.tvNumberAccountCustomViewBeneficiary, 2);
        sViewsWithIds.put(R.id.tvNameCustomViewBeneficiary, 3);
        sViewsWithIds.put(R.id.tvBalanceCustomViewBeneficiary, 4);
        sViewsWithIds.put(R.id.tvThbCustomViewBeneficiary, 5);
    }

    public final LinearLayout rootLayout;

    public BeneficiaryBinding(DataBindingComponent bindingComponent, View root) {
        // Six array slots: the five IDs plus the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public BeneficiaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AdjustableImageView) bindings[1]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[2]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[3]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[4]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
