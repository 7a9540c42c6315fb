/*
 * Holds final references to a back image button and to title and subtitle text views. Each is
 * assigned once, in the constructor, after the component, root and observed-field count go to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonsBaseBinding extends ViewDataBinding {
  public final ImageButton btnBack;

  public final TextView tvTitle;

  public final TextView tvSubtitle;

  public ButtonsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, TextView tvTitle, TextView tvSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }
}
