/*
 * Holds typed references to the views of a message form. The form has subject, message, contact
 * name, phone and email inputs, three attached-photo slots each with a name, a size and a remove
 * button, a photo RecyclerView, send and cancel buttons, and a progress bar. Subclasses locate the
 * views and pass all 36 to the constructor, which stores each in the final field of the same name.
 * Callers then work with the fields rather than looking views up.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ComposeMessageBinding extends ViewDataBinding {
    /**
     * btnCancel and btnSend are plain Button views, unlike the ImageButton remove controls.
     */
    public final Button btnCancel;

    /**
     * The three photo slots are held as separate numbered fields rather than an array, so adding a
     * slot means new fields and new constructor parameters.
     */
    public final ImageButton btnRemovePhoto1;

    public final ImageButton btnRemovePhoto2;

    public final ImageButton btnRemovePhoto3;

    public final Button btnSend;

    /**
     * The five EditText fields are the form's only text inputs; nothing here reads or validates
     * their contents.
     */
    public final EditText edContactName;

    public final EditText edEmail;

    public final EditText edMessage;

    public final EditText edSubject;

    public final EditText edTelNo;

    public final ProgressBar indeterminateHorizontalProgress;

    public final LinearLayout layoutAttachPhoto;

    public final LinearLayout layoutAttachPhotoExtension;

    /**
     * Each input section pairs a LinearLayout with a FrameLayout label field, as with
     * layoutContactName and layoutContactNameLabel.
     */
    public final FrameLayout layoutAttachPhotoLabel;

    public final LinearLayout layoutAttachPhotoPlaceholder;

    public final LinearLayout layoutContactName;

    public final FrameLayout layoutContactNameLabel;

    public final LinearLayout layoutEmail;

    public final FrameLayout layoutEmailLabel;

    public final FrameLayout layoutFulfill;

    public final LinearLayout layoutImage1;

    public final LinearLayout layoutImage2;

    public final LinearLayout layoutImage3;

    public final FrameLayout layoutProgressBar;

    public final LinearLayout layoutSubject;

    public final FrameLayout layoutSubjectLabel;

    public final LinearLayout layoutTelNo;

    public final FrameLayout layoutTelNoLabel;

    public final LinearLayout linearListAttachPhoto;

    /**
     * The only list view in the form; its adapter and layout manager are not set here.
     */
    public final RecyclerView recyclerViewPhotoList;

    public final TextView tvImageName1;

    public final TextView tvImageName2;

    public final TextView tvImageName3;

    public final TextView tvImageSize1;

    public final TextView tvImageSize2;

    public final TextView tvImageSize3;

    /**
     * Parameters come in alphabetical order by name, and each is stored in the field of the same
     * name, so a subclass must pass views in exactly this order. Type checking catches a swap only
     * between different view types; two EditText arguments in swapped places would be stored
     * without error.
     */
    public ComposeMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button btnCancel, ImageButton btnRemovePhoto1, ImageButton btnRemovePhoto2,
                                 ImageButton btnRemovePhoto3, Button btnSend, EditText edContactName,
                                 EditText edEmail, EditText edMessage, EditText edSubject, EditText edTelNo,
                                 ProgressBar indeterminateHorizontalProgress, LinearLayout layoutAttachPhoto,
                                 LinearLayout layoutAttachPhotoExtension, FrameLayout layoutAttachPhotoLabel,
                                 LinearLayout layoutAttachPhotoPlaceholder, LinearLayout layoutContactName,
                                 FrameLayout layoutContactNameLabel, LinearLayout layoutEmail,
                                 FrameLayout layoutEmailLabel, FrameLayout layoutFulfill,
                                 LinearLayout layoutImage1, LinearLayout layoutImage2, LinearLayout layoutImage3,
                                 FrameLayout layoutProgressBar, LinearLayout layoutSubject,
                                 FrameLayout layoutSubjectLabel, LinearLayout layoutTelNo,
                                 FrameLayout layoutTelNoLabel, LinearLayout linearListAttachPhoto,
                                 RecyclerView recyclerViewPhotoList, TextView tvImageName1, TextView tvImageName2,
                                 TextView tvImageName3, TextView tvImageSize1, TextView tvImageSize2,
                                 TextView tvImageSize3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnRemovePhoto1 = btnRemovePhoto1;
        this.btnRemovePhoto2 = btnRemovePhoto2;
        this.btnRemovePhoto3 = btnRemovePhoto3;
        this.btnSend = btnSend;
        this.edContactName = edContactName;
        this.edEmail = edEmail;
        this.edMessage = edMessage;
        this.edSubject = edSubject;
        this.edTelNo = edTelNo;
        this.indeterminateHorizontalProgress = indeterminateHorizontalProgress;
        this.layoutAttachPhoto = layoutAttachPhoto;
        this.layoutAttachPhotoExtension = layoutAttachPhotoExtension;
        this.layoutAttachPhotoLabel = layoutAttachPhotoLabel;
        this.layoutAttachPhotoPlaceholder = layoutAttachPhotoPlaceholder;
        this.layoutContactName = layoutContactName;
        this.layoutContactNameLabel = layoutContactNameLabel;
        this.layoutEmail = layoutEmail;
        this.layoutEmailLabel = layoutEmailLabel;
        this.layoutFulfill = layoutFulfill;
        this.layoutImage1 = layoutImage1;
        this.layoutImage2 = layoutImage2;
        this.layoutImage3 = layoutImage3;
        this.layoutProgressBar = layoutProgressBar;
        this.layoutSubject = layoutSubject;
        this.layoutSubjectLabel = layoutSubjectLabel;
        this.layoutTelNo = layoutTelNo;
        this.layoutTelNoLabel = layoutTelNoLabel;
        this.linearListAttachPhoto = linearListAttachPhoto;
        this.recyclerViewPhotoList = recyclerViewPhotoList;
        this.tvImageName1 = tvImageName1;
        this.tvImageName2 = tvImageName2;
        this.tvImageName3 = tvImageName3;
        this.tvImageSize1 = tvImageSize1;
        this.tvImageSize2 = tvImageSize2;
        // The last assignment. No field is derived or checked, so the binding holds exactly the
        // views it was given.
        this.tvImageSize3 = tvImageSize3;
    }

}
