/*
 * Holds final references to the views of a details screen, from a header image and a progress bar
 * to a recycler list with an empty-state text, plus the binding of the included toolbar. The
 * constructor first passes the binding component, root and observed-field count to ViewDataBinding
 * and then only stores the views it is given. A subclass supplies those views already found in the
 * layout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

public abstract class DetailsBaseBinding extends ViewDataBinding {
  public final AdjustableImageView imgHeader;

  public final ProgressBar progressBar;

  /**
   * This is a binding object rather than a plain view, so its own views are reached through it.
   */
  public final ToolbarBaseBinding layoutBtnBack;

  public final FrameLayout frameRoot;

  public final LinearLayout layoutContent;

  public final RecyclerView recyclerView;

  public final TextView tvTitle;

  public final TextView tvEmpty;

  public DetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdjustableImageView imgHeader, ProgressBar progressBar, ToolbarBaseBinding layoutBtnBack,
      FrameLayout frameRoot, LinearLayout layoutContent, RecyclerView recyclerView,
      TextView tvTitle, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.progressBar = progressBar;
    this.layoutBtnBack = layoutBtnBack;
    this.frameRoot = frameRoot;
    this.layoutContent = layoutContent;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.tvEmpty = tvEmpty;
  }
}
