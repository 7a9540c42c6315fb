/*
 * Abstract data-binding base for a terms screen. It keeps the included back-button binding, a
 * content layout and the terms text view as public final fields, each assigned once from the
 * constructor arguments that TermsBinding takes from slots 2, 1 and 3.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TermsBaseBinding extends ViewDataBinding {
  public final ToolbarBaseBinding layoutBtnBack;
  
  public final LinearLayout contentLayout;
  
  public final TextView termAndConditionLabel;
  
  public TermsBaseBinding(Object paramObject, View paramView, int paramInt, ToolbarBaseBinding paramToolbarBaseBinding, LinearLayout paramLinearLayout, TextView paramTextView) {
    super(paramObject, paramView, paramInt);
    this.layoutBtnBack = paramToolbarBaseBinding;
    this.contentLayout = paramLinearLayout;
    this.termAndConditionLabel = paramTextView;
  }
}
