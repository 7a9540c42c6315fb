/*
 * Binds the login screen: a login button, a news ViewPager with its page indicator, and a progress
 * overlay, all inside a RelativeLayout root. mapBindings fills a six-slot array, and the array
 * constructor casts the slots to their view types for LoginPagerBaseBinding. It then keeps the
 * root in rootLayout, tags the root with this binding and calls invalidateAll to schedule the
 * first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.kasikornbank.corp.mbanking.R;

public class LoginBinding extends LoginPagerBaseBinding {
    public static final IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.btnLogin, 1);
        viewsWithIds.put(R.id.news_pager, 2);
        viewsWithIds.put(R.id.indicator, 3);
        viewsWithIds.put(R.id.layoutProgressBar, 4);
        viewsWithIds.put(R.id.indeterminate_horizontal_progress, 5);
    }

    @NonNull
    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1L;

    public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    public LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the LoginPagerBaseBinding constructor, not slot order: button
        // (1), progress bar (5), indicator (3), overlay frame (4), then pager (2).
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1],
                (android.widget.ProgressBar) bindings[5],
                (com.rd.PageIndicatorView) bindings[3], (android.widget.FrameLayout) bindings[4],
                (androidx.viewpager.widget.ViewPager) bindings[2]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns true from construction until the first executeBindings, because invalidateAll leaves
     * a nonzero flag.
     */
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
