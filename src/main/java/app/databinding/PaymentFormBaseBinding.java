/*
 * Base binding for a payment form layout. The layout nests two other bindings (includedBlock and
 * includedList) alongside two buttons, header, footer and summary areas, a RecyclerView of items,
 * a progress bar and three text labels. The constructor forwards the component, root and
 * watched-field count to ViewDataBinding. It then keeps every view and nested binding in a public
 * final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaymentFormBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * This field holds a binding object for an included layout, not a view; callers reach the
     * views inside that layout through the object's own fields.
     */
    @NonNull
    public final BackWithCollapseBinding includedBlock;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final CheckBoxImageTextBinding includedList;

    @NonNull
    public final RecyclerView itemRecyclerView;

    @NonNull
    public final LinearLayout summaryLayout;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView valueTextView;

    @NonNull
    public final TextView amountTextView;

    /**
     * Buttons, layouts and labels share types, so callers must pass them in exactly this order.
     * Swapping two TextViews or two of the three LinearLayouts would still compile.
     */
    public PaymentFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button firstButton,
            Button secondButton, LinearLayout headerLayout, ProgressBar loadingProgressBar,
            LinearLayout footerLayout, BackWithCollapseBinding includedBlock, FrameLayout contentLayout,
            CheckBoxImageTextBinding includedList, RecyclerView itemRecyclerView, LinearLayout summaryLayout,
            TextView titleTextView, TextView valueTextView, TextView amountTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.headerLayout = headerLayout;
        this.loadingProgressBar = loadingProgressBar;
        this.footerLayout = footerLayout;
        this.includedBlock = includedBlock;
        this.contentLayout = contentLayout;
        this.includedList = includedList;
        this.itemRecyclerView = itemRecyclerView;
        this.summaryLayout = summaryLayout;
        this.titleTextView = titleTextView;
        this.valueTextView = valueTextView;
        this.amountTextView = amountTextView;
    }
}
