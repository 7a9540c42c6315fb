/*
 * Inflates the transaction item layout into itself and exposes setters for the date, name,
 * submitted and time text and for the background colours of the top and bottom line layouts. The
 * four text views share this group as their click listener, and each tap toggles that view's
 * bubble. Instance state is saved and restored by wrapping the parent's state in a SavedState.
 */
package th.co.torvenor.kbank_gcp.custom_view.transaction;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import base.BaseViewGroup;

import app.databinding.TransactionItemBaseBinding;

import state.SavedState;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public class TransactionCustomViewGroup extends BaseViewGroup implements View.OnClickListener {

    /**
     * Created by initBinding in the constructor and used by every setter and click check after
     * that.
     */
    public TransactionItemBaseBinding binding;

    /**
     * initBinding must run before bindClickListeners, which reads the views it creates.
     */
    public TransactionCustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
        bindClickListeners();
        initAttributes(attrs, 0, 0);
    }

    public final void initBinding() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = TransactionItemBaseBinding.inflate(inflater, this, true);
    }

    public final void bindClickListeners() {
        binding.dateTextView.setOnClickListener(this);
        binding.nameTextView.setOnClickListener(this);
        binding.submittedTextView.setOnClickListener(this);
        binding.timeTextView.setOnClickListener(this);
    }

    public final void initAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {

    }

    /**
     * Takes a colour int, not a resource id, and sets it as the bottomLineLayout background;
     * setFlLineTop does the same for the top line.
     */
    public void setFlLineBottom(int color) {
        binding.bottomLineLayout.setBackgroundColor(color);
    }

    public void setFlLineTop(int color) {
        binding.topLineLayout.setBackgroundColor(color);
    }

    public void setTvTransactionDateCustomViewGroup(String value) {
        binding.dateTextView.setText(value);
    }

    public void setTvTransactionNameCustomViewGroup(String value) {
        binding.nameTextView.setText(value);
    }

    public void setTvTransactionSummittedCustomViewGroup(String value) {
        binding.submittedTextView.setText(value);
    }

    public void setTvTransactionTimeCustomViewGroup(String value) {
        binding.timeTextView.setText(value);
    }

    @Override
    public void onClick(View v) {
        // All four views are cast to TextViewBubbleCustomViewGroup, so the layout must declare
        // them as that type or the cast throws ClassCastException.
        if (v == binding.dateTextView
                || v == binding.nameTextView
                || v == binding.submittedTextView) {
            TextViewBubbleCustomViewGroup textViewBubbleCustomViewGroup = (TextViewBubbleCustomViewGroup) v;
            textViewBubbleCustomViewGroup.toggleEllipsizedBubble(v, textViewBubbleCustomViewGroup);
        } else if (v == binding.timeTextView) {
            TextViewBubbleCustomViewGroup textViewBubbleCustomViewGroup = (TextViewBubbleCustomViewGroup) v;
            textViewBubbleCustomViewGroup.toggleEllipsizedBubble(v, textViewBubbleCustomViewGroup);
        }
    }

    //----------------------------------Save state----------------------------------//
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The incoming state must be the SavedState made by onSaveInstanceState; the parent
        // restores its part first.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        savedState.restore();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState);
    }

}
