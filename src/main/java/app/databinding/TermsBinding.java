/*
 * Binds the terms screen and its included back-button layout. The view constructor maps the root
 * into four slots, and the array constructor fills TermsBaseBinding's fields and keeps slot 0 as
 * rootFrame. The binding methods pair this binding's mDirtyFlags with the include's state, and
 * executeBindings() clears its own flag under the lock before running the include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

public class TermsBinding extends TermsBaseBinding {
  public static final ViewDataBinding.IncludedLayouts includes;
  
  public static final SparseIntArray viewsWithIds;
  
  public final FrameLayout rootFrame;
  
  public long mDirtyFlags = -1L;
  
  public TermsBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // Four slots: the root frame at 0, the content layout at 1, the include's binding at 2, and
    // the text view found by R.id.tv_term_and_condition at 3.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 4, includes, viewsWithIds));
  }
  
  public TermsBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    super(paramDataBindingComponent, paramView, 1, (ToolbarBaseBinding)paramArrayOfObject[2], (LinearLayout)paramArrayOfObject[1], (TextView)paramArrayOfObject[3]);
    setContainedBinding(this.layoutBtnBack);
    this.contentLayout.setTag(null);
    this.rootFrame = (FrameLayout)paramArrayOfObject[0];
    this.rootFrame.setTag(null);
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
      this.mDirtyFlags = 4L;
    } 
    this.layoutBtnBack.invalidateAll();
    // requestRebind() runs only after both this binding and the include are marked.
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
    includes = new ViewDataBinding.IncludedLayouts(4);
    // The include is placed under the view in slot 1; its binding fills slot 2 and is inflated
    // from R.layout.layout_btn_back.
    includes.setIncludes(1, new String[] { "layout_btn_back" }, new int[] { 2 }, new int[] { R.layout.layout_btn_back });
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.tv_term_and_condition, 3);
  }
}
