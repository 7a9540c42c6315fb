/*
 * Abstract data-binding base that keeps two views of an amount layout, a TextView and a bubble
 * view group, as public final fields; they are set once in the constructor from arguments a
 * subclass supplies, and nothing here rebinds or changes them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public abstract class AmountBubbleBaseBinding extends ViewDataBinding {
  public final TextView textView;
  
  public final TextViewBubbleCustomViewGroup amountBubble;
  
  public AmountBubbleBaseBinding(Object paramObject, View paramView, int paramInt, TextView paramTextView, TextViewBubbleCustomViewGroup paramTextViewBubbleCustomViewGroup) {
    super(paramObject, paramView, paramInt);
    this.textView = paramTextView;
    this.amountBubble = paramTextViewBubbleCustomViewGroup;
  }
}
