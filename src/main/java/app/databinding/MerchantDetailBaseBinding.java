/*
 * Abstract data-binding base for a merchant detail layout. It holds three reference row layouts,
 * three label bubbles and three value bubbles for those references, plus bubbles for the company
 * code, the merchant description and an amount split into whole and decimal parts. All are public
 * final fields, assigned once from constructor arguments that MerchantDetailBinding takes from its
 * mapped slots.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public abstract class MerchantDetailBaseBinding extends ViewDataBinding {
  public final LinearLayout ref1Layout;
  
  public final LinearLayout ref2Layout;
  
  public final LinearLayout ref3Layout;
  
  public final TextViewBubbleCustomViewGroup labelReference1;
  
  public final TextViewBubbleCustomViewGroup labelReference2;
  
  public final TextViewBubbleCustomViewGroup labelReference3;
  
  public final TextViewBubbleCustomViewGroup amount;
  
  public final TextViewBubbleCustomViewGroup amountDecimal;
  
  public final TextViewBubbleCustomViewGroup compCode;
  
  public final TextViewBubbleCustomViewGroup merchantDesc;
  
  public final TextViewBubbleCustomViewGroup reference1;
  
  public final TextViewBubbleCustomViewGroup reference2;
  
  public final TextViewBubbleCustomViewGroup reference3;
  
  /**
   * Parameter order is not slot order. The ten bubbles arrive as the three labels, the amount, the
   * decimal part, the company code, the description and then the three reference values.
   * MerchantDetailBinding passes slots 4, 7, 10, 12, 13, 1, 2, 5, 8 and 11 in that order. The two
   * lists must stay aligned, because every bubble argument has the same type and a swap still
   * compiles.
   */
  public MerchantDetailBaseBinding(Object paramObject, View paramView, int paramInt, LinearLayout paramLinearLayout1, LinearLayout paramLinearLayout2, LinearLayout paramLinearLayout3, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup1, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup2, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup3, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup4, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup5, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup6, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup7, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup8, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup9, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup10) {
    super(paramObject, paramView, paramInt);
    this.ref1Layout = paramLinearLayout1;
    this.ref2Layout = paramLinearLayout2;
    this.ref3Layout = paramLinearLayout3;
    this.labelReference1 = paramTextViewBubbleCustomViewGroup1;
    this.labelReference2 = paramTextViewBubbleCustomViewGroup2;
    this.labelReference3 = paramTextViewBubbleCustomViewGroup3;
    this.amount = paramTextViewBubbleCustomViewGroup4;
    this.amountDecimal = paramTextViewBubbleCustomViewGroup5;
    this.compCode = paramTextViewBubbleCustomViewGroup6;
    this.merchantDesc = paramTextViewBubbleCustomViewGroup7;
    this.reference1 = paramTextViewBubbleCustomViewGroup8;
    this.reference2 = paramTextViewBubbleCustomViewGroup9;
    this.reference3 = paramTextViewBubbleCustomViewGroup10;
  }
}
