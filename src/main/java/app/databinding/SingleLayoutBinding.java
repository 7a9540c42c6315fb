package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleLayoutBinding extends LinearLayoutHolderBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;
  
  /**
   * Null because the root is the only slot and needs no id lookup.
   */
  public static final SparseIntArray viewsWithIds = null;
  
  public long mDirtyFlags = -1L;
  
  public SingleLayoutBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // One slot: index 0 is the root LinearLayout.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 1, includes, viewsWithIds));
  }
  
  public SingleLayoutBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    super(paramDataBindingComponent, paramView, 0, (LinearLayout)paramArrayOfObject[0]);
    this.linearLayout.setTag(null);
    y(paramView);
    q();
  }

  @Override
  public boolean o() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void q() {
    synchronized (this) {
      // 2 replaces the initial -1, so o() stays true until g() clears it.
      this.mDirtyFlags = 2L;
    } 
    w();
  }
  
  @Override
  public void g() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
      return;
    } 
  }
}
