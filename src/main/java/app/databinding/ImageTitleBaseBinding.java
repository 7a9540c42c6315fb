/*
 * Holds final references to an image-and-title header: an icon image view and a title text view,
 * both set only in the constructor. HistoryBinding uses this type for its included header.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

public abstract class ImageTitleBaseBinding extends ViewDataBinding {
  public final AdjustableImageView imgIcon;

  public final TextView tvTitle;

  public ImageTitleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdjustableImageView imgIcon, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon;
    this.tvTitle = tvTitle;
  }
}
