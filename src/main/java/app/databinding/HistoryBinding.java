/*
 * Binds the transaction history screen, whose content layout includes both a header layout and the
 * back-button toolbar. The view tree is scanned into an eight-slot array. Slot 0 is frameRoot2,
 * slot 1 is the content layout, slots 2 and 3 are the header and toolbar bindings, and slots 4 to
 * 7 are views found by id. Both included bindings are registered as children. Every invalidate,
 * pending check and execute first handles this binding's own flags under the object lock, then
 * forwards to the children, header first.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

public class HistoryBinding extends HistoryBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Both includes sit inside the slot 1 layout. history_layout goes to slot 2 and
        // layout_btn_back to slot 3, because the name, index and layout-id arrays are read
        // position by position.
        sIncludes.setIncludes(1
            , new String[] {"history_layout", "layout_btn_back"}
            , new int[] {2, 3}
            , new int[] {R.layout.history_layout, R.layout.layout_btn_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycleview, 4);
        sViewsWithIds.put(R.id.tvNoTransactionHistory, 5);
        sViewsWithIds.put(R.id.layoutProgressBar, 6);
        sViewsWithIds.put(R.id.indeterminate_horizontal_progress, 7);
    }
    // views
    public final FrameLayout frameRoot2;

    public HistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public HistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The observed-field count is 2, one per included binding. frameRoot is taken from slot 6,
        // the view with id layoutProgressBar, and progressBar from slot 7, the
        // indeterminate_horizontal_progress view.
        super(bindingComponent, root, 2
            , (ProgressBar) bindings[7]
            , (ToolbarBaseBinding) bindings[3]
            , (ImageTitleBaseBinding) bindings[2]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[5]
            );
        setContainedBinding(this.layoutBtnBack);
        setContainedBinding(this.layoutHeader);
        this.layoutContent.setTag(null);
        this.frameRoot2 = (FrameLayout) bindings[0];
        this.frameRoot2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        layoutHeader.invalidateAll();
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
        // A pending change in either child counts as pending here, even when this binding's own
        // flags are zero.
        if (layoutHeader.hasPendingBindings()) {
            return true;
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
        ViewDataBinding.executeBindingsOn(layoutHeader);
        ViewDataBinding.executeBindingsOn(layoutBtnBack);
    }
}
