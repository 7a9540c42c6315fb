/*
 * Declares the view references shared by beneficiary list row bindings. The static inflate helpers
 * inflate layout_listview_beneficiary and return the binding that the data binding runtime creates
 * for that layout. Subclasses supply the views through the constructor, which stores them in final
 * public fields after ViewDataBinding's own constructor has run.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.kasikornbank.corp.mbanking.R;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public abstract class BeneficiaryListBinding extends ViewDataBinding {

    public final AdjustableImageView imageBankIcon;
    public final TextViewBubbleCustomViewGroup textAccountNumber;
    public final TextViewBubbleCustomViewGroup textName;

    public final TextViewBubbleCustomViewGroup textBalance;
    public final TextViewBubbleCustomViewGroup textThb;

    /**
     * localFieldCount is passed straight to ViewDataBinding, and each view argument is stored
     * exactly as given.
     */
    public BeneficiaryListBinding(Object bindingComponent,
                                  View root,
                                  int localFieldCount,
                                  AdjustableImageView imageBankIcon,
                                  TextViewBubbleCustomViewGroup textAccountNumber,
                                  TextViewBubbleCustomViewGroup textName,
                                  TextViewBubbleCustomViewGroup textBalance,
                                  TextViewBubbleCustomViewGroup textThb) {
        super(bindingComponent, root, localFieldCount);
        this.imageBankIcon = imageBankIcon;
        this.textAccountNumber = textAccountNumber;
        this.textName = textName;
        this.textBalance = textBalance;
        this.textThb = textThb;
    }

    @Deprecated
    public static BeneficiaryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_listview_beneficiary, root, attachToRoot, component);
    }

    public static BeneficiaryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, which is null unless one has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
