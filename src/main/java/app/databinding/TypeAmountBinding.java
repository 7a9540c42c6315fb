/*
 * Binds a layout of three bubble views whose bindings write nothing to the views. The view
 * constructor maps the root into four slots using viewsWithIds. The array constructor casts slots
 * 1 to 3 into TypeAmountBaseBinding's fields and keeps slot 0 as rootLayout, and mDirtyFlags
 * records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public class TypeAmountBinding extends TypeAmountBaseBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;
  
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  
  public final LinearLayout rootLayout;
  
  public long mDirtyFlags = -1L;
  
  public TypeAmountBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // Four is the root at slot 0 plus the three ids registered in the static block.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 4, includes, viewsWithIds));
  }
  
  public TypeAmountBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Example: R.id.text_type_amount is slot 2, the second bubble argument, so it becomes
    // typeAmount.
    super(paramDataBindingComponent, paramView, 0, (TextViewBubbleCustomViewGroup)paramArrayOfObject[1], (TextViewBubbleCustomViewGroup)paramArrayOfObject[2], (TextViewBubbleCustomViewGroup)paramArrayOfObject[3]);
    this.rootLayout = (LinearLayout)paramArrayOfObject[0];
    // Only the root, the one slot with no id entry, has its tag cleared.
    this.rootLayout.setTag(null);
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
      // Replaces -1 with a single bit; hasPendingBindings() keeps returning true until executeBindings() runs.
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
    // These slot numbers must match the indexes the array constructor reads, or a view lands in
    // the wrong field.
    viewsWithIds.put(R.id.text_type_name, 1);
    viewsWithIds.put(R.id.text_type_amount, 2);
    viewsWithIds.put(R.id.tv_currency, 3);
  }
}
