/*
 * Holds final references to a history screen's views, including two included bindings: the
 * back-button toolbar and an image-and-title header. The constructor stores the progress bar, root
 * frame, content layout, recycler view and no-transaction text as given, after passing the
 * component, root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HistoryBaseBinding extends ViewDataBinding {
  public final ProgressBar progressBar;

  public final ToolbarBaseBinding layoutBtnBack;

  public final ImageTitleBaseBinding layoutHeader;

  public final FrameLayout frameRoot;

  public final LinearLayout layoutContent;

  public final RecyclerView recyclerView;

  public final TextView tvNoTransaction;

  public HistoryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, ToolbarBaseBinding layoutBtnBack, ImageTitleBaseBinding layoutHeader,
      FrameLayout frameRoot, LinearLayout layoutContent, RecyclerView recyclerView,
      TextView tvNoTransaction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.layoutBtnBack = layoutBtnBack;
    this.layoutHeader = layoutHeader;
    this.frameRoot = frameRoot;
    this.layoutContent = layoutContent;
    this.recyclerView = recyclerView;
    this.tvNoTransaction = tvNoTransaction;
  }
}
