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

/**
 * Holds the view references for the layout_listview_balance list item. The bubble text fields are
 * grouped by letter and number with gaps: E has only 1, 4 and 6, and B stops at 3. Code must not
 * assume a contiguous run when walking them.
 */
public abstract class BalanceListItemBinding extends ViewDataBinding {
    public final LinearLayout aBankLayout;

    public final LinearLayout cHomeStateRuchLayout;

    public final LinearLayout cbeBankLayout;

    public final LinearLayout cbmBankLayout;

    public final LinearLayout dFundLayout;

    public final LinearLayout dummyLayout;

    public final LinearLayout eChequeLayout;

    public final LinearLayout eFundLayout;

    public final LinearLayout fLoanLayout;

    public final LinearLayout gOpenedLc;

    public final ImageButton imageBtnInfo;

    public final LinearLayout iSummaryLcLayout;

    public final FrameLayout rootLayout;

    public final TextViewBubbleCustomViewGroup tvA1Available;

    public final TextViewBubbleCustomViewGroup tvA2Available;

    public final TextViewBubbleCustomViewGroup tvA3Available;

    public final TextViewBubbleCustomViewGroup tvA4Available;

    public final TextViewBubbleCustomViewGroup tvA5Available;

    public final TextView tvAvailableBalance;

    public final TextView tvBalance;

    public final TextViewBubbleCustomViewGroup tvB1Available;

    public final TextViewBubbleCustomViewGroup tvB2Available;

    public final TextViewBubbleCustomViewGroup tvB3Available;

    public final TextViewBubbleCustomViewGroup tvC1Available;

    public final TextViewBubbleCustomViewGroup tvC2Available;

    public final TextViewBubbleCustomViewGroup tvC3Available;

    public final TextViewBubbleCustomViewGroup tvC4Available;

    public final TextViewBubbleCustomViewGroup tvC5Available;

    public final TextViewBubbleCustomViewGroup tvC6Available;

    public final TextViewBubbleCustomViewGroup tvD1Available;

    public final TextViewBubbleCustomViewGroup tvD2Available;

    public final TextViewBubbleCustomViewGroup tvD3Available;

    public final TextViewBubbleCustomViewGroup tvD4Available;

    public final TextViewBubbleCustomViewGroup tvD5Available;

    public final TextViewBubbleCustomViewGroup tvD6Available;

    public final TextViewBubbleCustomViewGroup tvE1Available;

    public final TextViewBubbleCustomViewGroup tvE4Available;

    public final TextViewBubbleCustomViewGroup tvE6Available;

    public final TextViewBubbleCustomViewGroup tvF1Available;

    public final TextViewBubbleCustomViewGroup tvF2Available;

    public final TextViewBubbleCustomViewGroup tvF3Available;

    public final TextViewBubbleCustomViewGroup tvF4Available;

    /**
     * The parameter order must match the argument order of the subclass super call. It runs
     * through ten LinearLayouts, then the info button, then one more LinearLayout and the root
     * FrameLayout. After that come 27 TextViewBubbleCustomViewGroup parameters, broken only by
     * tvAvailableBalance and tvBalance between A5 and B1. Because so many share a type, an
     * off-by-one or a swap compiles cleanly and puts a different bubble into each field.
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
        this.aBankLayout = aBankLayout;
        this.cHomeStateRuchLayout = cHomeStateRuchLayout;
        this.cbeBankLayout = cbeBankLayout;
        this.cbmBankLayout = cbmBankLayout;
        this.dFundLayout = dFundLayout;
        this.dummyLayout = dummyLayout;
        this.eChequeLayout = eChequeLayout;
        this.eFundLayout = eFundLayout;
        this.fLoanLayout = fLoanLayout;
        this.gOpenedLc = gOpenedLc;
        this.imageBtnInfo = imageBtnInfo;
        this.iSummaryLcLayout = iSummaryLcLayout;
        this.rootLayout = rootLayout;
        this.tvA1Available = tvA1Available;
        this.tvA2Available = tvA2Available;
        this.tvA3Available = tvA3Available;
        this.tvA4Available = tvA4Available;
        this.tvA5Available = tvA5Available;
        this.tvAvailableBalance = tvAvailableBalance;
        this.tvBalance = tvBalance;
        this.tvB1Available = tvB1Available;
        this.tvB2Available = tvB2Available;
        this.tvB3Available = tvB3Available;
        this.tvC1Available = tvC1Available;
        this.tvC2Available = tvC2Available;
        this.tvC3Available = tvC3Available;
        this.tvC4Available = tvC4Available;
        this.tvC5Available = tvC5Available;
        this.tvC6Available = tvC6Available;
        this.tvD1Available = tvD1Available;
        this.tvD2Available = tvD2Available;
        this.tvD3Available = tvD3Available;
        this.tvD4Available = tvD4Available;
        this.tvD5Available = tvD5Available;
        this.tvD6Available = tvD6Available;
        this.tvE1Available = tvE1Available;
        this.tvE4Available = tvE4Available;
        this.tvE6Available = tvE6Available;
        this.tvF1Available = tvF1Available;
        this.tvF2Available = tvF2Available;
        this.tvF3Available = tvF3Available;
        this.tvF4Available = tvF4Available;
    }

    /**
     * Inflates layout_listview_balance with an explicit binding component. When attachToRoot is
     * true the item is added to root; when it is false, root only supplies layout params.
     */
    @Deprecated
    public static BalanceListItemBinding inflateWithComponent(LayoutInflater inflater,
                                                              ViewGroup root, boolean attachToRoot,
                                                              Object component) {
        // The type argument fixes the return type. If the layout's binding is not a
        // BalanceListItemBinding, the cast fails at runtime with a ClassCastException.
        return ViewDataBinding.<BalanceListItemBinding>inflateInternal(inflater, R.layout.layout_listview_balance, root, attachToRoot, component);
    }

    /**
     * Passes DataBindingUtil's default component, which is null unless one has been set with
     * DataBindingUtil.setDefaultComponent.
     */
    public static BalanceListItemBinding inflate(LayoutInflater inflater,
                                                 ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
