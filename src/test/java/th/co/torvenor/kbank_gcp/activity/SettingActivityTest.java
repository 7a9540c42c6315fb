package th.co.torvenor.kbank_gcp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.kasikornbank.corp.mbanking.R;
import com.rd.PageIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.AppHelper;
import app.fragment.ContactFragment;
import app.fragment.HelpFragment;
import app.fragment.MenuApprovalFragment;
import app.fragment.PrivacyPolicyFragment;
import app.fragment.SettingFragment;
import app.fragment.TermsAndConditionFragment;
import app.guide.GuideApprovalFragment;
import app.guide.GuideBalanceFragment;
import app.guide.GuideFavoriteFragment;
import app.guide.GuideHistoryFragment;
import app.guide.GuideRejectFragment;
import app.guide.GuideSummaryFragment;

/**
 * The settings screen as Home's settings button opens it, and the screens its rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    private SettingFragment settings() {
        return (SettingFragment) shown();
    }

    private void click(int id) {
        shown().requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rowText(int id) {
        return ((TextView) ((ViewGroup) shown().requireView().findViewById(id)).getChildAt(0)).getText().toString();
    }

    @Test
    public void languageIsSavedAndTheScreenComesBackInIt() {
        click(R.id.tvLanguage_English);
        assertEquals("en", AppHelper.getInstance().getLanguage());
        assertEquals("Help", rowText(R.id.linearMenuHelp));
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), settings().binding.englishLabel.getCurrentTextColor());
        // saved: a screen opened later comes up in it too
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Help", rowText(R.id.linearMenuHelp));

        click(R.id.tvLanguage_Thailand);
        assertEquals("th", AppHelper.getInstance().getLanguage());
        assertEquals("วิธีใช้งาน", rowText(R.id.linearMenuHelp));
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), settings().binding.thaiLabel.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.colorWhite), settings().binding.englishLabel.getCurrentTextColor());

        // the back key brings Home back, with the task cleared, so that it too shows the new language
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("th.co.torvenor.kbank_gcp.home.HomeActivity", home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void maskDebitSwitchIsSavedAndShownAgain() {
        assertFalse(settings().binding.maskDebitSwitch.isChecked());
        click(R.id.switch_mask_debit_account);
        assertTrue(AppHelper.getInstance().getPreferenceStore().getBoolean("isMaskDebit", false));

        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(settings().binding.maskDebitSwitch.isChecked());
        click(R.id.switch_mask_debit_account);
        assertFalse(AppHelper.getInstance().getPreferenceStore().getBoolean("isMaskDebit", true));
    }

    @Test
    public void showsTheAppVersion() {
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
    }

    @Test
    public void eachRowOpensItsOwnScreenAndBackReturns() {
        int[] rows = {R.id.linearMenuHelp, R.id.linearMenuContact, R.id.linearMenuTerms, R.id.linearPrivacyPolicy};
        Class<?>[] screens = {HelpFragment.class, ContactFragment.class, TermsAndConditionFragment.class,
                PrivacyPolicyFragment.class};
        assertEquals("ติดต่อเรา", rowText(R.id.linearMenuContact));
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertSame(screens[i], shown().getClass());
            click(R.id.imgBtnBack);
            assertTrue(shown() instanceof SettingFragment);
        }
        // the toolbar back leaves settings
        click(R.id.imgBtnBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callTheBankDialsTheNumberOfThePhoneText() {
        click(R.id.linearMenuContact);
        click(R.id.ivCall);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020000000", dial.getDataString());
    }

    @Test
    public void deviceWithoutTelephonyGetsTheToast() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        click(R.id.linearMenuContact);
        click(R.id.ivCall);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Sorry, this device can't make phone calls", ShadowToast.getTextOfLatestToast());
    }

    /** A guide: a pager of three pages with their images and an indicator; back returns. */
    private void checkGuide(int row, Class<?> guide, int image, int firstPage) {
        click(row);
        assertSame(guide, shown().getClass());
        ViewPager pager = (ViewPager) ((ViewGroup) shown().requireView().findViewById(R.id.pager));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((PageIndicatorView) shown().requireView().findViewById(R.id.indicator)).getCount());
        ImageView page = shown().requireView().findViewById(image);
        assertEquals(firstPage, shadowOf(page.getDrawable()).getCreatedFromResId());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((PageIndicatorView) shown().requireView().findViewById(R.id.indicator)).getSelection());
        click(R.id.imgBtnBack);
    }

    @Test
    public void helpOpensTheGuidesAndTheApprovalSubmenu() {
        click(R.id.linearMenuHelp);
        checkGuide(R.id.linearMenuSummary, GuideSummaryFragment.class, R.id.imgGuideSummary, R.drawable.kmb_1_1);
        checkGuide(R.id.linearMenuFavorite, GuideFavoriteFragment.class, R.id.imgGuideFavorite, R.drawable.kmb_2_1);
        checkGuide(R.id.linearMenuBalance, GuideBalanceFragment.class, R.id.imgGuideBalance, R.drawable.kmb_3_1);
        checkGuide(R.id.linearMenuHistory, GuideHistoryFragment.class, R.id.imgGuideHistory, R.drawable.kmb_6_1);
        assertTrue(shown() instanceof HelpFragment);

        click(R.id.linearMenuApproval);
        assertTrue(shown() instanceof MenuApprovalFragment);
        checkGuide(R.id.linearMenuSupApproval, GuideApprovalFragment.class, R.id.imgGuideApproval, R.drawable.kmb_4_1);
        checkGuide(R.id.linearMenuSupReject, GuideRejectFragment.class, R.id.imgGuideReject, R.drawable.kmb_5_1);
        assertTrue(shown() instanceof MenuApprovalFragment);
        click(R.id.imgBtnBack);
        click(R.id.imgBtnBack);
        assertTrue(shown() instanceof SettingFragment);
    }

    @Test
    public void termsAreReadFromTheAssetOfTheCurrentLanguage() {
        click(R.id.linearMenuTerms);
        assertTrue(((TextView) activity.findViewById(R.id.tv_term_and_condition)).getText().toString()
                .startsWith("ข้อกำหนดและเงื่อนไข"));
        click(R.id.imgBtnBack);
        click(R.id.tvLanguage_English);
        click(R.id.linearMenuTerms);
        assertTrue(((TextView) activity.findViewById(R.id.tv_term_and_condition)).getText().toString()
                .startsWith("Terms and conditions"));
    }

    @Test
    public void privacyPolicyShowsItsPage() {
        click(R.id.linearPrivacyPolicy);
        TextView policy = activity.findViewById(R.id.tv_privacy_policy);
        assertNotNull(policy);
        assertEquals(activity.getString(R.string.lbl_privacy_policy), policy.getText().toString());
        click(R.id.imgBtnBack);
        assertTrue(shown() instanceof SettingFragment);
    }
}
