/*
 * Binds the logout screen layout: mapBindings collects seven views into an array. The constructor
 * hands six of them to LogoutBaseBinding and keeps slot 0 as rootLayout. No variables are bound,
 * so mDirtyFlags alone tracks pending work: invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

public class LogoutBinding extends LogoutBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The IDs start at slot 2 because slot 1 is filled by mapBindings from a view's binding tag
     * rather than from an ID; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearBarLogout, 2);
        sViewsWithIds.put(R.id.img_btnLogout, 3);
        sViewsWithIds.put(R.id.img_btnHome, 4);
        sViewsWithIds.put(R.id.layoutProgressBar, 5);
        sViewsWithIds.put(R.id.indeterminate_horizontal_progress, 6);
    }

    public final FrameLayout rootLayout;

    public LogoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public LogoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the LogoutBaseBinding parameter order, so slot 4 (img_btnHome) comes
        // before slot 3 (img_btnLogout).
        super(bindingComponent, root, 0
                , (ImageButton) bindings[4]
                , (ImageButton) bindings[3]
                , (ProgressBar) bindings[6]
                , (FrameLayout) bindings[5]
                , (FrameLayout) bindings[2]
                , (LinearLayout) bindings[1]
        );
        // mainLayout comes from the superclass. The tag used to find it during mapping is
        // cleared here.
        this.mainLayout.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones field initializer with 0x2 and requests the first rebind.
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
