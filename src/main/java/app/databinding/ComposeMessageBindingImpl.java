/*
 * Concrete binding for the message form. It maps the inflated hierarchy into a 38-slot array,
 * hands 36 typed entries to the parent constructor and keeps two root frames itself. No variables
 * are bound, so the three overrides only manage a dirty flag: invalidateAll sets it and schedules
 * a rebind, hasPendingBindings reports it, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

public class ComposeMessageBindingImpl extends ComposeMessageBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view ID its slot, from 3 to 37. Each photo slot takes four consecutive indices;
     * for example, layout_image_1, tv_image_name_1, tv_image_size_1 and btn_remove_1 are at 9 to
     * 12. Slots 0, 1 and 2 are absent, so mapBindings fills them from binding tags.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_subject, 3);
        sViewsWithIds.put(R.id.layout_subject_label, 4);
        sViewsWithIds.put(R.id.ed_subject, 5);
        sViewsWithIds.put(R.id.layout_attach_photo, 6);
        sViewsWithIds.put(R.id.layout_attach_photo_label, 7);
        sViewsWithIds.put(R.id.layout_attach_photo_placeholder, 8);
        sViewsWithIds.put(R.id.layout_image_1, 9);
        sViewsWithIds.put(R.id.tv_image_name_1, 10);
        sViewsWithIds.put(R.id.tv_image_size_1, 11);
        sViewsWithIds.put(R.id.btn_remove_1, 12);
        sViewsWithIds.put(R.id.layout_attach_photo_extension, 13);
        sViewsWithIds.put(R.id.layout_image_2, 14);
        sViewsWithIds.put(R.id.tv_image_name_2, 15);
        sViewsWithIds.put(R.id.tv_image_size_2, 16);
        sViewsWithIds.put(R.id.btn_remove_2, 17);
        sViewsWithIds.put(R.id.layout_fulfill, 18);
        sViewsWithIds.put(R.id.layout_image_3, 19);
        sViewsWithIds.put(R.id.tv_image_name_3, 20);
        sViewsWithIds.put(R.id.tv_image_size_3, 21);
        sViewsWithIds.put(R.id.btn_remove_3, 22);
        sViewsWithIds.put(R.id.recycler_view_photo_list, 23);
        sViewsWithIds.put(R.id.ed_message, 24);
        sViewsWithIds.put(R.id.layout_contact_name, 25);
        sViewsWithIds.put(R.id.layout_contact_name_label, 26);
        sViewsWithIds.put(R.id.ed_contact_name, 27);
        sViewsWithIds.put(R.id.layout_tel_no, 28);
        sViewsWithIds.put(R.id.layout_tel_no_label, 29);
        sViewsWithIds.put(R.id.ed_tel_no, 30);
        sViewsWithIds.put(R.id.layout_email, 31);
        sViewsWithIds.put(R.id.layout_email_label, 32);
        sViewsWithIds.put(R.id.ed_email, 33);
        sViewsWithIds.put(R.id.btnCancel, 34);
        sViewsWithIds.put(R.id.btnSend, 35);
        sViewsWithIds.put(R.id.layoutProgressBar, 36);
        sViewsWithIds.put(R.id.indeterminate_horizontal_progress, 37);
    }

    public final FrameLayout layoutPhotoRoot;
    public final FrameLayout layoutImageRoot;
    /**
     * All bits are set at construction, so the binding reports pending work until executeBindings
     * first runs.
     */
    public long mDirtyFlags = -1L;

    public ComposeMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 38 slots span indices 0 to 37, which matches the highest ID index, 37, used for the
        // progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    public ComposeMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot by index, so an index here must match the one put in
        // sViewsWithIds. For example, btnCancel reads slot 34, where R.id.btnCancel was mapped.
        super(bindingComponent, root, 0
                , (Button) bindings[34]
                , (ImageButton) bindings[12]
                , (ImageButton) bindings[17]
                , (ImageButton) bindings[22]
                , (Button) bindings[35]
                , (EditText) bindings[27]
                , (EditText) bindings[33]
                , (EditText) bindings[24]
                , (EditText) bindings[5]
                , (EditText) bindings[30]
                , (ProgressBar) bindings[37]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[13]
                , (FrameLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[25]
                , (FrameLayout) bindings[26]
                , (LinearLayout) bindings[31]
                , (FrameLayout) bindings[32]
                , (FrameLayout) bindings[18]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[19]
                , (FrameLayout) bindings[36]
                , (LinearLayout) bindings[3]
                , (FrameLayout) bindings[4]
                , (LinearLayout) bindings[28]
                , (FrameLayout) bindings[29]
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[23]
                , (TextView) bindings[10]
                , (TextView) bindings[15]
                , (TextView) bindings[20]
                , (TextView) bindings[11]
                , (TextView) bindings[16]
                , (TextView) bindings[21]
        );
        // linearListAttachPhoto comes from slot 1, a tagged view rather than an ID entry, so its
        // binding tag is cleared once the parent has stored it.
        linearListAttachPhoto.setTag(null);
        // Slots 0 and 2 are the other two tagged views, and they are kept only in this class, not
        // in the parent.
        layoutImageRoot = (FrameLayout) bindings[0];
        layoutImageRoot.setTag(null);
        layoutPhotoRoot = (FrameLayout) bindings[2];
        layoutPhotoRoot.setTag(null);
        // Marks the root view with this binding so the library can find the binding from the view
        // later.
        setRootTag(root);
        // Called last, so the first rebind is requested only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps writes to mDirtyFlags consistent with the reads in hasPendingBindings and
        // the clearing in executeBindings, which may run on another thread.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }
}
