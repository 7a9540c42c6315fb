/*
 * Shows one debit account entry from DebitAccountListItemBinding: fixed cells for account ID,
 * name, type, available and outstanding amounts, plus optional rows for clearing hold, ENC,
 * intraday and OD figures. Each optional setter shows its row and the shared debitAccountLine for
 * a non-empty string, and hides only its own row for an empty one. The currency stored by
 * setCurrency is read later by updateCurrencyLabel and setTvOutstandingCustomGroup, so it must be
 * set before either. Taps on five bubble cells are passed to the tapped cell, which shows its full
 * text in a popup when ellipsized.
 */
package th.co.torvenor.kbank_gcp.custom_view.approval;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import base.BaseCustomViewGroup;

import app.databinding.DebitAccountListItemBinding;

import state.CustomViewSavedState;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

import app.core.AppHelper;

/**
 * Custom view for debit accounts.
 */
public class DebitAccountCustomViewGroup extends BaseCustomViewGroup implements View.OnClickListener {

    /**
     * Generated binding; it is null until inflateBinding runs in the constructor, and every setter
     * reads through it.
     */
    public DebitAccountListItemBinding binding;
    /**
     * Currency text read by updateCurrencyLabel and setTvOutstandingCustomGroup; it stays null
     * until setCurrency is called.
     */
    public String currency;

