/*
 * Binds a layout made of a single LinearLayout with no ids to look up and no include. The view
 * constructor maps the root into a one-slot array, and the array constructor hands slot 0 to
 * LinearLayoutHolderBinding. mDirtyFlags only tracks whether a rebind is pending, since
 * executeBindings() just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleLayoutBinding extends LinearLayoutHolderBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;
  
  /**
   * Null because no view is looked up by id; the one-slot array holds only the root layout.
   */
  public static final SparseIntArray viewsWithIds = null;
  
  public long mDirtyFlags = -1L;
  
  public SingleLayoutBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 1, includes, viewsWithIds));
  }
  
  public SingleLayoutBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    super(paramDataBindingComponent, paramView, 0, (LinearLayout)paramArrayOfObject[0]);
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
      // 2 replaces the initial -1, so hasPendingBindings() stays true until executeBindings() clears it.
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
}
