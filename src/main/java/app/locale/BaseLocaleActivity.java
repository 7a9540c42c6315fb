/*
 * Applies the saved language to every activity that extends this class. The constructor points
 * LocaleManager at the application context. attachBaseContext, which Android calls before
 * onCreate, runs applyLocale on the incoming context.
 */
package app.locale;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.core.AppComponent;
import app.core.AppHelper;
import app.core.LocaleManager;

/**
 * Base Activity for locale handling.
 */
public class BaseLocaleActivity extends AppCompatActivity implements View.OnClickListener {

    public BaseLocaleActivity() {
        super();
        LocaleManager.setContext(AppComponent.getInstance().getContext());
        LocaleManager.getInstance().apply();

    }

    /**
     * Builds a Locale from the stored language, saves back the code as Locale reports it, then
     * sets the locale and this context on LocaleManager and applies it.
     */
    public final Context applyLocale(Context context) {
        Locale locale = new Locale(AppHelper.getInstance().getLanguage());
        AppHelper.getInstance().saveLanguage(locale.getLanguage());
        LocaleManager.setLocale(locale);
        LocaleManager.setContext(context);
        LocaleManager.getInstance().apply();
        AppHelper.getInstance().clearInstance();

        return context;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Context newContext = applyLocale(newBase);
        super.attachBaseContext(newContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Tapping any view other than an EditText hides the soft keyboard.
        if (!(v instanceof EditText)) {
            AppHelper.hideKeyboard(this);
        }
    }
}
