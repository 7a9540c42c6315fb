/*
 * A process-wide helper that gathers device details, number and date formatting, network address
 * lookup, preference access, image and Base64 conversion, and a family of single-button dialogs
 * built on one layout. Instance methods read the context that the singleton captured from
 * AppComponent when it was created, and clearInstance drops the singleton so the next getInstance
 * captures the context again. Dialog buttons call the small dismiss and finish helpers, and
 * several of them end by clearing the task and starting LoginActivity. The static prefs field is
 * assigned only inside getLanguage, so getLanguage must have run before saveLanguage is called.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kasikornbank.corp.mbanking.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import th.co.torvenor.kbank_gcp.activity.SystemTempUnavailableActivity;
import th.co.torvenor.kbank_gcp.login.LoginActivity;

public class AppHelper {
    /**
     * The lazily created singleton; it holds a Context, which is why the static-field lint warning
     * is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static AppHelper instance = null;
    /**
     * Read once, when the singleton is constructed; later changes in AppComponent are picked up
     * only after clearInstance and a fresh getInstance.
     */
    public Context context = AppComponent.getInstance().getContext();

    /**
     * Stays null until getLanguage runs, and saveLanguage writes through it.
     */
    public static SharedPreferences prefs;

    /**
     * Returns the API level as text, for example "33".
     */
    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }
    /**
     * Creates the instance on first use and returns the same object on every later call until
     * clearInstance resets it.
     */
    public static AppHelper getInstance() {
        if ( instance == null )
            instance = new AppHelper();
        return instance;
    }

    public static void hideKeyboard(Activity context) {
        // With no focused view there is no window token to pass, so the method does nothing.
        if (context.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The view argument is unused; it lets the method be called straight from a click-listener
     * lambda.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void dismissAndStartLoginActivity(Dialog dialog, Activity context, View view){
        dialog.dismiss();
        startLoginActivity(context);
    }

    /**
     * Finishes first and then sets the fade animation that plays as this activity closes.
     */
    public static void finishWithFade(Activity context, View view) {
        context.finish();
        context.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    public static void dismissDialogQuietly(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void dismissAndReturnToLogin(Dialog dialog, Activity context, View view){
        dialog.dismiss();
        startLoginActivity(context);
    }

    private void dismissSaveKeyAndLogin(Dialog dialog, String sharedKey, Activity context, View view) {
        dialog.dismiss();
        saveSharedKey(sharedKey);
        restartLoginActivity(context);
    }

    public static void startIntentAndFinish(Activity context, Intent intent, View view) {
        context.startActivity(intent);
        context.finish();
        context.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    /**
     * Its parameters fit a dismiss listener, so any dismissal of the dialog that registers it
     * finishes the activity.
     */
    public static void finishOnDismiss(Activity context, DialogInterface dialogInterface) {
        context.finish();
        context.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    /**
     * Throws StringIndexOutOfBoundsException when the text is shorter than three characters; for
     * "1,234.50" it returns "1,234".
     */
    public static String removeLastThreeChars(String str){
        return str.substring(0,str.length()-3);
    }

    /**
     * Paired with removeLastThreeChars, it splits formatted amounts, so "1,234.50" gives ".50".
     */
    public static String getLastThreeChars(String str){
        return str.substring(str.length()-3);
    }

    /**
     * The decimal part of an amount given as text, with its point: "1234.5" gives ".50".
     */
    public static String getDecimalText(String amount){
        // Text that is not a valid number throws NumberFormatException, and rounding follows
        // DecimalFormat's default half-even mode, so "1.005" gives ".00".
        return getLastThreeChars(formatAmount(new BigDecimal(amount)));
    }

    public static String formatAmount(Object amount){
        // The pattern always prints two decimals and groups thousands, so 1234.5 becomes
        // "1,234.50"; the separators come from the default locale.
        DecimalFormat formatter = new DecimalFormat("#,##0.00");
        // The argument must be a Number, otherwise DecimalFormat throws IllegalArgumentException.
        return formatter.format(amount);
    }

    public static String formatInteger(Object amount){
        // Rounds half-even to a whole number, so 2.5 gives "2" and 1234567 gives "1,234,567".
        DecimalFormat formatter = new DecimalFormat("#,##0");
        return formatter.format(amount);
    }

    public static String getDayOfMonth() {
        Date curDate = new Date();
        // The day of the month without a leading zero, such as "5", in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("d");
        return format.format(curDate);
    }

    public static String getMonthAbbrev() {
        Date curDate = new Date();
        // The short month name in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("MMM");
        return format.format(curDate);
    }

    public static String getTimeHourMinute() {
        Date curDate = new Date();
        // 24-hour clock with leading zeros, such as "09:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(curDate);
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public final String getLocalIpAddress() {
        try {
            // Walks every interface and address in enumeration order and returns the first one
            // that is not loopback, which may be IPv6.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if ( !inetAddress.isLoopbackAddress() ) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ex.toString();
        }

        // Reached when no non-loopback address exists or the lookup threw.
        return null;
    }

    public final String getWifiIpAddress() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
    }

    public Gson createSettings() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }

    public String getNetworkIpAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
        boolean hasWifi    = false;
        boolean hasCarrier = false;

        // Checks every network and matches type names without regard to case.
        for ( NetworkInfo info : networkInfo ) {
            if ( info.getTypeName().equalsIgnoreCase("WIFI")
                    && info.isConnected() )
                hasWifi = true;

            if ( info.getTypeName().equalsIgnoreCase("MOBILE")
                    && info.isConnected() )
                hasCarrier = true;

        }

        // Wi-Fi wins when both Wi-Fi and mobile are connected; null means neither is connected.
        if ( hasWifi )
            return getWifiIpAddress();
        else if ( hasCarrier )
            return getLocalIpAddress();
        else
            return null;
    }

    public String getLanguage() {
        // Caches the preferences in the static field, which saveLanguage needs.
        prefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        // When no language has been saved, AppConstants.DEFAULT_LANGUAGE is returned.
        return prefs.getString("LANGUAGE", AppConstants.DEFAULT_LANGUAGE);
    }

    public Preferences getPreferenceStore() {
        return Preferences.getInstance(context, AppConstants.PREFS_NAME);
    }

    public String getAppVersionName() {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception e) {
            // Any failure in the package lookup falls back to "1.0".
            return "1.0";
        }
    }

    public final void startLoginActivity(Activity context) {
        Intent loginIntent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing task, so LoginActivity becomes
        // its only activity; NEW_TASK is also required because the start goes through the stored
        // context, which need not be an Activity.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The launch uses the stored context, while the passed activity is only finished and
        // animated.
        this.context.startActivity(loginIntent);
        context.finish();
        // Differs from restartLoginActivity only in this slide animation, where that method uses a
        // fade.
        context.overridePendingTransition(R.anim.from_left,R.anim.to_right);
    }

    public final void restartLoginActivity(Activity context) {
        Intent loginIntent = new Intent(context, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.context.startActivity(loginIntent);
        context.finish();
        context.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    public boolean isAppRunning(){
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> apps = manager.getRunningAppProcesses();
        // Stops at the first process whose name equals the fixed package name; false if none
        // matches.
        for (int i = 0; i < apps.size(); i++ ) {
            if ( apps.get(i).processName.equals("th.co.torvenor.kbank_gcp") ) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    public boolean hasNoThaiChars(String s) {
        // matches() demands that the whole string be made only of characters outside the listed
        // set, so one listed character gives false and an empty string gives true.
        Pattern p = Pattern.compile("[^\u0e01\u0e02\u0e03\u0e04\u0e05\u0e06\u0e07\u0e08\u0e09\u0e0a\u0e0b\u0e0c\u0e0d\u0e0e\u0e0f\u0e10\u0e11\u0e12\u0e13\u0e14\u0e15\u0e16\u0e17\u0e18\u0e19\u0e1a\u0e1b\u0e1c\u0e1d\u0e1e\u0e1f\u0e20\u0e21\u0e22\u0e23\u0e25\u0e27\u0e28\u0e29\u0e2a\u0e2b\u0e2c\u0e2d\u0e2e\u0e30\u0e34\u0e32\u0e35\u0e40\u0e36\u0e41\u0e37\u0e42\u0e38\u0e33\u0e39\u0e43\u0e44]*$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    public boolean isEmail(String s) {
        // With matches(), any text containing an '@' on a single line passes: "@" and "a@b" are
        // true, "ab" is false, and a line break makes it false because '.' does not match
        // newlines.
        Pattern p = Pattern.compile("^.*@.*$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    public String maskIdNumber(String s) {
        // Requires at least 12 characters and drops anything after index 11; for example
        // "1234567890123" becomes "XXX456789012X".
        return "XXX" + s.substring(3, 12) + "X";
    }

    public void startSystemTempUnavailable(Activity activity) {
        Intent intent = new Intent(activity, SystemTempUnavailableActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Same task-clearing launch as the login helpers, but with a slide-from-right animation.
        context.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.from_right,R.anim.to_left);
    }

    public void saveLanguage(String language) {
        // Throws NullPointerException if getLanguage has not yet assigned prefs.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LANGUAGE", language);
        editor.apply();
    }

    public void showDialogWithIntent(Activity activity, String title, String body, Intent intent){
        Dialog dialog = new Dialog(activity);
        // A transparent window background lets the rounded custom layout show without the default
        // dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(true);
        LinearLayout layoutDoubleBtn = dialog.findViewById(R.id.layout_double_button);
        layoutDoubleBtn.setVisibility(View.GONE);
        LinearLayout layoutSingleBtn = dialog.findViewById(R.id.layout_single_button);
        // Every dialog here hides the two-button row and shows only the single neutral button.
        layoutSingleBtn.setVisibility(View.VISIBLE);
        TextView tvTitle = dialog.findViewById(R.id.tv_title_alert_dialog);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        Button btnOk = dialog.findViewById(R.id.btn_neutral_alert_dialog);
        btnOk.setText(R.string.text_btn_app_version);
        // The button starts the given intent and finishes the activity.
        btnOk.setOnClickListener(view -> startIntentAndFinish(activity, intent, view));
        // Because the dialog is cancelable, closing it with back still triggers this listener and
        // finishes the activity.
        dialog.setOnDismissListener(view -> finishOnDismiss(activity, view));
        TextView tvBody = dialog.findViewById(R.id.tv_content_alert_dialog);
        // Newlines become <br> before HTML parsing, since HTML ignores raw line breaks.
        tvBody.setText(Html.fromHtml(body.replaceAll("\n", "<br>")));
        dialog.show();
    }

    public final void saveSharedKey(String demoKey){
        try {
            CryptoHelper cryptoHelper = CryptoHelper.getInstance();

            // Derives a key from the given string and installs it as the CryptoHelper's secret key
            // before the shared key is read and stored.
            cryptoHelper.setSecretKey(cryptoHelper.deriveKey(demoKey));

            cryptoHelper.setSharedKey(cryptoHelper.getSharedKey());

            // Persists the current shared key under "sharedKey", the same entry that
            // clearSharedKey empties.
            AppHelper.getInstance().getPreferenceStore().putString("sharedKey", cryptoHelper.getSharedKey());
        }
        catch (Exception e) {

        }
    }

    public void clearInstance() {
        // The next getInstance builds a new helper and reads the context from AppComponent again.
        instance = null;
    }

    public void clearSharedKey() {
        getPreferenceStore().putString("sharedKey", null);
    }

    public String concatStrings(String s1, String s2) {
        // Plain Java concatenation, so a null argument appears as "null"; concatStrings(null, "a")
        // gives "nulla".
        return s1 + s2;
    }

    public byte[] decodeBase64(String data) {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException.
        return Base64.decode(data, Base64.DEFAULT);
    }

    public String bitmapToBase64(Bitmap image) {
        String encodedImage;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, Base64.DEFAULT);

        // Compresses at full JPEG quality straight into the Base64 encoder, so no intermediate
        // byte array of the raw JPEG is built.
        image.compress(Bitmap.CompressFormat.JPEG, 100, base64OutputStream);

        try {
            base64OutputStream.flush();
            byteArrayOutputStream.flush();
            // Closing the Base64 stream writes the last partial group and its padding; reading the
            // buffer before this would lose the tail.
            base64OutputStream.close();
            byteArrayOutputStream.close();

            // The encoder's DEFAULT flag breaks lines every 76 characters, so the result contains
            // newlines.
            encodedImage = byteArrayOutputStream.toString();
        } catch (IOException e) {
            encodedImage = null;
        }

        return encodedImage;
    }

    public Bitmap bytesToBitmap(byte[] image){
        // BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    public void showAlertDialog(Activity activity, String title, String body){
        Dialog dialog = new Dialog(activity);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(true);
        LinearLayout layoutDoubleBtn = dialog.findViewById(R.id.layout_double_button);
        layoutDoubleBtn.setVisibility(View.GONE);
        LinearLayout layoutSingleBtn = dialog.findViewById(R.id.layout_single_button);
        layoutSingleBtn.setVisibility(View.VISIBLE);
        TextView tvTitle = dialog.findViewById(R.id.tv_title_alert_dialog);
        // The title text comes from alert_title_sorry; the title argument is not used.
        tvTitle.setText(activity.getString(R.string.alert_title_sorry));
        tvTitle.setVisibility(View.VISIBLE);
        Button btnOk = dialog.findViewById(R.id.btn_neutral_alert_dialog);
        // A plain dismiss that leaves the activity open.
        btnOk.setOnClickListener(view -> dismissDialog(dialog, view));
        TextView content = dialog.findViewById(R.id.tv_content_alert_dialog);
        // The body is set as plain text, so HTML tags and newlines are shown as given.
        content.setText(body);
        dialog.show();
    }

    public void showNonCancelableAlertDialog(Activity activity, String title, String body){
        Dialog dialog = new Dialog(activity);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        // Back and outside taps cannot close it, so the only way out is the button, which returns
        // to login.
        dialog.setCancelable(false);
        LinearLayout layoutDoubleBtn = dialog.findViewById(R.id.layout_double_button);
        layoutDoubleBtn.setVisibility(View.GONE);
        LinearLayout layoutSingleBtn = dialog.findViewById(R.id.layout_single_button);
        layoutSingleBtn.setVisibility(View.VISIBLE);
        TextView tvTitle = dialog.findViewById(R.id.tv_title_alert_dialog);
        tvTitle.setText(activity.getString(R.string.alert_title_sorry));
        tvTitle.setVisibility(View.VISIBLE);
        Button btnOk = dialog.findViewById(R.id.btn_neutral_alert_dialog);
        btnOk.setOnClickListener(view -> dismissAndStartLoginActivity(dialog, activity, view));
        TextView content = dialog.findViewById(R.id.tv_content_alert_dialog);
        content.setText(body);
        dialog.show();
    }

    public void showVersionDialog(Activity activity, String title, String body){
        Dialog dialog = new Dialog(activity);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);
        LinearLayout layoutDoubleBtn = dialog.findViewById(R.id.layout_double_button);
        layoutDoubleBtn.setVisibility(View.GONE);
        LinearLayout layoutSingleBtn = dialog.findViewById(R.id.layout_single_button);
        layoutSingleBtn.setVisibility(View.VISIBLE);
        Button btnOk = dialog.findViewById(R.id.btn_neutral_alert_dialog);
        btnOk.setText(R.string.text_btn_version_ok);
        // Dismisses first and then finishes the activity with a fade.
        btnOk.setOnClickListener(view -> { dialog.dismiss(); finishWithFade(activity, view); });
        TextView tvTitle = dialog.findViewById(R.id.tv_title_alert_dialog);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        TextView tvBody = dialog.findViewById(R.id.tv_content_alert_dialog);
        tvBody.setText(Html.fromHtml(body.replaceAll("\n", "<br>")));
        dialog.show();
    }

    public void showDismissibleDialog(Activity activity, String title, String body) {
        Dialog dialog = new Dialog(activity);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(true);
        LinearLayout layoutDoubleBtn = dialog.findViewById(R.id.layout_double_button);
        layoutDoubleBtn.setVisibility(View.GONE);
        LinearLayout layoutSingleBtn = dialog.findViewById(R.id.layout_single_button);
        layoutSingleBtn.setVisibility(View.VISIBLE);
        TextView tvTitle = dialog.findViewById(R.id.tv_title_alert_dialog);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        Button btnOk = dialog.findViewById(R.id.btn_neutral_alert_dialog);
        // Cancelable, and the button only closes the dialog.
        btnOk.setOnClickListener(view -> dismissDialogQuietly(dialog, view));
        TextView tvBody = dialog.findViewById(R.id.tv_content_alert_dialog);
        tvBody.setText(body);
        dialog.show();
    }

    public void showNoTitleDialog(Activity activity, String body){
        Dialog dialog = new Dialog(activity);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);
        LinearLayout layoutDoubleBtn = dialog.findViewById(R.id.layout_double_button);
        layoutDoubleBtn.setVisibility(View.GONE);
        LinearLayout layoutSingleBtn = dialog.findViewById(R.id.layout_single_button);
        layoutSingleBtn.setVisibility(View.VISIBLE);
        TextView tvTitle = dialog.findViewById(R.id.tv_title_alert_dialog);
        // The title view is hidden, so only the body is shown.
        tvTitle.setVisibility(View.GONE);
        Button btnOk = dialog.findViewById(R.id.btn_neutral_alert_dialog);
        // Non-cancelable, so the button's return to login is the only exit.
        btnOk.setOnClickListener(view -> dismissAndReturnToLogin(dialog, activity, view));
        TextView tvBody = dialog.findViewById(R.id.tv_content_alert_dialog);
        tvBody.setText(body);
        dialog.show();
    }

    public void showVersionContinueDialog(Activity activity, String title, String body, String demoKey){
        Dialog dialog = new Dialog(activity);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);
        LinearLayout layoutDoubleBtn = dialog.findViewById(R.id.layout_double_button);
        layoutDoubleBtn.setVisibility(View.GONE);
        LinearLayout layoutSingleBtn = dialog.findViewById(R.id.layout_single_button);
        layoutSingleBtn.setVisibility(View.VISIBLE);
        Button btnOk = dialog.findViewById(R.id.btn_neutral_alert_dialog);
        btnOk.setText(R.string.text_btn_version_continue);
        // The button dismisses, saves a key derived from demoKey and restarts login with a fade,
        // in that order, so the key is stored before LoginActivity starts.
        btnOk.setOnClickListener(view -> dismissSaveKeyAndLogin(dialog, demoKey, activity, view));
        TextView tvTitle = dialog.findViewById(R.id.tv_title_alert_dialog);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        TextView tvBody = dialog.findViewById(R.id.tv_content_alert_dialog);
        tvBody.setText(Html.fromHtml(body.replaceAll("\n", "<br>")));
        dialog.show();
    }

    public String getAppName(Context context) {
        // Looks up "app_name" by name in the given context's package; if it is missing,
        // getIdentifier returns 0 and getText throws Resources.NotFoundException.
        return (String) context.getResources().getText(context.getResources().getIdentifier("app_name", "string", context.getPackageName()));
    }
}
