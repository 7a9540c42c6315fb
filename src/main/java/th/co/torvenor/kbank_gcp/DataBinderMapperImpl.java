/*
 * Turns an Android layout resource id plus an inflated root view into the matching data binding
 * object, and turns a view's tag string back into a layout resource id. getDataBinder looks the
 * resource id up in layoutIds to get an internal id from 1 to 53 (0 means unknown and yields
 * null). It requires a non-null view tag, picks bindFirstGroup or bindSecondGroup by the block (id
 * - 1) / 50, and that method builds the binding only when the tag equals the expected string,
 * throwing otherwise. getLayoutId runs the other way through InnerLayoutIdLookup.sKeys. All tables
 * are filled in static initializers and only read afterwards.
 */
package th.co.torvenor.kbank_gcp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kasikornbank.corp.mbanking.R;

import app.databinding.AccountLimitBinding;
import app.databinding.AdjustableImageContentBinding;
import app.databinding.ApprovalButtonsBindingImpl;
import app.databinding.ApprovalListBindingImpl;
import app.databinding.ApprovePagerBindingImpl;
import app.databinding.BackButtonLayoutBinding;
import app.databinding.BackToolbarBinding;
import app.databinding.BackWithCollapseBindingImpl;
import app.databinding.BalanceListBinding;
import app.databinding.BeneficiaryBinding;
import app.databinding.CheckBoxAllListBinding;
import app.databinding.ChangePasswordBindingImpl;
import app.databinding.ComposeMessageBindingImpl;
import app.databinding.ConfirmDialogBindingImpl;
import app.databinding.DateLabelBindingImpl;
import app.databinding.DebitAccountDetailBinding;
import app.databinding.FragmentAccountBalanceBinding;
import app.databinding.HistoryBinding;
import app.databinding.HomeMenuBinding;
import app.databinding.HelpMenuBinding;
import app.databinding.ImageItemBinding;
import app.databinding.IndicatorPagerBinding;
import app.databinding.LoadMoreBindingImpl;
import app.databinding.LoginBinding;
import app.databinding.LoginBindingImpl;
import app.databinding.LogoutBinding;
import app.databinding.MenuItemBinding;
import app.databinding.MerchantDetailBinding;
import app.databinding.OtpDialogBindingImpl;
import app.databinding.PagerBinding;
import app.databinding.PagerProgressBinding;
import app.databinding.PagerProgressLayoutBinding;
import app.databinding.PhoneCallBindingImpl;
import app.databinding.PrivacyPolicyBinding;
import app.databinding.ProgressOverlayBindingImpl;
import app.databinding.ProgressPagerContentBinding;
import app.databinding.ProgressPagerImplBinding;
import app.databinding.RejectPagerBinding;
import app.databinding.RecyclerListBinding;
import app.databinding.RelativeContentAltBindingImpl;
import app.databinding.RelativeContentBindingImpl;
import app.databinding.SettingsMenuBinding;
import app.databinding.SingleLayoutBinding;
import app.databinding.SingleLinearLayoutBinding;
import app.databinding.TermAndConditionBinding;
import app.databinding.TermsAcceptBinding;
import app.databinding.TermsBinding;
import app.databinding.TokenConfirmBinding;
import app.databinding.TransactionItemBinding;
import app.databinding.HistoryItemBinding;
import app.databinding.TransactionTypeItemBinding;
import app.databinding.TransferConfirmBinding;
import app.databinding.TypeAmountBinding;
import app.databinding.UpdateTimeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout takes four matching edits: a new internal constant, a layoutIds entry, a case in
 * the group method its block selects, and one sKeys entry per tag variant. If any one is missing,
 * the layout either returns null or throws instead of binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Internal layout ids; dispatch groups them in blocks of 50.
  private static final int LAYOUT_ACTIVITYADVERTISEMENT = 1;
  /**
   * Ids run consecutively from 1 with no gaps. 0 is never used because SparseIntArray.get returns
   * 0 for a missing key, and getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYAPPROVAL = 2;
  private static final int LAYOUT_ACTIVITYCONTACTUS = 3;
  private static final int LAYOUT_ACTIVITYLOGIN = 4;
  private static final int LAYOUT_ACTIVITYSLIPAPPROVE = 5;
  private static final int LAYOUT_ACTIVITYSLIPREJECT = 6;
  private static final int LAYOUT_ACTIVITYSYSTEMTEMPUNAVAILABLE = 7;
  private static final int LAYOUT_APPROVALSELECTALLLAYOUT = 8;
  private static final int LAYOUT_ATTACHIMAGEHEADER = 9;
  private static final int LAYOUT_CUSTOMVIEWBATCHAPPROVE = 10;
  private static final int LAYOUT_CUSTOMVIEWBATCHTYPESLIP = 11;
  private static final int LAYOUT_FRAGMENTACCEPTTERMS = 12;
  private static final int LAYOUT_FRAGMENTACCOUNTBALANCE = 13;
  private static final int LAYOUT_FRAGMENTAPPROVAL = 14;
  private static final int LAYOUT_FRAGMENTAPPROVALBATCH = 15;
  private static final int LAYOUT_FRAGMENTCHANGEMOBILE = 16;
  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 17;
  private static final int LAYOUT_FRAGMENTCONTACTKBANK = 18;
  private static final int LAYOUT_FRAGMENTGUIDEAPPROVAL = 19;
  private static final int LAYOUT_FRAGMENTGUIDEBALANCE = 20;
  private static final int LAYOUT_FRAGMENTGUIDEFAVORITE = 21;
  private static final int LAYOUT_FRAGMENTGUIDEHISTORY = 22;
  private static final int LAYOUT_FRAGMENTGUIDEREJECT = 23;
  private static final int LAYOUT_FRAGMENTGUIDESUMMARY = 24;
  private static final int LAYOUT_FRAGMENTHELP = 25;
  private static final int LAYOUT_FRAGMENTHISTORYDETAIL = 26;
  private static final int LAYOUT_FRAGMENTHOME = 27;
  private static final int LAYOUT_FRAGMENTLOGIN = 28;
  private static final int LAYOUT_FRAGMENTLOGINWITHTOKEN = 29;
  private static final int LAYOUT_FRAGMENTMENUAPPROVAL = 30;
  private static final int LAYOUT_FRAGMENTMESSAGE = 31;
  private static final int LAYOUT_FRAGMENTMESSAGESENT = 32;
  private static final int LAYOUT_FRAGMENTPRIVACYPOLICY = 33;
  private static final int LAYOUT_FRAGMENTPROMOTION = 34;
  private static final int LAYOUT_FRAGMENTREJECTBATCH = 35;
  private static final int LAYOUT_FRAGMENTSETTING = 36;
  private static final int LAYOUT_FRAGMENTTERMSANDCONDITION = 37;
  private static final int LAYOUT_FRAGMENTUSERGUIDE = 38;
  private static final int LAYOUT_HISTORYLAYOUT = 39;
  private static final int LAYOUT_LAYOUTBTNBACK = 40;
  private static final int LAYOUT_LAYOUTBTNBACKWITHCOLLAPSE = 41;
  private static final int LAYOUT_LAYOUTBUTTONBENEFICIARYBOTTOMAPPROVAL = 42;
  private static final int LAYOUT_LAYOUTDATEHEADER = 43;
  private static final int LAYOUT_LAYOUTLISTVIEWBALANCE = 44;
  private static final int LAYOUT_LAYOUTLISTVIEWBENEFICIARY = 45;
  private static final int LAYOUT_LAYOUTLISTVIEWDEBITACCOUNT = 46;
  private static final int LAYOUT_RECYCLERVIEWPARENTHISTORY = 47;
  private static final int LAYOUT_RECYCLEVIEWBALANCE = 48;
  private static final int LAYOUT_RECYCLEVIEWBILLPAYMENT = 49;
  /**
   * Id 50 is the last id of the first block: (50 - 1) / 50 = 0, so its case sits in
   * bindFirstGroup.
   */
  private static final int LAYOUT_RECYCLEVIEWHISTORY = 50;
  /**
   * Id 51 opens the second block: (51 - 1) / 50 = 1, so this id and the two after it are handled
   * by bindSecondGroup.
   */
  private static final int LAYOUT_RECYCLEVIEWMENUHOME = 51;
  private static final int LAYOUT_SELECTEDPHOTOITEM = 52;
  /**
   * This is the highest id. A new layout would take 54 and still land in block 1. Id 101 would
   * give (101 - 1) / 50 = 2, which has no case in getDataBinder's switch and so would return null.
   */
  private static final int LAYOUT_TRANSACTIONLISTVIEWLAYOUT = 53;

  /**
   * Keyed by R.layout resource id and valued by internal id. The initial capacity of 53 matches
   * the number of entries put below.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(53);

  static {
    // Runs once during class initialization, before any method of this class can execute, so no
    // lookup sees a half-filled table.
    layoutIds.put(R.layout.activity_advertisement, LAYOUT_ACTIVITYADVERTISEMENT);
    layoutIds.put(R.layout.activity_approval, LAYOUT_ACTIVITYAPPROVAL);
    layoutIds.put(R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    layoutIds.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIds.put(R.layout.activity_slip_approve, LAYOUT_ACTIVITYSLIPAPPROVE);
    layoutIds.put(R.layout.activity_slip_reject, LAYOUT_ACTIVITYSLIPREJECT);
    layoutIds.put(R.layout.activity_system_temp_unavailable, LAYOUT_ACTIVITYSYSTEMTEMPUNAVAILABLE);
    layoutIds.put(R.layout.approval_select_all_layout, LAYOUT_APPROVALSELECTALLLAYOUT);
    layoutIds.put(R.layout.attach_image_header, LAYOUT_ATTACHIMAGEHEADER);
    layoutIds.put(R.layout.custom_view_batch_approve, LAYOUT_CUSTOMVIEWBATCHAPPROVE);
    layoutIds.put(R.layout.custom_view_batch_type_slip, LAYOUT_CUSTOMVIEWBATCHTYPESLIP);
    layoutIds.put(R.layout.fragment_accept_terms, LAYOUT_FRAGMENTACCEPTTERMS);
    layoutIds.put(R.layout.fragment_account_balance, LAYOUT_FRAGMENTACCOUNTBALANCE);
    layoutIds.put(R.layout.fragment_approval, LAYOUT_FRAGMENTAPPROVAL);
    layoutIds.put(R.layout.fragment_approval_batch, LAYOUT_FRAGMENTAPPROVALBATCH);
    layoutIds.put(R.layout.fragment_change_mobile, LAYOUT_FRAGMENTCHANGEMOBILE);
    layoutIds.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    layoutIds.put(R.layout.fragment_contact_kbank, LAYOUT_FRAGMENTCONTACTKBANK);
    layoutIds.put(R.layout.fragment_guide_approval, LAYOUT_FRAGMENTGUIDEAPPROVAL);
    layoutIds.put(R.layout.fragment_guide_balance, LAYOUT_FRAGMENTGUIDEBALANCE);
    layoutIds.put(R.layout.fragment_guide_favorite, LAYOUT_FRAGMENTGUIDEFAVORITE);
    layoutIds.put(R.layout.fragment_guide_history, LAYOUT_FRAGMENTGUIDEHISTORY);
    layoutIds.put(R.layout.fragment_guide_reject, LAYOUT_FRAGMENTGUIDEREJECT);
    layoutIds.put(R.layout.fragment_guide_summary, LAYOUT_FRAGMENTGUIDESUMMARY);
    layoutIds.put(R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
    layoutIds.put(R.layout.fragment_history_detail, LAYOUT_FRAGMENTHISTORYDETAIL);
    layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIds.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    layoutIds.put(R.layout.fragment_login_with_token, LAYOUT_FRAGMENTLOGINWITHTOKEN);
    layoutIds.put(R.layout.fragment_menu_approval, LAYOUT_FRAGMENTMENUAPPROVAL);
    layoutIds.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    layoutIds.put(R.layout.fragment_message_sent, LAYOUT_FRAGMENTMESSAGESENT);
    layoutIds.put(R.layout.fragment_privacy_policy, LAYOUT_FRAGMENTPRIVACYPOLICY);
    layoutIds.put(R.layout.fragment_promotion, LAYOUT_FRAGMENTPROMOTION);
    layoutIds.put(R.layout.fragment_reject_batch, LAYOUT_FRAGMENTREJECTBATCH);
    layoutIds.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    // This layout has a single resource id here but two tag strings in sKeys; the tag alone
    // decides which of its two bindings is built.
    layoutIds.put(R.layout.fragment_terms_and_condition, LAYOUT_FRAGMENTTERMSANDCONDITION);
    layoutIds.put(R.layout.fragment_user_guide, LAYOUT_FRAGMENTUSERGUIDE);
    layoutIds.put(R.layout.history_layout, LAYOUT_HISTORYLAYOUT);
    layoutIds.put(R.layout.layout_btn_back, LAYOUT_LAYOUTBTNBACK);
    layoutIds.put(R.layout.layout_btn_back_with_collapse, LAYOUT_LAYOUTBTNBACKWITHCOLLAPSE);
    layoutIds.put(R.layout.layout_button_beneficiary_bottom_approval, LAYOUT_LAYOUTBUTTONBENEFICIARYBOTTOMAPPROVAL);
    layoutIds.put(R.layout.layout_date_header, LAYOUT_LAYOUTDATEHEADER);
    layoutIds.put(R.layout.layout_listview_balance, LAYOUT_LAYOUTLISTVIEWBALANCE);
    layoutIds.put(R.layout.layout_listview_beneficiary, LAYOUT_LAYOUTLISTVIEWBENEFICIARY);
    layoutIds.put(R.layout.layout_listview_debit_account, LAYOUT_LAYOUTLISTVIEWDEBITACCOUNT);
    layoutIds.put(R.layout.recycler_view_parent_history, LAYOUT_RECYCLERVIEWPARENTHISTORY);
    layoutIds.put(R.layout.recycleview_balance, LAYOUT_RECYCLEVIEWBALANCE);
    layoutIds.put(R.layout.recycleview_bill_payment, LAYOUT_RECYCLEVIEWBILLPAYMENT);
    layoutIds.put(R.layout.recycleview_history, LAYOUT_RECYCLEVIEWHISTORY);
    layoutIds.put(R.layout.recycleview_menu_home, LAYOUT_RECYCLEVIEWMENUHOME);
    layoutIds.put(R.layout.selected_photo_item, LAYOUT_SELECTEDPHOTOITEM);
    layoutIds.put(R.layout.transaction_listview_layout, LAYOUT_TRANSACTIONLISTVIEWLAYOUT);
  }

  /**
   * Returns mappers that are registered alongside this one, so layouts this class does not know
   * can still be resolved by them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity is 1 because exactly one dependency is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // This is the androidx data binding library's own base-adapters mapper, created fresh on each
    // call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: for R.layout.fragment_home, the lookup gives 27 and the block is (27 - 1) / 50 = 0.
   * bindFirstGroup then checks the tag against "layout/fragment_home_0" and returns a
   * HomeMenuBinding built from component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so any resource id outside the table yields
    // 0 here.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only ids 1 to 53 pass. For an unknown resource id, the tag is never read and the method
    // returns null.
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed down, because every case in the group methods
      // compares against it.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, not a miss: it throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With ids 1 to 53 the block index is only 0 or 1. Example: id 52 gives (52 - 1) / 50 = 1,
      // which routes to bindSecondGroup.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return bindFirstGroup(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return bindSecondGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown resource ids, and for any block index without a case below.
    return null;
  }

  /**
   * Variant for layouts given as several root views. It inspects only views[0].
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: 0 means the resource id is not listed.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not looked at.
      final Object tag = views[0].getTag();
      // As in the single-view path, a known layout whose first root has no tag throws a
      // RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that gets here returns null, whether or not the layout was found in layoutIds.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id. It returns 0 for a null or
   * unknown tag, matching the 0-means-unknown convention of layoutIds.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. The map holds no null key, so the result would be the same
    // without this check.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block, so the first call here fills
    // sKeys. Example: "layout/fragment_home_0" gives R.layout.fragment_home.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so an unknown tag gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles internal ids 1 to 50. Each case builds one binding when the tag matches its expected
   * string, and throws IllegalArgumentException naming the layout and the received tag when it
   * does not. An id outside 1 to 50 falls through to null.
   */
  public final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each case is keyed by internal id, not resource id; getDataBinder has already converted the
    // resource id through layoutIds.
    switch (internalId) {
        // Internal id 1: block (1 - 1) / 50 = 0 routes it here.
        case  LAYOUT_ACTIVITYADVERTISEMENT: {
          // The literal is the receiver of equals, so a tag that is not a String simply compares
          // false and reaches the throw, without a cast error.
          if ("layout/activity_advertisement_0".equals(tag)) {
            return new LoginBinding(component, view);
          }
          // The message carries the received tag, so a wrong or stale tag on the root view is
          // visible in the exception text.
          throw new IllegalArgumentException("The tag for activity_advertisement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPROVAL: {
          if ("layout/activity_approval_0".equals(tag)) {
            return new RelativeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_approval is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTUS: {
          if ("layout/activity_contact_us_0".equals(tag)) {
            return new RelativeContentAltBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ProgressOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSLIPAPPROVE: {
          if ("layout/activity_slip_approve_0".equals(tag)) {
            return new ApprovePagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_slip_approve is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSLIPREJECT: {
          if ("layout/activity_slip_reject_0".equals(tag)) {
            return new RejectPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_slip_reject is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMTEMPUNAVAILABLE: {
          if ("layout/activity_system_temp_unavailable_0".equals(tag)) {
            return new SingleLinearLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_temp_unavailable is invalid. Received: " + tag);
        }
        // Internal id 8. The tag string and the case name refer to the same layout file; the case
        // only checks the tag and builds the binding.
        case  LAYOUT_APPROVALSELECTALLLAYOUT: {
          if ("layout/approval_select_all_layout_0".equals(tag)) {
            return new CheckBoxAllListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for approval_select_all_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTACHIMAGEHEADER: {
          if ("layout/attach_image_header_0".equals(tag)) {
            return new SingleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for attach_image_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMVIEWBATCHAPPROVE: {
          if ("layout/custom_view_batch_approve_0".equals(tag)) {
            return new TypeAmountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_view_batch_approve is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMVIEWBATCHTYPESLIP: {
          if ("layout/custom_view_batch_type_slip_0".equals(tag)) {
            return new TransactionTypeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_view_batch_type_slip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCEPTTERMS: {
          if ("layout/fragment_accept_terms_0".equals(tag)) {
            return new TermsAcceptBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_accept_terms is invalid. Received: " + tag);
        }
        // Internal id 13. This is the one case in this group where the binding type repeats the
        // layout's name.
        case  LAYOUT_FRAGMENTACCOUNTBALANCE: {
          if ("layout/fragment_account_balance_0".equals(tag)) {
            return new FragmentAccountBalanceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPROVAL: {
          if ("layout/fragment_approval_0".equals(tag)) {
            return new ApprovalListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_approval is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPROVALBATCH: {
          if ("layout/fragment_approval_batch_0".equals(tag)) {
            return new TokenConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_approval_batch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEMOBILE: {
          if ("layout/fragment_change_mobile_0".equals(tag)) {
            return new ConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new ChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTKBANK: {
          if ("layout/fragment_contact_kbank_0".equals(tag)) {
            return new PhoneCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_kbank is invalid. Received: " + tag);
        }
        // Ids 19 to 24 are six separate layouts, each with its own tag and its own binding type.
        case  LAYOUT_FRAGMENTGUIDEAPPROVAL: {
          if ("layout/fragment_guide_approval_0".equals(tag)) {
            return new PagerProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_approval is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDEBALANCE: {
          if ("layout/fragment_guide_balance_0".equals(tag)) {
            return new PagerProgressLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDEFAVORITE: {
          if ("layout/fragment_guide_favorite_0".equals(tag)) {
            return new ProgressPagerContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDEHISTORY: {
          if ("layout/fragment_guide_history_0".equals(tag)) {
            return new ProgressPagerImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDEREJECT: {
          if ("layout/fragment_guide_reject_0".equals(tag)) {
            return new PagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_reject is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDESUMMARY: {
          if ("layout/fragment_guide_summary_0".equals(tag)) {
            return new IndicatorPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELP: {
          if ("layout/fragment_help_0".equals(tag)) {
            return new HelpMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYDETAIL: {
          if ("layout/fragment_history_detail_0".equals(tag)) {
            return new HistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        // Internal id 28. For the fragment_login tag it builds LoginBindingImpl, while id 1 builds
        // the separate LoginBinding type.
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINWITHTOKEN: {
          if ("layout/fragment_login_with_token_0".equals(tag)) {
            return new OtpDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_with_token is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUAPPROVAL: {
          if ("layout/fragment_menu_approval_0".equals(tag)) {
            return new ApprovalButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_approval is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new ComposeMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGESENT: {
          if ("layout/fragment_message_sent_0".equals(tag)) {
            return new LogoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_sent is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYPOLICY: {
          if ("layout/fragment_privacy_policy_0".equals(tag)) {
            return new PrivacyPolicyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOTION: {
          if ("layout/fragment_promotion_0".equals(tag)) {
            return new AdjustableImageContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREJECTBATCH: {
          if ("layout/fragment_reject_batch_0".equals(tag)) {
            return new TransferConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reject_batch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new SettingsMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        // Internal id 37 is the only case that accepts two tags, one for each resource folder
        // holding this layout.
        case  LAYOUT_FRAGMENTTERMSANDCONDITION: {
          // The layout-v23 variant is checked first. Android inflates the layout-v23 resource on
          // API level 23 and above, so its root carries this tag there and gets
          // TermAndConditionBinding.
          if ("layout-v23/fragment_terms_and_condition_0".equals(tag)) {
            return new TermAndConditionBinding(component, view);
          }
          // On devices below API level 23, the default layout folder is inflated and its tag leads
          // to TermsBinding instead.
          if ("layout/fragment_terms_and_condition_0".equals(tag)) {
            return new TermsBinding(component, view);
          }
          // Any tag other than the two variants throws, so a third resource variant would need its
          // own check here and a matching sKeys entry.
          throw new IllegalArgumentException("The tag for fragment_terms_and_condition is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERGUIDE: {
          if ("layout/fragment_user_guide_0".equals(tag)) {
            return new BackButtonLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_HISTORYLAYOUT: {
          if ("layout/history_layout_0".equals(tag)) {
            return new UpdateTimeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for history_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBTNBACK: {
          if ("layout/layout_btn_back_0".equals(tag)) {
            return new BackToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_btn_back is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBTNBACKWITHCOLLAPSE: {
          if ("layout/layout_btn_back_with_collapse_0".equals(tag)) {
            return new BackWithCollapseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_btn_back_with_collapse is invalid. Received: " + tag);
        }
        // Internal id 42. Like every case, a matching tag returns at once and nothing after it
        // runs.
        case  LAYOUT_LAYOUTBUTTONBENEFICIARYBOTTOMAPPROVAL: {
          if ("layout/layout_button_beneficiary_bottom_approval_0".equals(tag)) {
            return new LoadMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_button_beneficiary_bottom_approval is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDATEHEADER: {
          if ("layout/layout_date_header_0".equals(tag)) {
            return new DateLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_date_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLISTVIEWBALANCE: {
          if ("layout/layout_listview_balance_0".equals(tag)) {
            return new AccountLimitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_listview_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLISTVIEWBENEFICIARY: {
          if ("layout/layout_listview_beneficiary_0".equals(tag)) {
            return new BeneficiaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_listview_beneficiary is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLISTVIEWDEBITACCOUNT: {
          if ("layout/layout_listview_debit_account_0".equals(tag)) {
            return new DebitAccountDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_listview_debit_account is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWPARENTHISTORY: {
          if ("layout/recycler_view_parent_history_0".equals(tag)) {
            return new RecyclerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_parent_history is invalid. Received: " + tag);
        }
        // Ids 48 to 50 close the first block; each still checks its own tag before building.
        case  LAYOUT_RECYCLEVIEWBALANCE: {
          if ("layout/recycleview_balance_0".equals(tag)) {
            return new BalanceListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycleview_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEVIEWBILLPAYMENT: {
          if ("layout/recycleview_bill_payment_0".equals(tag)) {
            return new MerchantDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycleview_bill_payment is invalid. Received: " + tag);
        }
        // Id 50 is the last case this method handles, because (50 - 1) / 50 is still 0.
        case  LAYOUT_RECYCLEVIEWHISTORY: {
          if ("layout/recycleview_history_0".equals(tag)) {
            return new HistoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycleview_history is invalid. Received: " + tag);
        }
    }
    // Reached only when internalId is not 1 to 50, for example 51 if this method is called
    // directly instead of through getDataBinder.
    return null;
  }

  /**
   * Handles internal ids 51 to 53, the second block of 50. Its tag rule and exceptions are the
   * same as in bindFirstGroup.
   */
  public final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Example: selected_photo_item has internal id 52, and (52 - 1) / 50 = 1 sends it here, where
    // its tag must be "layout/selected_photo_item_0".
    switch (internalId) {
        // Internal id 51, the first id whose block index is 1.
        case  LAYOUT_RECYCLEVIEWMENUHOME: {
          if ("layout/recycleview_menu_home_0".equals(tag)) {
            return new MenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycleview_menu_home is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTEDPHOTOITEM: {
          if ("layout/selected_photo_item_0".equals(tag)) {
            return new ImageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for selected_photo_item is invalid. Received: " + tag);
        }
        // Internal id 53, the highest id in layoutIds.
        case  LAYOUT_TRANSACTIONLISTVIEWLAYOUT: {
          if ("layout/transaction_listview_layout_0".equals(tag)) {
            return new TransactionItemBinding(component, view);
          }
          // A mismatched tag throws even though the layout id was valid; only a null tag is
          // rejected earlier, in getDataBinder.
          throw new IllegalArgumentException("The tag for transaction_listview_layout is invalid. Received: " + tag);
        }
    }
    // Any id outside 51 to 53 returns null. Ids 1 to 50 are not repeated here, so calling this
    // method directly with one of them gives no binding.
    return null;
  }

  /**
   * A nested class that holds the tag-to-layout map. Java initializes it on first use, so sKeys is
   * built only when getLayoutId first runs, not when the outer class loads.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 54 equals the entries below: 53 layouts, plus one extra tag for the
     * layout with a layout-v23 variant. Keys are the tag strings that the group methods compare
     * against.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // Each tag has the form folder/name_0. Here "layout/activity_advertisement_0" maps back to
      // R.layout.activity_advertisement, whose internal id in layoutIds is 1.
      sKeys.put("layout/activity_advertisement_0", R.layout.activity_advertisement);
      sKeys.put("layout/activity_approval_0", R.layout.activity_approval);
      sKeys.put("layout/activity_contact_us_0", R.layout.activity_contact_us);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_slip_approve_0", R.layout.activity_slip_approve);
      sKeys.put("layout/activity_slip_reject_0", R.layout.activity_slip_reject);
      sKeys.put("layout/activity_system_temp_unavailable_0", R.layout.activity_system_temp_unavailable);
      sKeys.put("layout/approval_select_all_layout_0", R.layout.approval_select_all_layout);
      sKeys.put("layout/attach_image_header_0", R.layout.attach_image_header);
      sKeys.put("layout/custom_view_batch_approve_0", R.layout.custom_view_batch_approve);
      sKeys.put("layout/custom_view_batch_type_slip_0", R.layout.custom_view_batch_type_slip);
      sKeys.put("layout/fragment_accept_terms_0", R.layout.fragment_accept_terms);
      sKeys.put("layout/fragment_account_balance_0", R.layout.fragment_account_balance);
      sKeys.put("layout/fragment_approval_0", R.layout.fragment_approval);
      sKeys.put("layout/fragment_approval_batch_0", R.layout.fragment_approval_batch);
      sKeys.put("layout/fragment_change_mobile_0", R.layout.fragment_change_mobile);
      sKeys.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      sKeys.put("layout/fragment_contact_kbank_0", R.layout.fragment_contact_kbank);
      sKeys.put("layout/fragment_guide_approval_0", R.layout.fragment_guide_approval);
      sKeys.put("layout/fragment_guide_balance_0", R.layout.fragment_guide_balance);
      sKeys.put("layout/fragment_guide_favorite_0", R.layout.fragment_guide_favorite);
      sKeys.put("layout/fragment_guide_history_0", R.layout.fragment_guide_history);
      sKeys.put("layout/fragment_guide_reject_0", R.layout.fragment_guide_reject);
      sKeys.put("layout/fragment_guide_summary_0", R.layout.fragment_guide_summary);
      sKeys.put("layout/fragment_help_0", R.layout.fragment_help);
      sKeys.put("layout/fragment_history_detail_0", R.layout.fragment_history_detail);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_with_token_0", R.layout.fragment_login_with_token);
      sKeys.put("layout/fragment_menu_approval_0", R.layout.fragment_menu_approval);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_message_sent_0", R.layout.fragment_message_sent);
      sKeys.put("layout/fragment_privacy_policy_0", R.layout.fragment_privacy_policy);
      sKeys.put("layout/fragment_promotion_0", R.layout.fragment_promotion);
      sKeys.put("layout/fragment_reject_batch_0", R.layout.fragment_reject_batch);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      // This key and the next one share a value. Both tag variants map back to the same resource
      // id, so getLayoutId cannot tell them apart; only the group method does.
      sKeys.put("layout-v23/fragment_terms_and_condition_0", R.layout.fragment_terms_and_condition);
      sKeys.put("layout/fragment_terms_and_condition_0", R.layout.fragment_terms_and_condition);
      sKeys.put("layout/fragment_user_guide_0", R.layout.fragment_user_guide);
      sKeys.put("layout/history_layout_0", R.layout.history_layout);
      sKeys.put("layout/layout_btn_back_0", R.layout.layout_btn_back);
      sKeys.put("layout/layout_btn_back_with_collapse_0", R.layout.layout_btn_back_with_collapse);
      sKeys.put("layout/layout_button_beneficiary_bottom_approval_0", R.layout.layout_button_beneficiary_bottom_approval);
      sKeys.put("layout/layout_date_header_0", R.layout.layout_date_header);
      sKeys.put("layout/layout_listview_balance_0", R.layout.layout_listview_balance);
      sKeys.put("layout/layout_listview_beneficiary_0", R.layout.layout_listview_beneficiary);
      sKeys.put("layout/layout_listview_debit_account_0", R.layout.layout_listview_debit_account);
      sKeys.put("layout/recycler_view_parent_history_0", R.layout.recycler_view_parent_history);
      sKeys.put("layout/recycleview_balance_0", R.layout.recycleview_balance);
      sKeys.put("layout/recycleview_bill_payment_0", R.layout.recycleview_bill_payment);
      sKeys.put("layout/recycleview_history_0", R.layout.recycleview_history);
      sKeys.put("layout/recycleview_menu_home_0", R.layout.recycleview_menu_home);
      sKeys.put("layout/selected_photo_item_0", R.layout.selected_photo_item);
      // This is the last entry. It must stay in step with layoutIds and the group methods, or
      // getLayoutId can return a resource id that getDataBinder cannot bind.
      sKeys.put("layout/transaction_listview_layout_0", R.layout.transaction_listview_layout);
    }
  }
}
