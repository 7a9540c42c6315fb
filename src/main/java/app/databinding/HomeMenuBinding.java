/*
 * Binds the home menu layout. mapBindings walks the inflated tree into a slot array, using
 * viewsWithIds for the views it finds by id (slots 2 to 21) and the layout's binding tags for the
 * root frame (slot 0) and the content layout (slot 1). The array constructor casts each slot to
 * its view type and passes it to HomeMenuBaseBinding. It then clears the tags on the tagged views,
 * registers itself on the root and calls invalidateAll. The dirty-flag methods only track whether
 * a rebind is pending, because executeBindings writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.kasikornbank.corp.mbanking.R;

public class HomeMenuBinding extends HomeMenuBaseBinding {
    public static final IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the bindings array. The casts in the array constructor must
     * use the same numbers; for example, R.id.btnimgLogout is slot 18 and becomes logoutButton.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvName, 2);
        viewsWithIds.put(R.id.tvUserName, 3);
        viewsWithIds.put(R.id.tvDateDay, 4);
        viewsWithIds.put(R.id.fl_date_month, 5);
        viewsWithIds.put(R.id.tvDateMonth, 6);
        viewsWithIds.put(R.id.tv_summary, 7);
        viewsWithIds.put(R.id.pending_approval_circle_view, 8);
        viewsWithIds.put(R.id.tv_pending_approval, 9);
        viewsWithIds.put(R.id.countListCircle, 10);
        viewsWithIds.put(R.id.tvCountListView, 11);
        viewsWithIds.put(R.id.imgImported, 12);
        viewsWithIds.put(R.id.imvUpdateTime, 13);
        viewsWithIds.put(R.id.tv_updated_at, 14);
        viewsWithIds.put(R.id.tvDateTime, 15);
        viewsWithIds.put(R.id.recycler_view_menu_home, 16);
        viewsWithIds.put(R.id.btnLogout_LinearLayout, 17);
        viewsWithIds.put(R.id.btnimgLogout, 18);
        viewsWithIds.put(R.id.btnimgSetting, 19);
        viewsWithIds.put(R.id.layoutProgressBar, 20);
        viewsWithIds.put(R.id.indeterminate_horizontal_progress, 21);
    }

    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Starts at -1, with all bits set, and the constructor's invalidateAll then sets it to 2. Any
     * nonzero value means a rebind is pending.
     */
    public long dirtyFlags = -1L;

    public HomeMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count: the root, the content layout and the 20 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, includes, viewsWithIds));
    }

    public HomeMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[17],
                (android.widget.ImageButton) bindings[18], (android.widget.ImageButton) bindings[19],
                (android.widget.LinearLayout) bindings[10], (android.widget.FrameLayout) bindings[5],
                (android.widget.ImageView) bindings[12],
                (com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView) bindings[13],
                (android.widget.ProgressBar) bindings[21], (android.widget.FrameLayout) bindings[20],
                (android.widget.LinearLayout) bindings[1], (android.widget.ImageView) bindings[8],
                (androidx.recyclerview.widget.RecyclerView) bindings[16], (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[3]);
        // Slot 1 is not in viewsWithIds, so mapBindings found it through its layout tag, and
        // clearing the tag frees it for other use. If the layout lacked that view, the slot would
        // be null and this call would throw NullPointerException.
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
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
            // 2 serves only as a nonzero marker; executeBindings resets it to 0 without checking
            // which bit was set.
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
