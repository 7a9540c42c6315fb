/*
 * Abstract data-binding base for a settings screen. It holds the included back-button binding,
 * seven menu row layouts, a switch and three text labels as public final fields. All are assigned
 * once from constructor arguments that SettingsMenuBinding takes from its mapped slots.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsMenuBaseBinding extends ViewDataBinding {
  public final ToolbarBaseBinding layoutBtnBack;
  
  public final LinearLayout aboutKBangMenu;
  
  public final LinearLayout helpMenu;
  
  public final LinearLayout contactMenu;
  
  public final LinearLayout profileMenu;
  
  public final LinearLayout termsMenu;
  
  public final LinearLayout privacyPolicyMenu;
  
  public final LinearLayout languageMenu;
  
  public final Switch maskDebitSwitch;
  
  public final TextView englishLabel;
  
  public final TextView thaiLabel;
  
  public final TextView versionLabel;
  
  /**
   * The seven LinearLayout parameters share one type, so their order alone decides which row each
   * field gets. SettingsMenuBinding passes slots 7, 12, 6, 3, 10, 11 and 1 for the about, help,
   * contact, profile, terms, privacy policy and language rows. The three TextViews likewise come
   * from slots 5, 4 and 9, for English, Thai and version.
   */
  public SettingsMenuBaseBinding(Object paramObject, View paramView, int paramInt, ToolbarBaseBinding paramToolbarBaseBinding, LinearLayout paramLinearLayout1, LinearLayout paramLinearLayout2, LinearLayout paramLinearLayout3, LinearLayout paramLinearLayout4, LinearLayout paramLinearLayout5, LinearLayout paramLinearLayout6, LinearLayout paramLinearLayout7, Switch paramSwitch, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3) {
    super(paramObject, paramView, paramInt);
    this.layoutBtnBack = paramToolbarBaseBinding;
    this.aboutKBangMenu = paramLinearLayout1;
    this.helpMenu = paramLinearLayout2;
    this.contactMenu = paramLinearLayout3;
    this.profileMenu = paramLinearLayout4;
    this.termsMenu = paramLinearLayout5;
    this.privacyPolicyMenu = paramLinearLayout6;
    this.languageMenu = paramLinearLayout7;
    this.maskDebitSwitch = paramSwitch;
    this.englishLabel = paramTextView1;
    this.thaiLabel = paramTextView2;
    this.versionLabel = paramTextView3;
  }
}
