/*
 * Holds final references to one menu item's views: two linear layouts, an icon and a label.
 * MenuItemBinding takes rootLayout from slot 0, the root, and background from slot 1. All four are
 * assigned once in the constructor, after the component, root and observed-field count go to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MenuItemBaseBinding extends ViewDataBinding {
  public final LinearLayout background;

  public final LinearLayout rootLayout;

  public final ImageView imgMenu;

  public final TextView tvLabel;

  public MenuItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout background, LinearLayout rootLayout, ImageView imgMenu, TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.rootLayout = rootLayout;
    this.imgMenu = imgMenu;
    this.tvLabel = tvLabel;
  }
}
