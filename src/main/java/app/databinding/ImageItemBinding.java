/*
 * Binds a list item that shows an image name, its size and a remove button. The two-argument
 * constructor collects the views into a four-slot array through mapBindings. The array constructor
 * hands the button and the two labels to ButtonsBaseBinding and keeps the LinearLayout root for
 * itself. invalidateAll, hasPendingBindings and executeBindings share dirtyFlags under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.kasikornbank.corp.mbanking.R;

public class ImageItemBinding extends ButtonsBaseBinding  {

    public static final IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_image_name, 1);
        viewsWithIds.put(R.id.tv_image_size, 2);
        viewsWithIds.put(R.id.btn_remove, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;

    public ImageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public ImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the button first and then the two labels, so slot 3 is passed
        // before slots 1 and 2.
        super(bindingComponent, root, 0, (android.widget.ImageButton) bindings[3],
                (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it to place the root in slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
