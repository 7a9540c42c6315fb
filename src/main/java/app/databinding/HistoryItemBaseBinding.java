package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public abstract class HistoryItemBaseBinding extends ViewDataBinding {
  public final FrameLayout container;

  /**
   * In HistoryItemBinding this comes from the view with id image_btnDown, slot 11.
   */
  public final ImageButton btnDown;

  public final AdjustableImageView imgIcon;

  /**
   * In HistoryItemBinding this comes from slot 12, the view with id layoutVisible.
   */
  public final LinearLayout layoutVisible;

  public final TextView tvActionDate;

  public final TextView tvActionTime;

  public final TextViewBubbleCustomViewGroup tvDate;

  public final TextViewBubbleCustomViewGroup tvLine0Col0;

  public final TextViewBubbleCustomViewGroup tvLine0Col1;

  public final TextViewBubbleCustomViewGroup tvLine1Col0;

  public final TextViewBubbleCustomViewGroup tvLine1Col1;

  public final TextViewBubbleCustomViewGroup tvLine2Col0;

  public final TextViewBubbleCustomViewGroup tvLine2Col1;

  public final TextView tvLine3Col1;

  public final TextView tvLine4Col1;

  public final TextView tvLine5Col1;

  public final TextView tvLine6Col1;

  public final TextView tvLine7Col1;

  public final TextView tvLine8Col1;

  public final TextView tvRow2Col1Thb;

  public final TextView tvRow3Decimal;

  /**
   * The parameters arrive in the same order as the fields are declared. HistoryItemBinding passes
   * 0 as the observed-field count, since the row has no included bindings.
   */
  public HistoryItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageButton btnDown, AdjustableImageView imgIcon,
      LinearLayout layoutVisible, TextView tvActionDate, TextView tvActionTime,
      TextViewBubbleCustomViewGroup tvDate, TextViewBubbleCustomViewGroup tvLine0Col0,
      TextViewBubbleCustomViewGroup tvLine0Col1, TextViewBubbleCustomViewGroup tvLine1Col0,
      TextViewBubbleCustomViewGroup tvLine1Col1, TextViewBubbleCustomViewGroup tvLine2Col0,
      TextViewBubbleCustomViewGroup tvLine2Col1, TextView tvLine3Col1, TextView tvLine4Col1,
      TextView tvLine5Col1, TextView tvLine6Col1, TextView tvLine7Col1, TextView tvLine8Col1,
      TextView tvRow2Col1Thb, TextView tvRow3Decimal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.btnDown = btnDown;
    this.imgIcon = imgIcon;
    this.layoutVisible = layoutVisible;
    this.tvActionDate = tvActionDate;
    this.tvActionTime = tvActionTime;
    this.tvDate = tvDate;
    this.tvLine0Col0 = tvLine0Col0;
    this.tvLine0Col1 = tvLine0Col1;
    this.tvLine1Col0 = tvLine1Col0;
    this.tvLine1Col1 = tvLine1Col1;
    this.tvLine2Col0 = tvLine2Col0;
    this.tvLine2Col1 = tvLine2Col1;
    this.tvLine3Col1 = tvLine3Col1;
    this.tvLine4Col1 = tvLine4Col1;
    this.tvLine5Col1 = tvLine5Col1;
    this.tvLine6Col1 = tvLine6Col1;
    this.tvLine7Col1 = tvLine7Col1;
    this.tvLine8Col1 = tvLine8Col1;
    this.tvRow2Col1Thb = tvRow2Col1Thb;
    this.tvRow3Decimal = tvRow3Decimal;
  }
}
