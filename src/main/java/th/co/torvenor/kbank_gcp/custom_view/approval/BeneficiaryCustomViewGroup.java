/*
 * Shows one beneficiary entry: the constructor inflates BeneficiaryListBinding into this group and
 * registers this group as the click listener of four bubble text cells. A tap is handed to the
 * tapped cell, which shows its full text in a popup when ellipsized. Setters fill the bank icon
 * and the text cells, and instance state is wrapped in CustomViewSavedState.
 */
package th.co.torvenor.kbank_gcp.custom_view.approval;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import base.BaseCustomViewGroup;

import app.databinding.BeneficiaryListBinding;

import state.CustomViewSavedState;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public class BeneficiaryCustomViewGroup extends BaseCustomViewGroup implements View.OnClickListener {

    public BeneficiaryListBinding binding;

    public BeneficiaryCustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBinding();
        bindClickListeners();
        readAttributes(attrs, 0, 0);
    }

    /**
     * Passing this with attach true adds the inflated layout as a child of this group; it must run
     * before bindClickListeners, which reads the binding.
     */
    public final void inflateBinding() {
        binding = BeneficiaryListBinding.inflate(
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                this,
                true);
    }

    public final void bindClickListeners() {
        binding.textThb.setOnClickListener(this);
        binding.textBalance.setOnClickListener(this);
        binding.textName.setOnClickListener(this);
        binding.textAccountNumber.setOnClickListener(this);
    }

    /**
     * Hook for reading custom attributes; none are read.
     */
    public final void readAttributes(AttributeSet attrs, int defStyle, int id) {
    }

    /**
     * Maps the tapped view to its bubble cell; taps on any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        TextViewBubbleCustomViewGroup textView = null;

        if (v == binding.textThb) textView = binding.textThb;
        else if (v == binding.textBalance) textView = binding.textBalance;
        else if (v == binding.textName) textView = binding.textName;
        else if (v == binding.textAccountNumber) textView = binding.textAccountNumber;

        if (textView != null) {
            textView.toggleEllipsizedBubble(v, textView);
        }
    }

    /**
     * The cast needs the CustomViewSavedState produced by onSaveInstanceState; any other state
     * throws ClassCastException.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        CustomViewSavedState ss = (CustomViewSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        ss.restore();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        CustomViewSavedState ss = new CustomViewSavedState(superState);

        return ss;
    }

    /**
     * The icon is not a bubble cell and has no click handler in this class.
     */
    public void setImageCustomViewBeneficiary(final Drawable drawable) {
        binding.imageBankIcon.setImageDrawable(drawable);
    }

    public void setTvBalanceCustomViewBeneficiary(final String balance) {
        binding.textBalance.setText(balance);
    }

    public void setTvNameCustomViewBeneficiary(final String name) {
        binding.textName.setText(name);
    }

    public void setTvNumberAccountCustomViewBeneficiary(final String numberAccount) {
        binding.textAccountNumber.setText(numberAccount);
    }

    public void setTvThbCustomViewBeneficiary(final String thb) {
        binding.textThb.setText(thb);
    }

}
