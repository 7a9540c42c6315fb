/*
 * Holds final references to a help menu screen: the binding of the included back-button toolbar
 * and six linear layouts. One of the six, linearMenuExtra, is the view that holds the toolbar
 * include in HelpMenuBinding. The constructor stores each argument as given, after handing the
 * component, root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class HelpMenuBaseBinding extends ViewDataBinding {
  public final ToolbarBaseBinding layoutBtnBack;

  public final LinearLayout linearMenuApproval;

  public final LinearLayout linearMenuBalance;

  public final LinearLayout linearMenuFavorite;

  public final LinearLayout linearMenuHistory;

  public final LinearLayout linearMenuSummary;

  public final LinearLayout linearMenuExtra;

  public HelpMenuBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBaseBinding layoutBtnBack, LinearLayout linearMenuApproval,
      LinearLayout linearMenuBalance, LinearLayout linearMenuFavorite,
      LinearLayout linearMenuHistory, LinearLayout linearMenuSummary,
      LinearLayout linearMenuExtra) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBtnBack = layoutBtnBack;
    this.linearMenuApproval = linearMenuApproval;
    this.linearMenuBalance = linearMenuBalance;
    this.linearMenuFavorite = linearMenuFavorite;
    this.linearMenuHistory = linearMenuHistory;
    this.linearMenuSummary = linearMenuSummary;
    this.linearMenuExtra = linearMenuExtra;
  }
}
