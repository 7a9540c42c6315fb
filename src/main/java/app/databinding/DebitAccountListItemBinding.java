/*
 * Abstract binding for the debit account list-item layout. It holds ten LinearLayout field rows,
 * one FrameLayout line, seventeen TextViewBubbleCustomViewGroup views and a type TextView as
 * public final fields. The constructor forwards the component, root and local field count to
 * ViewDataBinding and stores each view, while subclasses such as DebitAccountDetailBinding locate
 * the views. The static inflate methods inflate the layout and return the binding the data-binding
 * framework creates for it, typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public abstract class DebitAccountListItemBinding extends ViewDataBinding {
    /**
     * Each field is final and assigned once in the constructor. A null passed in stays null, so
     * code reading these fields depends on the subclass having found every view.
     */
    public final LinearLayout clearingHoldAmountField;

    public final LinearLayout encAvailableField;

    public final LinearLayout encLimitField;

    public final LinearLayout encUsedField;

    public final LinearLayout intradayAvailableField;

    public final LinearLayout intradayLimitField;

    public final LinearLayout intradayUsedField;

    public final LinearLayout odAvailableField;

    public final LinearLayout odLimitField;

    public final LinearLayout odLimitUsedField;

    /**
     * This is the only FrameLayout field; DebitAccountDetailBinding fills it from the
     * lineDebitAccount slot.
     */
    public final FrameLayout debitAccountLine;

    /**
     * outstandingBalanceBubble and outstandingBubble are separate views. In
     * DebitAccountDetailBinding the first comes from textOutstandingBalance (slot 7) and the
     * second from tvOutstandingCustomGroup (slot 8).
     */
    public final TextViewBubbleCustomViewGroup outstandingBalanceBubble;

    public final TextViewBubbleCustomViewGroup availableBubble;

    public final TextViewBubbleCustomViewGroup clearingHoldAmountBubble;

    public final TextViewBubbleCustomViewGroup currencyBubble;

    public final TextViewBubbleCustomViewGroup decimalBubble;

    public final TextViewBubbleCustomViewGroup encAvailableBubble;

    public final TextViewBubbleCustomViewGroup encLimitBubble;

    public final TextViewBubbleCustomViewGroup encUsedBubble;

    public final TextViewBubbleCustomViewGroup idAccountBubble;

    public final TextViewBubbleCustomViewGroup intradayAvailableBubble;

    public final TextViewBubbleCustomViewGroup intradayLimitBubble;

    public final TextViewBubbleCustomViewGroup intradayUsedBubble;

    public final TextViewBubbleCustomViewGroup nameAccountBubble;

    public final TextViewBubbleCustomViewGroup odAvailableBubble;

    public final TextViewBubbleCustomViewGroup odLimitBubble;

    public final TextViewBubbleCustomViewGroup odLimitUsedBubble;

    public final TextViewBubbleCustomViewGroup outstandingBubble;

    /**
     * Unlike the bubble fields, this is a plain TextView; DebitAccountDetailBinding fills it from
     * tvType.
     */
    public final TextView typeText;

    /**
     * Views are passed by position and many share a type, so swapping two arguments of the same
     * type still compiles but puts a view in the wrong field. Subclasses must follow this exact
     * order.
     */
    public DebitAccountListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       LinearLayout clearingHoldAmountField, LinearLayout encAvailableField,
                                       LinearLayout encLimitField,
                                       LinearLayout encUsedField, LinearLayout intradayAvailableField,
                                       LinearLayout intradayLimitField,
                                       LinearLayout intradayUsedField, LinearLayout odAvailableField,
                                       LinearLayout odLimitField,
                                       LinearLayout odLimitUsedField, FrameLayout debitAccountLine,
                                       TextViewBubbleCustomViewGroup outstandingBalanceBubble,
                                       TextViewBubbleCustomViewGroup availableBubble,
                                       TextViewBubbleCustomViewGroup clearingHoldAmountBubble,
                                       TextViewBubbleCustomViewGroup currencyBubble,
                                       TextViewBubbleCustomViewGroup decimalBubble,
                                       TextViewBubbleCustomViewGroup encAvailableBubble,
                                       TextViewBubbleCustomViewGroup encLimitBubble,
                                       TextViewBubbleCustomViewGroup encUsedBubble,
                                       TextViewBubbleCustomViewGroup idAccountBubble,
                                       TextViewBubbleCustomViewGroup intradayAvailableBubble,
                                       TextViewBubbleCustomViewGroup intradayLimitBubble,
                                       TextViewBubbleCustomViewGroup intradayUsedBubble,
                                       TextViewBubbleCustomViewGroup nameAccountBubble,
                                       TextViewBubbleCustomViewGroup odAvailableBubble,
                                       TextViewBubbleCustomViewGroup odLimitBubble,
                                       TextViewBubbleCustomViewGroup odLimitUsedBubble,
                                       TextViewBubbleCustomViewGroup outstandingBubble, TextView typeText) {
        // _localFieldCount tells ViewDataBinding how many observable local fields to track;
        // DebitAccountDetailBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.clearingHoldAmountField = clearingHoldAmountField;
        this.encAvailableField = encAvailableField;
        this.encLimitField = encLimitField;
        this.encUsedField = encUsedField;
        this.intradayAvailableField = intradayAvailableField;
        this.intradayLimitField = intradayLimitField;
        this.intradayUsedField = intradayUsedField;
        this.odAvailableField = odAvailableField;
        this.odLimitField = odLimitField;
        this.odLimitUsedField = odLimitUsedField;
        this.debitAccountLine = debitAccountLine;
        this.outstandingBalanceBubble = outstandingBalanceBubble;
        this.availableBubble = availableBubble;
        this.clearingHoldAmountBubble = clearingHoldAmountBubble;
        this.currencyBubble = currencyBubble;
        this.decimalBubble = decimalBubble;
        this.encAvailableBubble = encAvailableBubble;
        this.encLimitBubble = encLimitBubble;
        this.encUsedBubble = encUsedBubble;
        this.idAccountBubble = idAccountBubble;
        this.intradayAvailableBubble = intradayAvailableBubble;
        this.intradayLimitBubble = intradayLimitBubble;
        this.intradayUsedBubble = intradayUsedBubble;
        this.nameAccountBubble = nameAccountBubble;
        this.odAvailableBubble = odAvailableBubble;
        this.odLimitBubble = odLimitBubble;
        this.odLimitUsedBubble = odLimitUsedBubble;
        this.outstandingBubble = outstandingBubble;
        this.typeText = typeText;
    }

    /**
     * Inflates R.layout.layout_listview_debit_account through ViewDataBinding.inflateInternal,
     * passing the binding component as a plain Object. The result is whichever binding the
     * framework builds for that layout, returned as this abstract type.
     */
    @Deprecated
    public static DebitAccountListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                      boolean attachToRoot, Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_listview_debit_account, root, attachToRoot, _bindingComponent);
    }

    /**
     * attachToRoot decides, as with LayoutInflater, whether the inflated view is added to root or
     * root only supplies layout parameters.
     */
    public static DebitAccountListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                      boolean attachToRoot) {
        // Supplies DataBindingUtil.getDefaultComponent(), which is null unless the app has set a
        // default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
