/*
 * Abstract data-binding base holding three bubble view groups, for a type name, its amount and a
 * currency, set once from constructor arguments.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public abstract class TypeAmountBaseBinding extends ViewDataBinding {
  public final TextViewBubbleCustomViewGroup typeName;
  
  public final TextViewBubbleCustomViewGroup typeAmount;
  
  public final TextViewBubbleCustomViewGroup currency;
  
  /**
   * All three parameters share one type, so position alone decides the field; TypeAmountBinding
   * passes slots 1, 2 and 3 in this order.
   */
  public TypeAmountBaseBinding(Object paramObject, View paramView, int paramInt, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup1, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup2, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup3) {
    super(paramObject, paramView, paramInt);
    this.typeName = paramTextViewBubbleCustomViewGroup1;
    this.typeAmount = paramTextViewBubbleCustomViewGroup2;
    this.currency = paramTextViewBubbleCustomViewGroup3;
  }
}
