/*
 * Turns an inflated account limit list item view tree into a binding object whose view references
 * are fixed at construction. The short constructor asks ViewDataBinding.mapBindings to collect 43
 * views into an array, indexed by the table built in the static block. The long constructor hands
 * 42 of them to BalanceListItemBinding in that superclass's parameter order and keeps slot 0 as
 * rootLayout. The layout binds no variables, so the only binding state is mDirtyFlags:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reports whether it is
 * nonzero.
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

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public class AccountLimitBinding extends BalanceListItemBinding {

    /**
     * Null because the layout has no include tags, so mapBindings creates no nested bindings for
     * this class.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array that mapBindings returns. The slots run from 1 to
     * 42 with no gaps, and slot 0 is left for the root view, which is found by its tag rather than
     * by an ID.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvHeaderCustomViewGroup, 1);
        sViewsWithIds.put(R.id.tvAccountCustomViewGroup, 2);
        sViewsWithIds.put(R.id.tvNameCustomViewGroup, 3);
        sViewsWithIds.put(R.id.tvAvailableCustomViewGroup, 4);
        sViewsWithIds.put(R.id.tvAmountCustomViewGroup, 5);
        // For example, the view with ID tv_decimal lands in slot 6 and is later cast to TextView
        // as bindings[6]. A new view would need the next free slot, 43, and a matching increase of
        // the array size passed to mapBindings.
        sViewsWithIds.put(R.id.tv_decimal, 6);
        sViewsWithIds.put(R.id.tv_currency, 7);
        sViewsWithIds.put(R.id.image_btnDown, 8);
        sViewsWithIds.put(R.id.layout_hide, 9);
        sViewsWithIds.put(R.id.tvOutstandingCustomViewGroup, 10);
        sViewsWithIds.put(R.id.tvMoneyOutstandingCustomViewGroup, 11);
        sViewsWithIds.put(R.id.lineDebitAccount, 12);
        sViewsWithIds.put(R.id.fieldODLimitCustomGroup, 13);
        sViewsWithIds.put(R.id.tvODLimitCustomGroup, 14);
        sViewsWithIds.put(R.id.tvODLimitCustomGroup2, 15);
        sViewsWithIds.put(R.id.fieldODLimitUsedCustomGroup, 16);
        sViewsWithIds.put(R.id.tvODLimitUsedCustomGroup, 17);
        sViewsWithIds.put(R.id.tvODLimitUsedCustomGroup2, 18);
        sViewsWithIds.put(R.id.fieldODAvailableCustomGroup, 19);
        sViewsWithIds.put(R.id.tvODAvailableCustomGroup, 20);
        sViewsWithIds.put(R.id.tvODAvailableCustomGroup2, 21);
        sViewsWithIds.put(R.id.fieldIntradayLimit, 22);
        sViewsWithIds.put(R.id.tvIntradayLimitCustomGroup, 23);
        sViewsWithIds.put(R.id.tvIntradayLimitCustomGroup2, 24);
        sViewsWithIds.put(R.id.fieldIntradayUsed, 25);
        sViewsWithIds.put(R.id.tvIntradayUsedCustomGroup, 26);
        sViewsWithIds.put(R.id.tvIntradayUsedCustomGroup2, 27);
        sViewsWithIds.put(R.id.fieldIntradayAvailable, 28);
        sViewsWithIds.put(R.id.tvIntradayAvailableCustomGroup, 29);
        sViewsWithIds.put(R.id.tvIntradayAvailableCustomGroup2, 30);
        sViewsWithIds.put(R.id.fieldENCLimitCustomGroup, 31);
        sViewsWithIds.put(R.id.tvENCLimitCustomGroup, 32);
        sViewsWithIds.put(R.id.tvENCLimitCustomGroup2, 33);
        sViewsWithIds.put(R.id.fieldENCUsedCustomGroup, 34);
        sViewsWithIds.put(R.id.tvENCUsedCustomGroup, 35);
        sViewsWithIds.put(R.id.tvENCUsedCustomGroup2, 36);
        sViewsWithIds.put(R.id.fieldENCAvailableCustomGroup, 37);
        sViewsWithIds.put(R.id.tvENCAvailableCustomGroup, 38);
        sViewsWithIds.put(R.id.tvENCAvailableCustomGroup2, 39);
        sViewsWithIds.put(R.id.fieldClearingHoldAmountCustomGroup, 40);
        sViewsWithIds.put(R.id.tvClearingHoldAmountCustomGroup, 41);
        sViewsWithIds.put(R.id.tvClearingHoldAmountCustomGroup2, 42);
    }

    /**
     * The outermost FrameLayout of the item, taken from slot 0; every other mapped view goes to
     * the superclass constructor instead.
     */
    public final FrameLayout rootLayout;

    public AccountLimitBinding(DataBindingComponent bindingComponent, View root) {
        // The 43 is the array length: 42 ID slots plus the root slot. A slot that mapBindings does
        // not fill stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    public AccountLimitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the first is slot 40,
        // the clearing hold amount field, and the last is slot 10. Reordering lines here swaps
        // which view each superclass field gets whenever the types match; a wrong cast throws
        // ClassCastException at construction.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[40]
                , (LinearLayout) bindings[37]
                , (LinearLayout) bindings[31]
                , (LinearLayout) bindings[34]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[16]
                , (ImageButton) bindings[8]
                , (LinearLayout) bindings[9]
                , (FrameLayout) bindings[12]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[2]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[5]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[4]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[41]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[42]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[38]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[39]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[32]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[33]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[35]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[36]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[1]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[29]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[30]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[23]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[24]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[26]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[27]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[11]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[3]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[20]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[21]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[14]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[15]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[17]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[18]
                , (th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup) bindings[10]
        );
        // mapBindings found the root through its binding tag. Clearing that tag frees it, and
        // setRootTag then records this binding on the root view.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones, because initializers run
        // right after super returns. invalidateAll replaces that value with 0x2 and schedules a
        // rebind through requestRebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // With no bound variables there is nothing to apply, so executing bindings only clears the
        // flags. The lock keeps the 64-bit write atomic and visible to hasPendingBindings on other
        // threads.
        synchronized (this) {
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the bit rather than ORing it in, so any earlier flags are replaced.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
