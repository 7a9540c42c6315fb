/*
 * Binds a transfer confirmation layout on top of TransferFormBinding. The view constructor maps
 * the root into twelve slots. The array constructor passes ten of them to the parent and keeps the
 * scroll view and a second frame as local fields. The binding methods only track whether a rebind
 * is pending, because executeBindings() writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public class TransferConfirmBinding extends TransferFormBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;
  
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  public final ScrollView scrollView;

  public final FrameLayout frameLayout2;
  /**
   * Starts at -1, with all bits set, so hasPendingBindings() reports pending work from construction until executeBindings() sets
   * it to zero.
   */
  public long mDirtyFlags = -1L;
  
  public TransferConfirmBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // Twelve slots: three views without ids at 0 to 2, plus the ids registered at 3 through 11.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 12, includes, viewsWithIds));
  }
  
  public TransferConfirmBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // The view arguments arrive as buttons from slots 8 and 9, the edit text from 7, the progress
    // bar from 11, the overlay frame from 10, the layout from 1, the list from 4, the amount
    // bubble from 5 and text views from 6 and 3. The two Buttons and the two TextViews each share
    // a type, so swapping their slots would still compile. By the ids, slot 8 is R.id.btnCancel
    // and slot 9 is R.id.btnConfirm.
    super(paramDataBindingComponent, paramView, 0, (Button)paramArrayOfObject[8], (Button)paramArrayOfObject[9], (EditText)paramArrayOfObject[7], (ProgressBar)paramArrayOfObject[11], (FrameLayout)paramArrayOfObject[10], (LinearLayout)paramArrayOfObject[1], (RecyclerView)paramArrayOfObject[4], (TextViewBubbleCustomViewGroup)paramArrayOfObject[5], (TextView)paramArrayOfObject[6], (TextView)paramArrayOfObject[3]);
    // Slots 0, 1 and 2 have no entry in viewsWithIds and are the three views whose tags are
    // cleared here.
    this.linearLayout.setTag(null);
    this.scrollView = (ScrollView)paramArrayOfObject[0];
    this.scrollView.setTag(null);
    this.frameLayout2 = (FrameLayout)paramArrayOfObject[2];
    this.frameLayout2.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
      return;
    } 
  }
  
  static {
    viewsWithIds.put(R.id.tvTextMain, 3);
    viewsWithIds.put(R.id.recyclerViewBatchType, 4);
    viewsWithIds.put(R.id.text_total_amount, 5);
    viewsWithIds.put(R.id.text_total_amount_decimal, 6);
    viewsWithIds.put(R.id.edit_reject_reason, 7);
    viewsWithIds.put(R.id.btnCancel, 8);
    viewsWithIds.put(R.id.btnConfirm, 9);
    viewsWithIds.put(R.id.layoutProgressBar, 10);
    viewsWithIds.put(R.id.indeterminate_horizontal_progress, 11);
  }
}
