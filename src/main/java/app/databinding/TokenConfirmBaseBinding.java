/*
 * Base binding for a token confirmation screen. It holds a title, a RecyclerView of batch types,
 * the total amount split into a main view and a decimal label, and a token number label. It also
 * holds token and response inputs, request, cancel and confirm buttons, and a progress overlay.
 * TokenConfirmBinding looks these views up in the inflated layout and passes them to the
 * constructor. The constructor hands the component, root and watched-field count to
 * ViewDataBinding and stores each view in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public abstract class TokenConfirmBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button requestButton;

    @NonNull
    public final EditText responseEditText;

    @NonNull
    public final EditText tokenEditText;

    @NonNull
    public final ProgressBar indeterminateProgressBar;

    @NonNull
    public final FrameLayout progressBarLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView batchTypeRecyclerView;

    @NonNull
    public final TextView tokenNoTextView;

    /**
     * A custom view group rather than a TextView; TokenConfirmBinding casts slot 6 to this type.
     */
    @NonNull
    public final TextViewBubbleCustomViewGroup totalAmountView;

    @NonNull
    public final TextView totalAmountDecimalView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Three Buttons and two EditTexts are taken in a row, so the subclass must keep this order:
     * cancel, confirm, request, then response before token.
     */
    public TokenConfirmBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton,
            Button confirmButton, Button requestButton, EditText responseEditText, EditText tokenEditText,
            ProgressBar indeterminateProgressBar, FrameLayout progressBarLayout, LinearLayout contentLayout,
            RecyclerView batchTypeRecyclerView, TextView tokenNoTextView,
            TextViewBubbleCustomViewGroup totalAmountView, TextView totalAmountDecimalView, TextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.requestButton = requestButton;
        this.responseEditText = responseEditText;
        this.tokenEditText = tokenEditText;
        this.indeterminateProgressBar = indeterminateProgressBar;
        this.progressBarLayout = progressBarLayout;
        this.contentLayout = contentLayout;
        this.batchTypeRecyclerView = batchTypeRecyclerView;
        this.tokenNoTextView = tokenNoTextView;
        this.totalAmountView = totalAmountView;
        this.totalAmountDecimalView = totalAmountDecimalView;
        this.titleTextView = titleTextView;
    }
}
