/*
 * Binds the settings menu layout together with its included back-button binding. The view
 * constructor maps the root into thirteen slots. The array constructor casts them into
 * SettingsMenuBaseBinding's fields and keeps slot 0 as rootFrame. The three binding methods treat
 * this binding and the include as one unit: invalidateAll() dirties both before a single rebind
 * request, executeBindings() clears its own flag and then runs the include, and
 * hasPendingBindings() is true while either has work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

public class SettingsMenuBinding extends SettingsMenuBaseBinding {
  public static final ViewDataBinding.IncludedLayouts includes;
  
  public static final SparseIntArray viewsWithIds;
  
  public final FrameLayout rootFrame;
  
  public long mDirtyFlags = -1L;
  
  public SettingsMenuBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 13, includes, viewsWithIds));
  }
  
  public SettingsMenuBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Example: R.id.linearMenuHelp is registered at slot 12, the second LinearLayout argument, so
    // it becomes helpMenu. Slot 1, languageMenu, has no id entry, which is why its tag is cleared
    // below.
    super(paramDataBindingComponent, paramView, 1, (ToolbarBaseBinding)paramArrayOfObject[2], (LinearLayout)paramArrayOfObject[7], (LinearLayout)paramArrayOfObject[12], (LinearLayout)paramArrayOfObject[6], (LinearLayout)paramArrayOfObject[3], (LinearLayout)paramArrayOfObject[10], (LinearLayout)paramArrayOfObject[11], (LinearLayout)paramArrayOfObject[1], (Switch)paramArrayOfObject[8], (TextView)paramArrayOfObject[5], (TextView)paramArrayOfObject[4], (TextView)paramArrayOfObject[9]);
    setContainedBinding(this.layoutBtnBack);
    this.languageMenu.setTag(null);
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
    includes = new ViewDataBinding.IncludedLayouts(13);
    // The include sits under the view in slot 1; its binding fills slot 2 and is inflated from
    // R.layout.layout_btn_back.
    includes.setIncludes(1, new String[] { "layout_btn_back" }, new int[] { 2 }, new int[] { R.layout.layout_btn_back });
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.linearMenuProfile, 3);
    viewsWithIds.put(R.id.tvLanguage_Thailand, 4);
    viewsWithIds.put(R.id.tvLanguage_English, 5);
    // Entries are not in slot order. Slot 12 is the highest, which is why the includes table and
    // the mapped array hold thirteen slots.
    viewsWithIds.put(R.id.linearMenuHelp, 12);
    viewsWithIds.put(R.id.linearMenuAboutKBang, 7);
    viewsWithIds.put(R.id.switch_mask_debit_account, 8);
    viewsWithIds.put(R.id.tvVersion, 9);
    viewsWithIds.put(R.id.linearMenuTerms, 10);
    viewsWithIds.put(R.id.linearPrivacyPolicy, 11);
    viewsWithIds.put(R.id.linearMenuContact, 6);
  }
}
