/*
 * Binds a two-slot layout whose bindings write nothing to the views. The view constructor maps the
 * root into a two-element array, and the array constructor casts both elements into
 * BalanceBaseBinding's fields. mDirtyFlags records whether a rebind is pending: invalidateAll()
 * sets it and schedules a rebind, executeBindings() only clears it, and hasPendingBindings()
 * reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

import th.co.torvenor.kbank_gcp.custom_view.balance.BalanceCustomViewGroup;

public class BalanceListBinding extends BalanceBaseBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;
  
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  
  public long mDirtyFlags = -1L;
  
  public BalanceListBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 2, includes, viewsWithIds));
  }
  
  public BalanceListBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    super(paramDataBindingComponent, paramView, 0, (FrameLayout)paramArrayOfObject[0], (BalanceCustomViewGroup)paramArrayOfObject[1]);
    this.frameLayout.setTag(null);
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
    // R.id.recyclerViewBalance lands in slot 1, which the array constructor casts to
    // BalanceCustomViewGroup as balanceView; slot 0 has no id entry and is the frame layout whose
    // tag is cleared.
    viewsWithIds.put(R.id.recyclerViewBalance, 1);
  }
}
