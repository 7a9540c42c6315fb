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

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.kasikornbank.corp.mbanking.R;

/**
 * Binds fragment_account_balance. The toolbar include sits in the slot 1 container;
 * frameRoot is the progress overlay.
 */
public class FragmentAccountBalanceBinding extends DetailsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1
                , new String[]{"layout_btn_back"}
                , new int[]{2}
                , new int[]{R.layout.layout_btn_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imvUpdateTime, 3);
        sViewsWithIds.put(R.id.tvDateTime, 4);
        sViewsWithIds.put(R.id.recyclerViewAccountBalance, 5);
        sViewsWithIds.put(R.id.tvNoAccount, 6);
        sViewsWithIds.put(R.id.layoutProgressBar, 7);
        sViewsWithIds.put(R.id.indeterminate_horizontal_progress, 8);
    }

    public final FrameLayout rootLayout;
    public long mDirtyFlags = -1L;

    public FragmentAccountBalanceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public FragmentAccountBalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AdjustableImageView) bindings[3]
                , (ProgressBar) bindings[8]
                , (ToolbarBaseBinding) bindings[2]
                , (FrameLayout) bindings[7]
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
        );
        setContainedBinding(layoutBtnBack);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        layoutContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        layoutBtnBack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBtnBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
        executeBindingsOn(layoutBtnBack);
    }
}
