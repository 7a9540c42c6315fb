/*
 * Inflates the balance list item layout into itself and fills it through setters. Plain setters
 * write the header, account, name, amount and outstanding text. Each optional balance row is shown
 * with its value and the stored currency, or hidden when the value is empty. The currency field is
 * shared state that each setter reads at call time, so setCurrency must come first. Taps on the
 * main text views toggle their bubble, btnInfo reveals row K through showBubbleFromDown, and a tap
 * on row K hides it again; saved state wraps the parent's state in a SavedState.
 */
package th.co.torvenor.kbank_gcp.custom_view.balance;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.kasikornbank.corp.mbanking.R;

import base.BaseViewGroup;

import app.core.AppHelper;

import app.databinding.BalanceListItemBinding;

import state.SavedState;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public class BalanceCustomViewGroup extends BaseViewGroup implements View.OnClickListener {

    /**
     * Set by initBinding in the constructor; every other method dereferences it, so none may run
     * before construction finishes.
     */
    public BalanceListItemBinding binding;
    /**
     * Copied into a row's currency label at the moment that row's setter runs, so changing it
     * later leaves rows already filled unchanged; refreshCurrency and setTvMoneyOutstanding read
     * it afresh on each call.
     */
    public String currency;

    /**
     * Order matters: bindClickListeners reads the views that initBinding creates.
     * bubbleDismissListener is a field initializer, so it runs after super returns and before this
     * body, and is already set when it is bound.
     */
    public BalanceCustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
        bindClickListeners();
        initAttributes(attrs, 0, 0);
    }

    public final void initBinding() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout as children of this group, so no separate
        // addView is needed.
        binding = BalanceListItemBinding.inflate(inflater, this, true);
    }

    public final void bindClickListeners() {
        binding.tvHeader.setOnClickListener(this);
        binding.tvAccount.setOnClickListener(this);
        binding.tvName.setOnClickListener(this);
        binding.tvOutstanding.setOnClickListener(this);
        binding.tvMoneyOutstanding.setOnClickListener(this);
        binding.tvAmount.setOnClickListener(this);
        // Row K gets its own listener instead of this, so a tap on it only hides the bubble and
        // never reaches the toggle logic in onClick.
        binding.layoutRowK.setOnClickListener(bubbleDismissListener);
    }

    public final void initAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {

    }

    public void refreshCurrency() {
        // Reads currency at call time; for example, after setCurrency("USD") a refresh shows USD
        // in the title.
        binding.tvTitle.setText(currency);
    }

    public ImageButton getImageBtnDown() {
        return binding.btnInfo;
    }

    public void setColorTvHeaderCustomViewGroup(int color) {
        binding.tvHeader.setTextColor(color);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setTvAccountCustomViewGroup(String value) {
        binding.tvAccount.setText(value);
    }

    public void setTvAmountCustomViewGroup(String value) {
        binding.tvAmount.setText(value);
    }

    /**
     * Shared by all the optional row setters. A non-empty value fills the row and its currency
     * label from the current currency, then shows both the row and row L. An empty value hides
     * only the row, so row L stays visible if an earlier call showed it. A null value throws
     * NullPointerException at equalsIgnoreCase.
     */
    public void setTvClearingHoldCustomGroup(String value) {
        if (!value.equalsIgnoreCase("")) {
            binding.tvClearingHold.setText(value);
            binding.tvClearingHoldCurrency.setText(currency);
            binding.layoutRowA.setVisibility(VISIBLE);
            binding.layoutRowL.setVisibility(VISIBLE);
        } else {
            binding.layoutRowA.setVisibility(GONE);
        }
    }

    public void setTvDecimal(String value) {
        binding.tvSubtitle.setText(value);
    }

    public void setTvENCAvailableCustomGroup(String value) {
        if (!value.equalsIgnoreCase("")) {
            binding.tvEncAvailable.setText(value);
            binding.tvEncAvailableCurrency.setText(currency);
            binding.layoutRowB.setVisibility(VISIBLE);
            binding.layoutRowL.setVisibility(VISIBLE);
        } else {
            binding.layoutRowB.setVisibility(GONE);
        }
    }

    public void setTvENCLimitCustomGroup(String value) {
        if (!value.equalsIgnoreCase("")) {
            binding.tvEncLimit.setText(value);
            binding.tvEncLimitCurrency.setText(currency);
            binding.layoutRowC.setVisibility(VISIBLE);
            binding.layoutRowL.setVisibility(VISIBLE);
        } else {
            binding.layoutRowC.setVisibility(GONE);
        }
    }

    public void setTvENCUsedCustomGroup(String value) {
        if (!value.equalsIgnoreCase("")) {
            binding.tvEncUsed.setText(value);
            binding.tvEncUsedCurrency.setText(currency);
            binding.layoutRowD.setVisibility(VISIBLE);
            binding.layoutRowL.setVisibility(VISIBLE);
        } else {
            binding.layoutRowD.setVisibility(GONE);
        }
    }

    public void setTvHeaderCustomViewGroup(String value) {
        binding.tvHeader.setText(value);
    }

    public void setTvIntraDayAvailableCustomGroup(String value) {
        if (!value.equalsIgnoreCase("")) {
            binding.tvIntraDayAvailable.setText(value);
            binding.tvIntraDayAvailableCurrency.setText(currency);
            binding.layoutRowE.setVisibility(VISIBLE);
            binding.layoutRowL.setVisibility(VISIBLE);
        } else {
            binding.layoutRowE.setVisibility(GONE);
        }
    }

    public void setTvIntraDayLimitCustomGroup(String value) {
        if (!value.equalsIgnoreCase("")) {
            binding.tvIntraDayLimit.setText(value);
            binding.tvIntraDayLimitCurrency.setText(currency);
            binding.layoutRowF.setVisibility(VISIBLE);
            binding.layoutRowL.setVisibility(VISIBLE);
        } else {
            binding.layoutRowF.setVisibility(GONE);
        }
    }

    public void setTvIntraDayUsedCustomGroup(String value) {
        if (!value.equalsIgnoreCase("")) {
            binding.tvIntraDayUsed.setText(value);
            binding.tvIntraDayUsedCurrency.setText(currency);
            binding.layoutRowG.setVisibility(VISIBLE);
            binding.layoutRowL.setVisibility(VISIBLE);
        } else {
            binding.layoutRowG.setVisibility(GONE);
        }
    }

    public void setTvMoneyOutstandingCustomViewGroup(String value) {
        // AppHelper builds the combined text from value and the current currency, so this text
        // also depends on setCurrency being called first.
        binding.tvMoneyOutstanding.setText(AppHelper.getInstance().concatStrings(value, currency));
    }

    public void setTvNameCustomViewGroup(String value) {
        binding.tvName.setText(value);
    }

    public void setTvODAvailableCustomGroup(String value) {
        if (!value.equalsIgnoreCase("")) {
            binding.tvODAvailable.setText(value);
            binding.tvODAvailableCurrency.setText(currency);
            binding.layoutRowH.setVisibility(VISIBLE);
            binding.layoutRowL.setVisibility(VISIBLE);
        } else {
            binding.layoutRowH.setVisibility(GONE);
        }
    }

    public void setTvODLimit(String value) {
        if (!value.equalsIgnoreCase("")) {
            binding.tvODLimit.setText(value);
            binding.tvODLimitCurrency.setText(currency);
            binding.layoutRowI.setVisibility(VISIBLE);
            binding.layoutRowL.setVisibility(VISIBLE);
        } else {
            binding.layoutRowI.setVisibility(GONE);
        }
    }

    public void setTvODLimitUsedCustomGroup(String value) {
        if (!value.equalsIgnoreCase("")) {
            binding.tvODLimitUsed.setText(value);
            binding.tvODLimitUsedCurrency.setText(currency);
            binding.layoutRowJ.setVisibility(VISIBLE);
            binding.layoutRowL.setVisibility(VISIBLE);
        } else {
            binding.layoutRowJ.setVisibility(GONE);
        }
    }

    public void setTvOutstandingCustomViewGroup(String value) {
        binding.tvOutstanding.setText(value);
    }

    @Override
    public void onClick(View v) {
        // These five views and tvAmount below are all cast to TextViewBubbleCustomViewGroup. The
        // cast only works if the layout declares them as that type; otherwise it throws
        // ClassCastException. The view is passed both as the anchor and as the bubble owner.
        if (v == binding.tvHeader
                || v == binding.tvAccount
                || v == binding.tvName
                || v == binding.tvOutstanding
                || v == binding.tvMoneyOutstanding) {
            TextViewBubbleCustomViewGroup textViewBubbleCustomViewGroup = (TextViewBubbleCustomViewGroup) v;
            textViewBubbleCustomViewGroup.toggleEllipsizedBubble(v, textViewBubbleCustomViewGroup);
        } else if (v == binding.tvAmount) {
            TextViewBubbleCustomViewGroup textViewBubbleCustomViewGroup = (TextViewBubbleCustomViewGroup) v;
            textViewBubbleCustomViewGroup.toggleEllipsizedBubble(v, textViewBubbleCustomViewGroup);
        }
    }

    //----------------------------------Save state----------------------------------//
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState below, since any other Parcelable fails
        // the cast. The parent gets its own part back before SavedState.restore runs.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        savedState.restore();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState);
    }


    public void showBubbleFromDown(View view) {
        // The animation is loaded on every call, even when the condition below does not hold.
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        // Acts only when the tap came from btnInfo and row K is hidden; a second call while row K
        // is showing does nothing.
        if (view == binding.btnInfo
                && binding.layoutRowK.getVisibility() == View.GONE) {
            // The animation starts before the row turns visible. Within this class,
            // bubbleDismissListener and hideBubbleInView are what bring btnInfo back after it is
            // hidden here.
            binding.layoutRowK.startAnimation(fadeIn);
            binding.layoutRowK.setVisibility(View.VISIBLE);
            binding.btnInfo.setVisibility(View.GONE);

        }
    }

    public void hideBubbleInView(View view, int tag) {
        // Looks up a descendant of view with id recyclerViewBalance and treats it as a
        // BalanceCustomViewGroup. It then applies the same hide as bubbleDismissListener to that
        // instance, not to this one. If no such view exists, findViewById returns null and the
        // next line throws.
        BalanceCustomViewGroup balanceCustomViewGroup = view.findViewById(R.id.recyclerViewBalance);
        balanceCustomViewGroup.binding.layoutRowK.setVisibility(View.GONE);
        balanceCustomViewGroup.binding.btnInfo.setVisibility(View.VISIBLE);
    }

    // Hides the bubble row again and brings back the down button
    public final OnClickListener bubbleDismissListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // The visibility check means a tap on a row that is already hidden changes nothing.
            if (v == binding.layoutRowK
                    && binding.layoutRowK.getVisibility() == View.VISIBLE) {
                binding.layoutRowK.setVisibility(View.GONE);
                binding.btnInfo.setVisibility(View.VISIBLE);
            }
        }
    };

}
