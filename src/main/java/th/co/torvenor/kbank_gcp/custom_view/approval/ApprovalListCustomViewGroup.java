/*
 * Builds one expandable approval row: the constructor inflates layout_listview_approval into this
 * group, binds its text cells, filter toggles, checkbox and nested RecyclerView, then registers
 * click handlers. The checkbox listener keeps a selection count shared with
 * ApprovalFragment.selectionTracker. It slides the overlay and footer in on the first selection
 * and out when the count falls back to zero, and keeps the check-all box in step. expandList and
 * collapseList show or hide the details area and clear the four filter toggles, while setMode
 * checks exactly one of them for the four known modes. Taps on text cells go to that cell's own
 * bubble logic, and instance state is saved for this group alone, not its children.
 */
package th.co.torvenor.kbank_gcp.custom_view.approval;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

import base.BaseCustomViewGroup;

import app.fragment.ApprovalFragment;

import androidx.core.content.ContextCompat;

import state.CustomViewSavedState;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public class ApprovalListCustomViewGroup extends BaseCustomViewGroup implements View.OnClickListener {

    /**
     * setMode compares its argument with these four values: 0 selects the transaction toggle, 1
     * debit, 2 beneficiary and 3 bill payment.
     */
    public static int MODE_TRANSACTION = 0;
    public static int MODE_DEBIT = 1;
    public static int MODE_BENEFICIARY = 2;
    public static int MODE_BILL_PAYMENT = 3;
    /**
     * Text cells that can show their full, ellipsized text in a popup bubble when tapped, provided
     * they are registered as click targets in bindViews.
     */
    public TextViewBubbleCustomViewGroup batchRefBubble;
    public TextViewBubbleCustomViewGroup entryDateBubble;
    public TextViewBubbleCustomViewGroup row2Col1Bubble;
    public TextViewBubbleCustomViewGroup row2Col0Bubble;
    public TextViewBubbleCustomViewGroup row1Col1Bubble;
    public TextViewBubbleCustomViewGroup row1Col0Bubble;
    public TextViewBubbleCustomViewGroup row0Col1Bubble;
    public TextViewBubbleCustomViewGroup row0Col0Bubble;
    public TextView decimalText;
    public TextView row2Col1ThbText;
    public ToggleButton transactionToggle;
    public ToggleButton debitToggle;
    public ToggleButton beneficiaryToggle;
    public ToggleButton billPaymentToggle;
    public ImageView imageBtnDown;
    public ImageView imageBtnUp;
    public LinearLayout hideLayout;
    public LinearLayout touchHideLayout;
    public LinearLayout expandLayout;
    public RecyclerView recyclerView;
    public RelativeLayout noAuthorityLayout;
    public CheckBox checkBox;
    public int COLLAPSED_STATE = 0;
    public int EXPANDED_STATE = 1;
    /**
     * Keeps the count of checked rows, held in ApprovalFragment.selectionTracker, in step with
     * this row's checkbox: each click reads the count, moves it by one and writes it back. Example
     * with approvalListSize 3: checking a first row takes 0 to 1 and slides the overlay in;
     * checking the other two reaches 3 and ticks the check-all box; unchecking all three returns
     * to 0, slides the overlay out and clears the check-all box.
     */
    public final View.OnClickListener checkBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            View overlayView = ApprovalFragment.getOverlayView();
            View footerOverlay = ApprovalFragment.getFooterOverlay();
            int selectedItemCount = ApprovalFragment.selectionTracker
                    .get();
            // The listener acts only on this row's own checkbox.
            if (v == checkBox) {
                // A checked row shows its two first-row texts in green and an unchecked one in
                // holo orange.
                if (checkBox.isChecked()) {
                    row0Col0Bubble
                            .setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreenCheckBox));
                    row0Col1Bubble
                            .setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreenCheckBox));
                    selectedItemCount++;

                } else {
                    row0Col0Bubble
                            .setTextColor(ContextCompat
                                    .getColor(getContext(), android.R.color.holo_orange_dark));
                    row0Col1Bubble
                            .setTextColor(ContextCompat
                                    .getColor(getContext(), android.R.color.holo_orange_dark));
                    selectedItemCount--;
                }
                ApprovalFragment.selectionTracker
                        .set(selectedItemCount);

                // Only the step to the first selection, or from the last one back to none, moves
                // the overlay, so clicks in between leave it where it is.
                if (checkBox.isChecked()
                        && selectedItemCount == 1) {
                    toggleDetails(overlayView, footerOverlay, true);
                } else if (!checkBox.isChecked()
                        && selectedItemCount == 0) {
                    toggleDetails(overlayView, footerOverlay, false);
                    ApprovalFragment.getCheckAllBox()
                            .setChecked(false);
                }
                // This test runs after either branch above, so reaching the full list size always
                // ticks the check-all box.
                if (selectedItemCount == approvalListSize) {
                    ApprovalFragment.getCheckAllBox().setChecked(true);
                }
            }
        }
    };
    public LinearLayout layoutExpand;
    /**
     * Total rows in the approval list, set through setApprovalListSize and compared with the
     * shared count in checkBoxListener.
     */
    public int approvalListSize;

    /**
     * Order matters: the layout must be inflated into this group before bindViews looks up its
     * children by ID.
     */
    public ApprovalListCustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        bindViews();
        readAttributes(attrs, 0, 0);
    }

    /**
     * Slides the overlay and footer down with the to_bottom animation. The overlay is hidden, and
     * the footer made transparent, only in onAnimationEnd, so both stay visible while the slide
     * plays.
     */
    public final void animateOut(View overlayView, View footerOverlay) {

        Animation fromBottom = AnimationUtils.loadAnimation(getContext(), R.anim.to_bottom);
        overlayView.startAnimation(fromBottom);
        footerOverlay.startAnimation(fromBottom);

        fromBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(final Animation animation) {

            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                footerOverlay.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTransparent));
                overlayView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Mirror of animateOut: the footer turns black and the overlay becomes visible before
     * from_bottom starts, so the slide-in is seen from its first frame.
     */
    public final void animateIn(View overlayView, View footerOverlay) {

        footerOverlay.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        overlayView.setVisibility(View.VISIBLE);

        Animation fromBottom = AnimationUtils.loadAnimation(getContext(), R.anim.from_bottom);
        overlayView.startAnimation(fromBottom);
        footerOverlay.startAnimation(fromBottom);

    }

    /**
     * Opens this row's details only when v is layout_expand and the details are hidden; any other
     * view, or details already shown, changes nothing. It fades in hideLayout, swaps the arrow
     * icons, hides the nested list and clears every filter toggle. It then scrolls the outer list
     * so that position sits at the top and removes the adapter of the approvalCustomview found in
     * toLayout.
     */
    public void expandList(View v, LinearLayoutManager linearLayoutManager, int position, View toLayout) {
        Animation animFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        if (v == layoutExpand) {
            if (hideLayout.getVisibility() == View.GONE) {
                hideLayout.startAnimation(animFadeIn);
                hideLayout.setVisibility(View.VISIBLE);
                imageBtnDown.setVisibility(View.GONE);
                imageBtnUp.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                ApprovalFragment.newInstance(0).setActionVisible(true);
                uncheckAllToggles();
                linearLayoutManager.scrollToPositionWithOffset(position, 0);// position = row the list will be positioned at
                ApprovalListCustomViewGroup customViewGroup = toLayout.findViewById(R.id.approvalCustomview);
                customViewGroup.recyclerView.setAdapter((RecyclerView.Adapter) null);

            }
        }
    }

    /**
     * Counterpart of expandList: it acts only when v is touchHideLayout and that layout is
     * visible. It hides the details, restores the down arrow, hides the nested list and clears the
     * toggles before scrolling the outer list to position.
     */
    public void collapseList(View v, LinearLayoutManager linearLayoutManager, int position) {

        if (v == touchHideLayout) {
            if (touchHideLayout.getVisibility() == View.VISIBLE) {
                hideLayout.setVisibility(View.GONE);
                imageBtnDown.setVisibility(View.VISIBLE);
                imageBtnUp.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                ApprovalFragment.newInstance(0).setActionVisible(false);
                uncheckAllToggles();
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /**
     * Restores only this group's own state, matching dispatchSaveInstanceState below, so children
     * are not thawed one by one.
     */
    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    /**
     * Saves only this group through onSaveInstanceState, so its child views, which carry the same
     * layout IDs in every row, do not write their own entries into the shared container.
     */
    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    /**
     * Puts the approvalCustomview found inside view back into its collapsed look and drops its
     * nested adapter; the toggles cleared at the end belong to this instance, not to the one
     * found.
     */
    public void collapseApprovalView(View view) {
        ApprovalListCustomViewGroup customViewGroup = view.findViewById(R.id.approvalCustomview);
        customViewGroup.hideLayout.setVisibility(View.GONE);
        customViewGroup.imageBtnDown.setVisibility(View.VISIBLE);
        customViewGroup.imageBtnUp.setVisibility(View.GONE);
        customViewGroup.recyclerView.setAdapter(null);
        customViewGroup.noAuthorityLayout.setVisibility(View.GONE);
        uncheckAllToggles();
    }

    /**
     * Inflates the views in the layout.
     */
    public final void inflateLayout() {
        // Attaching to this makes the inflated views children of this group, so the findViewById
        // calls in bindViews find them.
        View.inflate(getContext(), R.layout.layout_listview_approval, this);
    }

    /**
     * Binds the views in the layout to variables.
     */
    public final void bindViews() {
        row0Col0Bubble = findViewById(R.id.tvRow0_Col0);
        row0Col1Bubble = findViewById(R.id.tvRow0_Col1);
        row1Col0Bubble = findViewById(R.id.tvRow1_Col0);
        row1Col1Bubble = findViewById(R.id.tvRow1_Col1);
        row2Col0Bubble = findViewById(R.id.tvRow2_Col0);
        row2Col1Bubble = findViewById(R.id.tvRow2_Col1);
        decimalText = findViewById(R.id.tvRow2_Decimal);
        entryDateBubble = findViewById(R.id.entry_date);
        batchRefBubble = findViewById(R.id.batch_ref);
        // Uses the same ID as row2Col1Bubble, so both fields point at one view and setTextRow2Col1
        // and setTextRow2Col1THB overwrite each other.
        row2Col1ThbText = findViewById(R.id.tvRow2_Col1);
        checkBox = findViewById(R.id.checkBoxCustomview);
        // Selection logic runs through checkBoxListener, not through this class's onClick.
        checkBox.setOnClickListener(checkBoxListener);

        hideLayout = findViewById(R.id.layout_hide_approval);

        imageBtnDown = findViewById(R.id.image_btnDown_approval);
        imageBtnUp = findViewById(R.id.image_btnUp_approval);
        touchHideLayout = findViewById(R.id.layoutTouchHide);

        beneficiaryToggle = findViewById(R.id.tbtnBeneficiary);
        debitToggle = findViewById(R.id.tbtnDebit);
        transactionToggle = findViewById(R.id.tbtnTransaction);
        billPaymentToggle = findViewById(R.id.tbtnBillPayment);

        layoutExpand = findViewById(R.id.layout_expand);
        recyclerView = findViewById(R.id.rclviewCustomView);

        // Declares that adapter changes cannot alter the nested list's own size, which lets
        // RecyclerView skip a full relayout when its items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noAuthorityLayout = findViewById(R.id.layout_no_authority);
        // Only these three cells register this group as their click listener, so the row0Col1 and
        // row2 branches in onClick run only if another piece of code sets this listener on those
        // cells.
        row0Col0Bubble.setOnClickListener(this);
        row1Col0Bubble.setOnClickListener(this);
        row1Col1Bubble.setOnClickListener(this);

    }

    public ImageView getImage_btnDown() {
        return imageBtnDown;
    }

    public LinearLayout getLayoutExpand() {
        return layoutExpand;
    }

    public LinearLayout getLayoutTouchHide() {
        return touchHideLayout;
    }

    /**
     * Hook for reading custom attributes; none are read.
     */
    public final void readAttributes(AttributeSet attrs, int defStyle, int id) {
    }

    public boolean isBeneficiaryChecked() {
        return beneficiaryToggle.isChecked();
    }

    public boolean isBillPaymentChecked() {
        return billPaymentToggle.isChecked();
    }

    public boolean isDebitChecked() {
        return debitToggle.isChecked();
    }

    public boolean isTransactionChecked() {
        return transactionToggle.isChecked();
    }

    /**
     * All four filter toggles are cleared here; expandList, collapseList and collapseApprovalView
     * call it so a row opens or closes with no filter selected.
     */
    public void uncheckAllToggles() {
        beneficiaryToggle.setChecked(false);
        transactionToggle.setChecked(false);
        debitToggle.setChecked(false);
        billPaymentToggle.setChecked(false);
    }

    /**
     * Animates out only when the overlay is not GONE and show is false; every other combination
     * runs animateIn.
     */
    public void toggleDetails(View overlayView, View footerOverlay, boolean show) {

        if (overlayView.getVisibility() != View.GONE && !show) {
            animateOut(overlayView, footerOverlay);
        } else {
            animateIn(overlayView, footerOverlay);
        }
    }

    /**
     * Finds which bubble cell was tapped and passes it on; the cell opens or closes its popup only
     * when the last line of its text is ellipsized. Views that match no cell are ignored.
     */
    @Override
    public void onClick(final View v) {
        TextViewBubbleCustomViewGroup textView = null;

        if (v == row0Col0Bubble) textView = row0Col0Bubble;
        else if (v == row0Col1Bubble) textView = row0Col1Bubble;
        else if (v == row1Col0Bubble) textView = row1Col0Bubble;
        else if (v == row1Col1Bubble) textView = row1Col1Bubble;
        else if (v == row2Col0Bubble) textView = row2Col0Bubble;
        else if (v == row2Col1Bubble) textView = row2Col1Bubble;

        if (textView != null) textView.toggleEllipsizedBubble(v, textView);
    }

    /**
     * Expects the CustomViewSavedState built by onSaveInstanceState; any other Parcelable fails
     * the cast with a ClassCastException.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        CustomViewSavedState ss = (CustomViewSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        ss.restore();
    }

    /**
     * Wraps the superclass state in the CustomViewSavedState type that onRestoreInstanceState
     * casts back to.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        CustomViewSavedState ss = new CustomViewSavedState(superState);
        return ss;
    }

    /**
     * Total row count that checkBoxListener compares with the shared selection count before
     * ticking the check-all box.
     */
    public void setApprovalListSize(final int approvalListSize) {
        this.approvalListSize = approvalListSize;
    }

    // Sets the checkbox to the user's choice
    public void setChCheckBox(boolean check) {
        checkBox.setChecked(check);
    }

    // Sets the toggle button to the user's choice
    public void setMode(int mode) {
        // The background is set for every mode value, including ones that match no toggle.
        recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorCha));
        // Example: setMode(1) checks debit, unchecks transaction and beneficiary, then falls
        // through to uncheck bill payment. The bill payment branch returns early because it has
        // already set all four toggles, and an unknown mode returns with the toggles unchanged.
        if (mode == MODE_TRANSACTION) {
            transactionToggle.setChecked(true);
            debitToggle.setChecked(false);
            beneficiaryToggle.setChecked(false);
        } else if (mode == MODE_DEBIT) {
            transactionToggle.setChecked(false);
            debitToggle.setChecked(true);
            beneficiaryToggle.setChecked(false);
        } else if (mode == MODE_BENEFICIARY) {
            transactionToggle.setChecked(false);
            debitToggle.setChecked(false);
            beneficiaryToggle.setChecked(true);
        } else if (mode == MODE_BILL_PAYMENT) {
            transactionToggle.setChecked(false);
            debitToggle.setChecked(false);
            beneficiaryToggle.setChecked(false);
            billPaymentToggle.setChecked(true);
            return;
        } else {
            return;
        }
        billPaymentToggle.setChecked(false);
    }

    public void setTbtnBeneficiaryChecked(boolean beneficiaryChecked) {
        beneficiaryToggle.setChecked(beneficiaryChecked);
    }

    public void setTbtnBillPaymentChecked(boolean billPaymentChecked) {
        billPaymentToggle.setChecked(billPaymentChecked);
    }

    public void setTbtnDebitChecked(boolean debitChecked) {
        debitToggle.setChecked(debitChecked);
    }

    public void setTbtnTransactionChecked(boolean transactionChecked) {
        transactionToggle.setChecked(transactionChecked);
    }

    public void setTextBatchRef(String batchRef) {
        batchRefBubble.setText(batchRef);
    }

    public void setTextColorRow0Col0(int color) {
        row0Col0Bubble.setTextColor(color);
    }

    public void setTextColorRow0Col1(int color) {
        row0Col1Bubble.setTextColor(color);
    }

    public void setTextEntryDate(String entryDate) {
        entryDateBubble.setText(entryDate);
    }

    public void setTextRow0Col0(String textRow0Col0) {
        row0Col0Bubble.setText(textRow0Col0);
    }

    public void setTextRow0Col1(String textRow0Col1) {
        row0Col1Bubble.setText(textRow0Col1);
    }

    public void setTextRow1Col0(String textRow1Col0) {
        row1Col0Bubble.setText(textRow1Col0);
    }

    public void setTextRow1Col1(String textRow1Col1) {
        row1Col1Bubble.setText(textRow1Col1);
    }

    public void setTextRow2Col0(String textRow2Col0) {
        row2Col0Bubble.setText(textRow2Col0);
    }

    public void setTextRow2Col1(String textRow2Col1) {
        row2Col1Bubble.setText(textRow2Col1);
    }

    /**
     * Writes to the same view as setTextRow2Col1, because both fields were bound to tvRow2_Col1.
     */
    public void setTextRow2Col1THB(String textRow2Col1THB) {
        row2Col1ThbText.setText(textRow2Col1THB);
    }

    public void setTvDecimal(String textDecimal) {
        decimalText.setText(textDecimal);
    }

}