    public DebitAccountCustomViewGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflateBinding();
        bindClickListeners();
        readAttributes(attrs, 0, 0);
    }

    /**
     * Attaching to this makes the layout a child of this group; it must run before
     * bindClickListeners, which reads the binding.
     */
    public final void inflateBinding() {
        binding = DebitAccountListItemBinding.inflate(
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                this,
                true);
    }

    /**
     * Only these five cells forward taps; the currency, decimal, type and optional amount cells
     * get no click handler here.
     */
    public final void bindClickListeners() {
        binding.idAccountBubble.setOnClickListener(this);
        binding.nameAccountBubble.setOnClickListener(this);
        binding.availableBubble.setOnClickListener(this);
        binding.outstandingBubble.setOnClickListener(this);
        binding.outstandingBalanceBubble.setOnClickListener(this);

    }

    /**
     * Hook for reading custom attributes; none are read.
     */
    public final void readAttributes(AttributeSet attrs, int defStyle, int id) {
    }

    /**
     * Copies the stored currency into its label; setCurrency does not touch the view, so this must
     * run again after every change.
     */
    public void updateCurrencyLabel() {
        binding.currencyBubble.setText(currency);
    }

    /**
     * Maps the tapped view to its bubble cell; a view matching none of the five is ignored.
     */
    @Override
    public void onClick(View v) {
        TextViewBubbleCustomViewGroup textView = null;

        if (v == binding.idAccountBubble) textView = binding.idAccountBubble;
        else if (v == binding.nameAccountBubble) textView = binding.nameAccountBubble;
        else if (v == binding.availableBubble) textView = binding.availableBubble;
        else if (v == binding.outstandingBubble) textView = binding.outstandingBubble;
        else if (v == binding.outstandingBalanceBubble) textView = binding.outstandingBalanceBubble;

        if (textView != null) {
            textView.toggleEllipsizedBubble(v, textView);
        }
    }

    /**
     * The cast needs the CustomViewSavedState built by onSaveInstanceState; any other state throws
     * ClassCastException.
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

    public void setColorTvTypeAccountCustomGroup(final int color) {
        binding.typeText.setTextColor(color);
    }

    /**
     * Only stores the value; the label and the outstanding text change only when
     * updateCurrencyLabel or setTvOutstandingCustomGroup runs next.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setTvAvailableCustomGroup(final String string) {
        binding.availableBubble.setText(string);
    }

    /**
     * Example: an empty string hides clearingHoldAmountField; any other text, even spaces, fills
     * the bubble and shows both the field and debitAccountLine. The line is never hidden in these
     * setters, so once one optional row shows it, it stays visible. A null argument throws
     * NullPointerException at equalsIgnoreCase.
     */
    public void setTvClearingHoldCustomGroup(String clearingHold) {
        if (!clearingHold.equalsIgnoreCase("")) {
            binding.clearingHoldAmountBubble.setText(clearingHold);
            binding.clearingHoldAmountField.setVisibility(View.VISIBLE);
            binding.debitAccountLine.setVisibility(View.VISIBLE);
        } else {
            binding.clearingHoldAmountField.setVisibility(View.GONE);
        }
    }

    public void setTvDecimal(final String string) {
        binding.decimalBubble.setText(string);
    }

    /**
     * Same show-or-hide rule as setTvClearingHoldCustomGroup, applied to the ENC available row.
     */
    public void setTvENCAvailableCustomGroup(String encAvailable) {
        if (!encAvailable.equalsIgnoreCase("")) {
            binding.encAvailableBubble.setText(encAvailable);
            binding.encAvailableField.setVisibility(View.VISIBLE);
            binding.debitAccountLine.setVisibility(View.VISIBLE);
        } else {
            binding.encAvailableField.setVisibility(View.GONE);
        }
    }

    public void setTvENCLimitCustomGroup(String encLimit) {
        if (!encLimit.equalsIgnoreCase("")) {
            binding.encLimitBubble.setText(encLimit);
            binding.encLimitField.setVisibility(View.VISIBLE);
            binding.debitAccountLine.setVisibility(View.VISIBLE);
        } else {
            binding.encLimitField.setVisibility(View.GONE);
        }
    }

    public void setTvENCUsedCustomGroup(String encUsed) {
        if (!encUsed.equalsIgnoreCase("")) {
            binding.encUsedBubble.setText(encUsed);
            binding.encUsedField.setVisibility(View.VISIBLE);
            binding.debitAccountLine.setVisibility(View.VISIBLE);
        } else {
            binding.encUsedField.setVisibility(View.GONE);
        }
    }

    public void setTvIdAccountCustomGroup(final String string) {
        binding.idAccountBubble.setText(string);
    }

    /**
     * Same rule again for the intraday available row; the intraday limit and used setters below
     * follow it too.
     */
    public void setTvIntraDayAvailableCustomGroup(String intradayAvailable) {
        if (!intradayAvailable.equalsIgnoreCase("")) {
            binding.intradayAvailableBubble.setText(intradayAvailable);
            binding.intradayAvailableField.setVisibility(View.VISIBLE);
            binding.debitAccountLine.setVisibility(View.VISIBLE);
        } else {
            binding.intradayAvailableField.setVisibility(View.GONE);
        }
    }

    public void setTvIntraDayLimitCustomGroup(String intradayLimit) {
        if (!intradayLimit.equalsIgnoreCase("")) {
            binding.intradayLimitBubble.setText(intradayLimit);
            binding.intradayLimitField.setVisibility(View.VISIBLE);
            binding.debitAccountLine.setVisibility(View.VISIBLE);
        } else {
            binding.intradayLimitField.setVisibility(View.GONE);
        }
    }

    public void setTvIntraDayUsedCustomGroup(String intradayUsed) {
        if (!intradayUsed.equalsIgnoreCase("")) {
            binding.intradayUsedBubble.setText(intradayUsed);
            binding.intradayUsedField.setVisibility(View.VISIBLE);
            binding.debitAccountLine.setVisibility(View.VISIBLE);
        } else {
            binding.intradayUsedField.setVisibility(View.GONE);
        }
    }

    public void setTvNameAccountCustomGroup(final String string) {
        binding.nameAccountBubble.setText(string);
    }

    /**
     * Same rule for the OD available row, as do the OD limit and OD limit used setters.
     */
    public void setTvODAvailableCustomGroup(String odAvailable) {
        if (!odAvailable.equalsIgnoreCase("")) {
            binding.odAvailableBubble.setText(odAvailable);
            binding.odAvailableField.setVisibility(View.VISIBLE);
            binding.debitAccountLine.setVisibility(View.VISIBLE);
        } else {
            binding.odAvailableField.setVisibility(View.GONE);
        }
    }

    public void setTvODLimit(String odLimit) {
        if (!odLimit.equalsIgnoreCase("")) {
            binding.odLimitBubble.setText(odLimit);
            binding.odLimitField.setVisibility(View.VISIBLE);
            binding.debitAccountLine.setVisibility(View.VISIBLE);
        } else {
            binding.odLimitField.setVisibility(View.GONE);
        }
    }

    public void setTvODLimitUsedCustomGroup(String odLimitUsed) {
        if (!odLimitUsed.equalsIgnoreCase("")) {
            binding.odLimitUsedBubble.setText(odLimitUsed);
            binding.odLimitUsedField.setVisibility(View.VISIBLE);
            binding.debitAccountLine.setVisibility(View.VISIBLE);
        } else {
            binding.odLimitUsedField.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the given amount with the stored currency through AppHelper.concatStrings; call
     * setCurrency first, since the field starts as null.
     */
    public void setTvOutstandingCustomGroup(final String string) {
        binding.outstandingBubble.setText(AppHelper.getInstance().concatStrings(string, currency));
    }

    public void setTvTypeAccountCustomGroup(final String string) {
        binding.typeText.setText(string);
    }

}
