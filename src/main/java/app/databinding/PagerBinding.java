/*
 * Binds a pager screen with an included back-button layout, using the same seven-slot map as
 * IndicatorPagerBinding but building on PagerProgressBaseBinding. The view constructor maps the
 * root, and the array constructor fills the base fields plus two local layouts. invalidateAll(),
 * executeBindings() and hasPendingBindings() each cover both this binding's mDirtyFlags and the
 * included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.kasikornbank.corp.mbanking.R;
import com.rd.PageIndicatorView;

public class PagerBinding extends PagerProgressBaseBinding {
  public static final ViewDataBinding.IncludedLayouts includes;
  
  public static final SparseIntArray viewsWithIds;
  
  public final LinearLayout contentLayout;
  
  public final FrameLayout rootFrame;
  
  public long mDirtyFlags = -1L;
  
  public PagerBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 7, includes, viewsWithIds));
  }
  
  public PagerBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Slots reach the base as progress bar 6, indicator 4, included binding 2, overlay frame 5 and
    // pager 3, matching the ids registered in the static block.
    super(paramDataBindingComponent, paramView, 1, (ProgressBar)paramArrayOfObject[6], (PageIndicatorView)paramArrayOfObject[4], (ToolbarBaseBinding)paramArrayOfObject[2], (FrameLayout)paramArrayOfObject[5], (ViewPager)paramArrayOfObject[3]);
    // Placed after super(), which is where layoutBtnBack is assigned; it makes the include route
    // its rebind requests through this binding.
    setContainedBinding(this.layoutBtnBack);
    this.rootFrame = (FrameLayout)paramArrayOfObject[0];
    this.rootFrame.setTag(null);
    this.contentLayout = (LinearLayout)paramArrayOfObject[1];
    this.contentLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    // The included binding is asked only after this binding's lock has been released.
    if (this.layoutBtnBack.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 4 here versus 2 in bindings without an include. The child is marked next, so both report
      // pending work before requestRebind() runs.
      this.mDirtyFlags = 4L;
    } 
    this.layoutBtnBack.invalidateAll();
    requestRebind();
  }
  
  @Override
  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    } 
    // Own flags are cleared under the lock first; the child goes to executeBindingsOn() only after the lock is
    // released.
    executeBindingsOn(this.layoutBtnBack);
  }
  
  static {
    includes = new ViewDataBinding.IncludedLayouts(7);
    // The include sits under the view in slot 1, contentLayout; its binding fills slot 2 and is
    // inflated from R.layout.layout_btn_back.
    includes.setIncludes(1, new String[] { "layout_btn_back" }, new int[] { 2 }, new int[] { R.layout.layout_btn_back });
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.pager, 3);
    viewsWithIds.put(R.id.indicator, 4);
    viewsWithIds.put(R.id.layoutProgressBar, 5);
    viewsWithIds.put(R.id.indeterminate_horizontal_progress, 6);
  }
}
