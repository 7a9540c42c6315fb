/*
 * Binds the merchant detail layout, whose bindings write nothing to the views. The view
 * constructor maps the root into fourteen slots using viewsWithIds. The array constructor casts
 * thirteen of them into MerchantDetailBaseBinding's fields and keeps slot 0 as rootFrame.
 * mDirtyFlags only records whether a rebind is pending, because executeBindings() has nothing to
 * write and just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

import th.co.torvenor.kbank_gcp.custom_view.TextViewBubbleCustomViewGroup;

public class MerchantDetailBinding extends MerchantDetailBaseBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;
  
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  
  public final FrameLayout rootFrame;
  
  public long mDirtyFlags = -1L;
  
  public MerchantDetailBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // 14 is one slot for the root frame plus the 13 ids registered in viewsWithIds under slots 1
    // through 13. A new mapped view needs both a larger count and a new entry, or its slot would
    // fall outside the array.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 14, includes, viewsWithIds));
  }
  
  public MerchantDetailBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Example: R.id.tv_amount is registered at slot 12, which is the seventh view argument and so
    // becomes amount, while R.id.tv_decimal at slot 13 becomes amountDecimal.
    super(paramDataBindingComponent, paramView, 0, (LinearLayout)paramArrayOfObject[3], (LinearLayout)paramArrayOfObject[6], (LinearLayout)paramArrayOfObject[9], (TextViewBubbleCustomViewGroup)paramArrayOfObject[4], (TextViewBubbleCustomViewGroup)paramArrayOfObject[7], (TextViewBubbleCustomViewGroup)paramArrayOfObject[10], (TextViewBubbleCustomViewGroup)paramArrayOfObject[12], (TextViewBubbleCustomViewGroup)paramArrayOfObject[13], (TextViewBubbleCustomViewGroup)paramArrayOfObject[1], (TextViewBubbleCustomViewGroup)paramArrayOfObject[2], (TextViewBubbleCustomViewGroup)paramArrayOfObject[5], (TextViewBubbleCustomViewGroup)paramArrayOfObject[8], (TextViewBubbleCustomViewGroup)paramArrayOfObject[11]);
    this.rootFrame = (FrameLayout)paramArrayOfObject[0];
    // rootFrame is the one slot not listed in viewsWithIds, and it is the only view whose tag is
    // cleared here.
    this.rootFrame.setTag(null);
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
    viewsWithIds.put(R.id.tv_comp_code, 1);
    viewsWithIds.put(R.id.tv_merchant_desc, 2);
    viewsWithIds.put(R.id.layout_ref1, 3);
    viewsWithIds.put(R.id.lb_reference1, 4);
    viewsWithIds.put(R.id.tv_reference1, 5);
    viewsWithIds.put(R.id.layout_ref2, 6);
    viewsWithIds.put(R.id.lb_reference2, 7);
    viewsWithIds.put(R.id.tv_reference2, 8);
    viewsWithIds.put(R.id.layout_ref3, 9);
    viewsWithIds.put(R.id.lb_reference3, 10);
    viewsWithIds.put(R.id.tv_reference3, 11);
    viewsWithIds.put(R.id.tv_amount, 12);
    viewsWithIds.put(R.id.tv_decimal, 13);
  }
}
