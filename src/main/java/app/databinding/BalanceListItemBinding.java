/*
 * Holds typed references to the views of one row in a balance list, inflated from
 * layout_listview_balance. The row has row layouts, an info button, two plain text views and many
 * bubble text view groups. The constructor assigns its view arguments to fields strictly by
 * position. The static inflate methods create a row through the data binding library, with inflate
 * filling in the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public abstract class BalanceListItemBinding extends ViewDataBinding {
    /**
     * Assigned from the first view argument. The remaining row layouts, btnInfo and layoutRowL
     * take the next twelve arguments, in the same order as the field declarations.
     */
    public final LinearLayout layoutRowA;

    public final LinearLayout layoutRowB;

    public final LinearLayout layoutRowC;

    public final LinearLayout layoutRowD;

    public final LinearLayout layoutRowE;

    public final LinearLayout layoutRowF;

    public final LinearLayout layoutRowG;

    public final LinearLayout layoutRowH;

    public final LinearLayout layoutRowI;

    public final LinearLayout layoutRowJ;

    /**
     * The only button in the row; it is the eleventh view argument, between layoutRowJ and
     * layoutRowK.
     */
    public final ImageButton btnInfo;

    public final LinearLayout layoutRowK;

    /**
     * Unlike the other row fields this is a FrameLayout, taken from the rootLayout argument.
     */
    public final FrameLayout layoutRowL;

    /**
     * The bubble text groups start here and take view arguments 14 onward, in declaration order.
     */
    public final TextViewBubbleCustomViewGroup tvAccount;

    public final TextViewBubbleCustomViewGroup tvAmount;

    public final TextViewBubbleCustomViewGroup tvA3Available;

    public final TextViewBubbleCustomViewGroup tvClearingHold;

    public final TextViewBubbleCustomViewGroup tvClearingHoldCurrency;

    /**
     * tvTitle and tvSubtitle are the only plain TextView fields; they take view arguments 19 and
     * 20.
     */
    public final TextView tvTitle;

    public final TextView tvSubtitle;

    public final TextViewBubbleCustomViewGroup tvEncAvailable;

    public final TextViewBubbleCustomViewGroup tvEncAvailableCurrency;

    public final TextViewBubbleCustomViewGroup tvEncLimit;

    public final TextViewBubbleCustomViewGroup tvEncLimitCurrency;

    public final TextViewBubbleCustomViewGroup tvEncUsed;

    public final TextViewBubbleCustomViewGroup tvEncUsedCurrency;

    /**
     * Filled from tvC4Available, the 27th view argument.
     */
    public final TextViewBubbleCustomViewGroup tvHeader;

    public final TextViewBubbleCustomViewGroup tvIntraDayAvailable;

    public final TextViewBubbleCustomViewGroup tvIntraDayAvailableCurrency;

    public final TextViewBubbleCustomViewGroup tvIntraDayLimit;

    public final TextViewBubbleCustomViewGroup tvIntraDayLimitCurrency;

    public final TextViewBubbleCustomViewGroup tvIntraDayUsed;

    public final TextViewBubbleCustomViewGroup tvIntraDayUsedCurrency;

    /**
     * tvMoneyOutstanding and tvName take tvD5Available and tvD6Available, view arguments 34 and
     * 35.
     */
    public final TextViewBubbleCustomViewGroup tvMoneyOutstanding;

    public final TextViewBubbleCustomViewGroup tvName;

    /**
     * Filled from tvE1Available. The E arguments go from E1 to E4 to E6, so tvODAvailableCurrency
     * and tvODLimit take tvE4Available and tvE6Available.
     */
    public final TextViewBubbleCustomViewGroup tvODAvailable;

    public final TextViewBubbleCustomViewGroup tvODAvailableCurrency;

    public final TextViewBubbleCustomViewGroup tvODLimit;

    public final TextViewBubbleCustomViewGroup tvODLimitCurrency;

    public final TextViewBubbleCustomViewGroup tvODLimitUsed;

    public final TextViewBubbleCustomViewGroup tvODLimitUsedCurrency;

    public final TextViewBubbleCustomViewGroup tvOutstanding;

    /**
     * Each field receives the argument at the same position, whatever the parameter is called. For
     * example, the 14th view argument, tvA1Available, becomes tvAccount, and the 24th,
     * tvC1Available, becomes tvEncLimitCurrency. A caller must pass all 42 views in this order,
     * and each is stored as given with no check beyond the declared parameter types.
     */
    public BalanceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  LinearLayout aBankLayout, LinearLayout cHomeStateRuchLayout,
                                  LinearLayout cbeBankLayout, LinearLayout cbmBankLayout,
                                  LinearLayout dFundLayout, LinearLayout dummyLayout,
                                  LinearLayout eChequeLayout, LinearLayout eFundLayout,
                                  LinearLayout fLoanLayout, LinearLayout gOpenedLc, ImageButton imageBtnInfo,
                                  LinearLayout iSummaryLcLayout, FrameLayout rootLayout,
                                  TextViewBubbleCustomViewGroup tvA1Available,
                                  TextViewBubbleCustomViewGroup tvA2Available,
                                  TextViewBubbleCustomViewGroup tvA3Available,
                                  TextViewBubbleCustomViewGroup tvA4Available,
                                  TextViewBubbleCustomViewGroup tvA5Available, TextView tvAvailableBalance,
                                  TextView tvBalance, TextViewBubbleCustomViewGroup tvB1Available,
                                  TextViewBubbleCustomViewGroup tvB2Available,
                                  TextViewBubbleCustomViewGroup tvB3Available,
                                  TextViewBubbleCustomViewGroup tvC1Available,
                                  TextViewBubbleCustomViewGroup tvC2Available,
                                  TextViewBubbleCustomViewGroup tvC3Available,
                                  TextViewBubbleCustomViewGroup tvC4Available,
                                  TextViewBubbleCustomViewGroup tvC5Available,
                                  TextViewBubbleCustomViewGroup tvC6Available,
                                  TextViewBubbleCustomViewGroup tvD1Available,
                                  TextViewBubbleCustomViewGroup tvD2Available,
                                  TextViewBubbleCustomViewGroup tvD3Available,
                                  TextViewBubbleCustomViewGroup tvD4Available,
                                  TextViewBubbleCustomViewGroup tvD5Available,
                                  TextViewBubbleCustomViewGroup tvD6Available,
                                  TextViewBubbleCustomViewGroup tvE1Available,
                                  TextViewBubbleCustomViewGroup tvE4Available,
                                  TextViewBubbleCustomViewGroup tvE6Available,
                                  TextViewBubbleCustomViewGroup tvF1Available,
                                  TextViewBubbleCustomViewGroup tvF2Available,
                                  TextViewBubbleCustomViewGroup tvF3Available,
                                  TextViewBubbleCustomViewGroup tvF4Available) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRowA = aBankLayout;
        this.layoutRowB = cHomeStateRuchLayout;
        this.layoutRowC = cbeBankLayout;
        this.layoutRowD = cbmBankLayout;
        this.layoutRowE = dFundLayout;
        this.layoutRowF = dummyLayout;
        this.layoutRowG = eChequeLayout;
        this.layoutRowH = eFundLayout;
        this.layoutRowI = fLoanLayout;
        this.layoutRowJ = gOpenedLc;
        this.btnInfo = imageBtnInfo;
        this.layoutRowK = iSummaryLcLayout;
        this.layoutRowL = rootLayout;
        this.tvAccount = tvA1Available;
        this.tvAmount = tvA2Available;
        // This is the one bubble field whose parameter name matches its field name; it is the
        // third of the five tvA arguments.
        this.tvA3Available = tvA3Available;
        this.tvClearingHold = tvA4Available;
        this.tvClearingHoldCurrency = tvA5Available;
        this.tvTitle = tvAvailableBalance;
        this.tvSubtitle = tvBalance;
        this.tvEncAvailable = tvB1Available;
        this.tvEncAvailableCurrency = tvB2Available;
        this.tvEncLimit = tvB3Available;
        this.tvEncLimitCurrency = tvC1Available;
        this.tvEncUsed = tvC2Available;
        this.tvEncUsedCurrency = tvC3Available;
        this.tvHeader = tvC4Available;
        this.tvIntraDayAvailable = tvC5Available;
        this.tvIntraDayAvailableCurrency = tvC6Available;
        this.tvIntraDayLimit = tvD1Available;
        this.tvIntraDayLimitCurrency = tvD2Available;
        this.tvIntraDayUsed = tvD3Available;
        this.tvIntraDayUsedCurrency = tvD4Available;
        this.tvMoneyOutstanding = tvD5Available;
        this.tvName = tvD6Available;
        this.tvODAvailable = tvE1Available;
        this.tvODAvailableCurrency = tvE4Available;
        this.tvODLimit = tvE6Available;
        this.tvODLimitCurrency = tvF1Available;
        this.tvODLimitUsed = tvF2Available;
        this.tvODLimitUsedCurrency = tvF3Available;
        // The last argument, tvF4Available, fills the last declared field.
        this.tvOutstanding = tvF4Available;
    }

    /**
     * Inflates layout_listview_balance through the data binding library with the given component
     * and returns the binding created for that layout. The root argument supplies layout
     * parameters, and when attachToRoot is true the new row is also added to it. The result is
     * typed as this class, so the layout must map to a subclass of it.
     */
    @Deprecated
    public static BalanceListItemBinding inflateWithComponent(LayoutInflater inflater,
                                                              ViewGroup root, boolean attachToRoot,
                                                              Object component) {
        return ViewDataBinding.<BalanceListItemBinding>inflateInternal(inflater, R.layout.layout_listview_balance, root, attachToRoot, component);
    }

    /**
     * Convenience form that passes the default binding component from DataBindingUtil. It goes
     * through the deprecated method, so both paths inflate the same layout.
     */
    public static BalanceListItemBinding inflate(LayoutInflater inflater,
                                                 ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
