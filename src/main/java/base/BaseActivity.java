package base;

import app.locale.BaseLocaleActivity;

/**
 * The app's activity base: every screen's host applies the stored language (BaseLocaleActivity)
 * and hides the keyboard on taps outside a field.
 */
public class BaseActivity extends BaseLocaleActivity {
}
