package app.core;

/**
 * Constants read across the app.
 */
public class AppConstants {
    /**
     * Base URL of the bank's server, ending in "/". It is read from the system property
     * "app.baseUrl"; without it, the stub server on this machine at its default port (README).
     */
    public static final String BASE_URL = System.getProperty("app.baseUrl", "http://localhost:8080/");

    /**
     * One preference file: the raw LANGUAGE value and the Preferences store ("sharedKey",
     * "ssoUserId", "ssoSessionId", ...) both live in it.
     */
    public static final String PREFS_NAME = "kbank_corp_prefs";

    /**
     * The value every request carries in its "platform" field.
     */
    public static final String PLATFORM = "ANDROID";

    public static final String TH = "th";
    public static final String EN = "en";
    public static final String DEFAULT_LANGUAGE = TH;
}
