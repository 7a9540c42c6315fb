/*
 * Abstract data-binding base that stores a frame layout and a balance view group in public final
 * fields, fixed at construction; BalanceListBinding fills them from slots 0 and 1 of its mapped
 * view array.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import th.co.torvenor.kbank_gcp.custom_view.balance.BalanceCustomViewGroup;

public abstract class BalanceBaseBinding extends ViewDataBinding {
  public final FrameLayout frameLayout;
  
  public final BalanceCustomViewGroup balanceView;
  
  public BalanceBaseBinding(Object paramObject, View paramView, int paramInt, FrameLayout paramFrameLayout, BalanceCustomViewGroup paramBalanceCustomViewGroup) {
    super(paramObject, paramView, paramInt);
    this.frameLayout = paramFrameLayout;
    this.balanceView = paramBalanceCustomViewGroup;
  }
}
