package app.core;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Holds the app's language and puts it into the resources of the held context.
 */
public class LocaleManager {
    private static final LocaleManager instance = new LocaleManager();
    private static Context context;
    private static Locale locale;

    public static LocaleManager getInstance() {
        return instance;
    }

    public static void setContext(Context newContext) {
        context = newContext;
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    public static void applyLocale(Context newContext) {
        setContext(newContext);
        instance.apply();
    }

    /**
     * Does nothing until a locale has been set.
     */
    public void apply() {
        if (locale != null && context != null) {
            updateResources(context);
        }
    }

    /**
     * The application's resources follow too, so strings read through the application context
     * (dialogs, helpers) are in the new language.
     */
    public void notifyLocaleChanged() {
        if (locale != null && AppComponent.getInstance() != null) {
            updateResources(AppComponent.getInstance().getContext());
        }
    }

    private static void updateResources(Context target) {
        Locale.setDefault(locale);
        Configuration config = new Configuration(target.getResources().getConfiguration());
        config.setLocale(locale);
        target.getResources().updateConfiguration(config, target.getResources().getDisplayMetrics());
    }
}
