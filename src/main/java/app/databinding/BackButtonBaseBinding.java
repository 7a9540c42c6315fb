/*
 * Holds the views of a screen with a back-button toolbar: the toolbar's own binding object and the
 * content layout. Both are final and set only once, in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BackButtonBaseBinding extends ViewDataBinding {
  public final ToolbarBaseBinding layoutBtnBack;

  public final LinearLayout layoutContent;

  public BackButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBaseBinding layoutBtnBack, LinearLayout layoutContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBtnBack = layoutBtnBack;
    this.layoutContent = layoutContent;
  }
}
