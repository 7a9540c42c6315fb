/*
 * Binds a pager screen that nests the back-button layout as a child binding. The view constructor
 * maps the root into seven slots, and the array constructor casts them into the base fields plus
 * two local layouts. The three binding methods combine this binding's mDirtyFlags with the child's
 * state: invalidateAll() marks both and asks for one rebind, executeBindings() clears its own flag
 * and then runs the child, and hasPendingBindings() is true while either has work.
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

public class IndicatorPagerBinding extends IndicatorPagerBaseBinding {
  public static final ViewDataBinding.IncludedLayouts includes;
  
  public static final SparseIntArray viewsWithIds;
  
  public final LinearLayout contentLayout;
  
  public final FrameLayout rootFrame;
  
  public long mDirtyFlags = -1L;
  
  public IndicatorPagerBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 7, includes, viewsWithIds));
  }
  
  public IndicatorPagerBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    super(paramDataBindingComponent, paramView, 1, (ProgressBar)paramArrayOfObject[6], (PageIndicatorView)paramArrayOfObject[4], (ToolbarBaseBinding)paramArrayOfObject[2], (FrameLayout)paramArrayOfObject[5], (ViewPager)paramArrayOfObject[3]);
    // Must follow super(), where layoutBtnBack is assigned; it links the child to this binding so
    // that rebinds the child requests are routed through this parent.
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
    if (this.layoutBtnBack.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Set before the child is marked and before requestRebind(), so hasPendingBindings() is already true when requestRebind() runs.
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
    executeBindingsOn(this.layoutBtnBack);
  }
  
  static {
    includes = new ViewDataBinding.IncludedLayouts(7);
    // The include is placed under the view in slot 1, contentLayout; its binding goes to slot 2
    // and is inflated from R.layout.layout_btn_back, and slot 2 is what the array constructor
    // casts to ToolbarBaseBinding.
    includes.setIncludes(1, new String[] { "layout_btn_back" }, new int[] { 2 }, new int[] { R.layout.layout_btn_back });
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.pager, 3);
    viewsWithIds.put(R.id.indicator, 4);
    viewsWithIds.put(R.id.layoutProgressBar, 5);
    viewsWithIds.put(R.id.indeterminate_horizontal_progress, 6);
  }
}
