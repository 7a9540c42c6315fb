package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;

import org.json.JSONObject;

import java.lang.ref.Reference;
import java.util.Hashtable;

/**
 * The library's process-wide state: its context and store, the settings the server's
 * configuration sets (ServerConfig), and the texts its dialogs show. Several names the library's
 * classes read stand for one value; those are kept together below.
 */
public class GlobalState {

    /** The application context, set when the library starts. */
    static Context context;

    /** The library's store; databaseHandler, database, cacheHandler and logger are the one store. */
    public static DatabaseHandler databaseHandler;
    public static DatabaseHandler database;
    public static DatabaseHandler cacheHandler;
    public static DatabaseHandler logger;

    public static String logTag;
    public static String logKey;
    public static String tag;
    public static String key;
    public static String cacheKey;
    public static String storeKey;

    /** The vendor's threat-tracking server. */
    public static String serverAddress;

    public static JSONObject config;
    public static JSONObject configJson;
    /** hostEntries, pinnedHosts and pinnedCertificates are the one pin table (host to its pins) ServerConfig parses. */
    public static Hashtable hostEntries;
    public static Hashtable pinnedHosts;
    public static Hashtable pinnedCertificates;
    public static boolean strictMode;
    public static boolean initialized;
    public static boolean useDialog;
    public static boolean stateFlag;
    public static boolean configFlag;
    public static boolean optionFlag;
    public static int dialogMode;
    public static String threatLevel;
    public static String dialogThreatLevel;
    public static int intervalMillis;
    public static long shutdownDelay;
    public static int authUserId;
    public static byte[] authSecret;
    public static Reference activityRef;
    public static String optionalValue;
    public static String currentValue;

    public static String titleText;
    public static String messageText;
    public static String detailText;
    public static String summaryText;
    public static String promptText;
    public static String statusText;
    public static String footerText;
    public static String hintText;
    public static String noticeText;
    public static String captionText;
    public static String labelText;
    public static String extraText;
    public static String extraNote;
    public static String alertTitle;
    public static String alertMessage;
    public static String alertDetail;
    public static String alertSummary;
    public static String alertHint;
    public static String alertNotice;
    public static String alertCaption;
    public static String alertLabel;
    public static String alertPrompt;
    public static String alertStatus;
    public static String alertFooter;
    public static String alertExtra;

    public static String title;
    public static String message;
    public static String handler;
    public static String dialogTitle;
    public static String dialogMessage;
    public static String dialogButton;
    public static String dialogButtonText;
    public static String dialogConfig;
    public static String positiveButtonText;
    public static String gpsDisabledTitle;
    public static String gpsDisabledMessage;
    public static String mockLocationTitle;
    public static String mockLocationMessage;

    public static Context getContext() {
        return context;
    }

    /** Takes the value the server's configuration gives; ServerConfig reads it back as currentValue. */
    static void applyValue(String value) {
        currentValue = value;
    }
}
