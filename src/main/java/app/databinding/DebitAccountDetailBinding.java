/*
 * Concrete binding for a debit account detail layout rooted in a FrameLayout. A static table gives
 * each of 29 view ids a slot from 1 to 29, and mapBindings fills a 30-slot array with slot 0 for
 * the root. The constructor casts every slot into the matching DebitAccountListItemBinding field.
 * Pending state is just dirtyFlags, which invalidateAll sets to a nonzero value, executeBindings
 * resets to 0 and hasPendingBindings tests.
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

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public class DebitAccountDetailBinding extends DebitAccountListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvType, 1);
        sViewsWithIds.put(R.id.tvIdAccountCustomGroup, 2);
        sViewsWithIds.put(R.id.tvNameAccountCustomGroup, 3);
        sViewsWithIds.put(R.id.tvAvailableCustomGroup, 4);
        sViewsWithIds.put(R.id.tvDecimal, 5);
        sViewsWithIds.put(R.id.tvCurrency, 6);
        sViewsWithIds.put(R.id.textOutstandingBalance, 7);
        sViewsWithIds.put(R.id.tvOutstandingCustomGroup, 8);
        sViewsWithIds.put(R.id.lineDebitAccount, 9);
        sViewsWithIds.put(R.id.fieldODLimitCustomGroup, 10);
        sViewsWithIds.put(R.id.tvODLimitCustomGroup, 11);
        sViewsWithIds.put(R.id.fieldODLimitUsedCustomGroup, 12);
        sViewsWithIds.put(R.id.tvODLimitUsedCustomGroup, 13);
        sViewsWithIds.put(R.id.fieldODAvailableCustomGroup, 14);
        sViewsWithIds.put(R.id.tvODAvailableCustomGroup, 15);
        sViewsWithIds.put(R.id.fieldIntradayLimit, 16);
        sViewsWithIds.put(R.id.tvIntradayLimitCustomGroup, 17);
        sViewsWithIds.put(R.id.fieldIntradayUsed, 18);
        sViewsWithIds.put(R.id.tvIntradayUsedCustomGroup, 19);
        sViewsWithIds.put(R.id.fieldIntradayAvailable, 20);
        sViewsWithIds.put(R.id.tvIntradayAvailableCustomGroup, 21);
        sViewsWithIds.put(R.id.fieldENCLimitCustomGroup, 22);
        sViewsWithIds.put(R.id.tvENCLimitCustomGroup, 23);
        sViewsWithIds.put(R.id.fieldENCUsedCustomGroup, 24);
        sViewsWithIds.put(R.id.tvENCUsedCustomGroup, 25);
        sViewsWithIds.put(R.id.fieldENCAvailableCustomGroup, 26);
        sViewsWithIds.put(R.id.tvENCAvailableCustomGroup, 27);
        sViewsWithIds.put(R.id.fieldClearingHoldAmountCustomGroup, 28);
        sViewsWithIds.put(R.id.tvClearingHoldAmountCustomGroup, 29);
    }

    public long dirtyFlags;
    public final FrameLayout rootFrame;

    public DebitAccountDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 30 is root slot 0 plus the 29 id slots, so the length must be at least the highest slot
        // number plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    public DebitAccountDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // slot 28 (fieldClearingHoldAmountCustomGroup) goes first as clearingHoldAmountField, slot
        // 7 (textOutstandingBalance) becomes outstandingBalanceBubble, and slot 1 (tvType) goes
        // last as typeText.
        super(bindingComponent, root, 0, (LinearLayout) bindings[28], (LinearLayout) bindings[26],
                (LinearLayout) bindings[22], (LinearLayout) bindings[24],
                (LinearLayout) bindings[20], (LinearLayout) bindings[16], (LinearLayout) bindings[18],
                (LinearLayout) bindings[14],
                (LinearLayout) bindings[10], (LinearLayout) bindings[12], (FrameLayout) bindings[9],
                (TextViewBubbleCustomViewGroup) bindings[7],
                (TextViewBubbleCustomViewGroup) bindings[4], (TextViewBubbleCustomViewGroup) bindings[29],
                (TextViewBubbleCustomViewGroup) bindings[6],
                (TextViewBubbleCustomViewGroup) bindings[5], (TextViewBubbleCustomViewGroup) bindings[27],
                (TextViewBubbleCustomViewGroup) bindings[23],
                (TextViewBubbleCustomViewGroup) bindings[25], (TextViewBubbleCustomViewGroup) bindings[2],
                (TextViewBubbleCustomViewGroup) bindings[21],
                (TextViewBubbleCustomViewGroup) bindings[17], (TextViewBubbleCustomViewGroup) bindings[19],
                (TextViewBubbleCustomViewGroup) bindings[3],
                (TextViewBubbleCustomViewGroup) bindings[15], (TextViewBubbleCustomViewGroup) bindings[11],
                (TextViewBubbleCustomViewGroup) bindings[13],
                (TextViewBubbleCustomViewGroup) bindings[8], (TextView) bindings[1]);
        // The field has no initializer, so it is set here. -1 is nonzero, so the binding counts as
        // pending until invalidateAll replaces the value just below.
        this.dirtyFlags = -1L;
        this.rootFrame = (FrameLayout) bindings[0];
        // Clearing the root frame's tag removes the marker mapBindings used to find it, before
        // setRootTag attaches this binding to the root view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only the flags are reset, under the lock; no view is updated in this method.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the writes in executeBindings and invalidateAll, so a reader never
        // sees a half-finished update from another thread.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // requestRebind schedules a later executeBindings, which will reset the flag to 0 again.
        requestRebind();
    }
}
