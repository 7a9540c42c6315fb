package com.caldefen.android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.support.permission.PermissionResponse;
import com.caldefen.android.vguard.ActivityLifecycleHook;
import com.caldefen.android.vguard.AppInBackgroundFinder;
import com.caldefen.android.vguard.LocalBroadcastManager;
import com.caldefen.android.vguard.MemoryConfiguration;
import com.caldefen.android.vguard.OTAUpdateCheck;
import com.caldefen.android.vguard.VGException;
import com.caldefen.android.vguard.VGExceptionHandler;
import com.caldefen.android.vguard.VGuardFactory;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import vkey.android.vos.VosWrapper;

/**
 * The library's running instance and the state its tasks share. init starts it: the permission
 * callback runs SetupTask, which creates the instance and refreshes its state through the start-up
 * tasks (preferences, context, the V-OS firmware asset, crypto start, ready broadcast). The tasks
 * reach the instance's fields through the static accessors below.
 */
public class VGuardImpl implements TaskCallback, LocationCallback {

    /** Local broadcasts the library sends besides the ones its tasks name. */
    public static final String ACTION_THREATS = "com.caldefen.android.vguard.THREATS";
    public static final String ACTION_STATUS = "com.caldefen.android.vguard.STATUS";
    public static final String ACTION_ERROR = "com.caldefen.android.vguard.ERROR";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_JSON = "json";
    public static final String EXTRA_READY = "ready";
    public static final String EXTRA_HASH = "hash";
    public static final String EXTRA_MESSAGE = "message";
    /** The V-OS firmware the library ships in its assets. */
    static final String FIRMWARE_ASSET = "firmware";

    /** Told of a permission outcome (a response, or an error text) during start-up. */
    interface PermissionCallback {
        void onPermissionResult(PermissionResponse response, String error);
    }

    /** The V-OS wrapper of this instance; process starts V-OS with the firmware and key material. */
    static final class VosHolder {
        final VosWrapper vos;

        VosHolder(VosWrapper vos) {
            this.vos = vos;
        }

        long process(int memory, int stack, byte[] firmware, byte[] key, int[] retries, int[] attempts, byte[][] out) {
            return vos.startVOS(memory, stack, firmware, key, retries, attempts, out);
        }

        long process(byte[] firmware, byte[] key, int[] retries, int[] attempts, byte[][] out) {
            return vos.startVOS(firmware, key, retries, attempts, out);
        }
    }

    /** The library's own settings: enabled once its store is set up. */
    static final class SdkConfig {
        boolean enabled;

        boolean isEnabled() {
            return enabled;
        }
    }

    /** Endpoints registered for an instance once its files are in place. */
    static final class EventBus {
        final Map<String, VGuardImpl> endpoints = new HashMap<>();

        synchronized void register(String endpoint, VGuardImpl session) {
            endpoints.put(endpoint, session);
        }
    }

    private static VGuardImpl activeInstance;
    private static VGuardFactory.Builder builder;
    private static VGuardFactory.Callback readyCallback;
    private static PermissionCallback permissionCallback;
    private static final Semaphore gate = new Semaphore(1);
    private static final AtomicInteger ids = new AtomicInteger();
    private static final SdkConfig sdkConfig = new SdkConfig();
    private static SharedPreferences preferences;
    private static AppStateStore configStore;

    private Context context;
    private final boolean created;
    private VGExceptionHandler exceptionHandler;
    private int maximumNetworkRetryTime;
    private VosHolder vosHolder;
    private final byte[] sessionKey = new byte[16];
    private final byte[] salt = new byte[16];
    private final int[] retryCounts = new int[1];
    private final int[] attemptCounts = new int[1];
    private byte[] rawData;
    private Intent pendingIntent;
    private Object pendingRequest;
    private boolean started;
    private boolean reset;
    private boolean initialized;
    private boolean arbitraryNetworking;
    private long protectionResult;
    private final EventBus eventBus = new EventBus();
    private ThreatScanManager scanManager;
    private ThreatNotifier notifier;
    private ActivityLifecycleHook lifecycleHook;

    public VGuardImpl(Context context, boolean created) {
        this.context = context.getApplicationContext();
        this.created = created;
        new SecureRandom().nextBytes(sessionKey);
    }

    /** Starts the library; the callback is told once V-OS runs. */
    public static void start(Context context, VGuardFactory.Builder settings, VGuardFactory.Callback callback) {
        readyCallback = callback;
        init(context, settings);
    }

    static void init(Context context, VGuardFactory.Builder settings) {
        builder = settings;
        permissionCallback = new PermissionHandler(settings, context.getApplicationContext());
        gate.acquireUninterruptibly();
        permissionCallback.onPermissionResult(null, null);
    }

    static void initialize(Context context) {
        GlobalState.context = context.getApplicationContext();
        DatabaseHandler store = new DatabaseHandler(GlobalState.context, "vguard");
        GlobalState.databaseHandler = store;
        GlobalState.database = store;
        GlobalState.cacheHandler = store;
        GlobalState.logger = store;
        GlobalState.logTag = "VGuard";
        GlobalState.cacheKey = "scan";
        GlobalState.storeKey = "scan";
        // prefs: the secure preferences' key, bound to this device and app
        GlobalState.key = android.provider.Settings.Secure.getString(GlobalState.context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID) + GlobalState.context.getPackageName();
        // The library's configuration (config and configJson are one value): no rules until the vendor's is loaded.
        GlobalState.config = GlobalState.configJson = new JSONObject();
        sdkConfig.enabled = true;
    }

    /** Second stage: the library watches the app's activities (background state, foreground scans). */
    static void initialize2(Context context) {
        GlobalState.initialized = true;
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(AppInBackgroundFinder.getInstance());
        activeInstance.lifecycleHook = new ActivityLifecycleHook(activeInstance);
        app.registerActivityLifecycleCallbacks(activeInstance.lifecycleHook);
    }

    static void loadContext(VGuardImpl session, Context context) {
        session.context = context.getApplicationContext();
        session.vosHolder = new VosHolder(VosWrapper.getInstance(session.context));
    }

    /** Runs the start-up tasks in order, each waited for, then updates the firmware data file for the crypto start. */
    static void refreshState(VGuardImpl session) {
        Context context = session.context;
        LatchedTask preferencesTask = new LatchedTask();
        preferencesTask.start(new PreferencesInitTask(context, preferencesTask));
        await(preferencesTask);
        LatchedTask contextTask = new LatchedTask();
        contextTask.start(new ContextInitTask(session, context, contextTask));
        await(contextTask);
        try {
            new DataFileUpdater(context).runUpdate(FIRMWARE_ASSET, session);
        } catch (VGException e) {
            handleException(session, e);
        }
    }

    private static void await(LatchedTask task) {
        try {
            task.latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The firmware data file (copied from the assets or read): its bytes start V-OS (CryptoTask), its failure is reported. */
    @Override
    public void onResult(CallResult result) {
        if (result.error != null || result.results == null || result.results.isEmpty()) {
            handleException(this, new VGException("firmware: " + (result.error == null ? "missing" : result.error.getMessage())));
            return;
        }
        new CryptoTask(this, ((FileEntry) result.results.get(0)).data).run();
    }

    /** After the crypto start: on success the ready broadcast, then initialize2 and the caller's callback. */
    void startProtection(long vosResult) {
        protectionResult = vosResult;
        if (vosResult < 0) {
            return;
        }
        initialized = true;
        startReporting(this);
        LatchedTask broadcastTask = new LatchedTask();
        broadcastTask.start(new StartupBroadcastTask(this, broadcastTask));
        await(broadcastTask);
        LatchedTask completionTask = new LatchedTask();
        completionTask.start(new InitCompletionTask(context, completionTask));
        await(completionTask);
        new Handler(Looper.getMainLooper()).post(new PermissionRequestTask(this));
        if (readyCallback != null) {
            new Handler(Looper.getMainLooper()).post(readyCallback::success);
        }
        requestScan();
    }

    void allowsArbitraryNetworking(boolean allows) {
        arbitraryNetworking = allows;
    }

    void setMaximumNetworkRetryTime(int retries) {
        maximumNetworkRetryTime = retries;
    }

    /** Starts a scan of the device's threats; its sources report to onThreatsDetected. */
    void requestScan() {
        if (scanManager == null) {
            scanManager = new ThreatScanManager(context, this);
        }
        scanManager.pendingResult = GlobalState.config;
        scanManager.startScanning();
    }

    /** Fetches the vendor's signature data from the threat-tracking server (with VTrackSubmitTask's retries). */
    void getSignatureFromWebService() {
        new VTrackSubmitTask(new VTrackWebService(), OTAUpdateCheck.SIGNATURE, null, context, new CacheResponseHandler(this)).run();
    }

    /**
     * A source's threats: sent as a local broadcast of their JSON, then one check
     * session (InitTask) reports them with the highest score the configuration gives their classes.
     */
    @Override
    public void onThreatsDetected(List threats, String source) {
        Intent intent = new Intent(ACTION_THREATS);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_JSON, new Gson().toJson(threats));
        broadcastIntentFor(this, intent);
        Set classes = new HashSet();
        for (Object threat : threats) {
            classes.add(((LocationUtil) threat).threatClass);
        }
        InitCallback check = new InitTask(this, GlobalState.threatLevel, source, new ArrayList(threats), new ArrayList());
        check.runInit();
        check.startWithCode(ThreatNotifier.maxScore(getNotifier(this).scores, classes));
        check.completeSession();
    }

    /** The check session's threats go to the notifier (broadcast of threat records, shutdown by score). */
    static void reportThreats(VGuardImpl session, String threatLevel, String incidentId, int score, List first, List second) {
        List all = new ArrayList(first);
        all.addAll(second);
        getNotifier(session).reportThreats(all, score, threatLevel, incidentId, System.currentTimeMillis());
        sendThreatReport(session, threatLevel, incidentId, score, all);
    }

    static synchronized ThreatNotifier getNotifier(VGuardImpl session) {
        if (session.notifier == null) {
            session.notifier = new ThreatNotifier(session.context);
        }
        return session.notifier;
    }

    static void notifyStatus(VGuardImpl session, boolean ready, String hash) {
        Intent intent = new Intent(ACTION_STATUS);
        intent.putExtra(EXTRA_READY, ready);
        intent.putExtra(EXTRA_HASH, hash);
        broadcastIntentFor(session, intent);
    }

    static void notifyCheckResult(VGuardImpl session, boolean ready, DeviceInfo deviceInfo) {
        Intent intent = new Intent(ACTION_STATUS);
        intent.putExtra(EXTRA_READY, ready);
        intent.putExtra(EXTRA_JSON, new Gson().toJson(deviceInfo));
        broadcastIntentFor(session, intent);
    }

    static void broadcastIntentFor(VGuardImpl session, Intent intent) {
        LocalBroadcastManager.getInstance(session.context).sendBroadcast(intent);
    }

    static void handleException(VGuardImpl session, Exception e) {
        if (GlobalState.databaseHandler != null) {
            GlobalState.databaseHandler.addLog(getLogTag(), String.valueOf(e.getMessage()), true);
        }
        new Handler(Looper.getMainLooper()).post(new NullSafeExceptionDispatchTask(session, e));
    }

    /** A start-up failure before an instance exists goes to the builder's exception handler. */
    static void reportError(Context context, Exception e) {
        if (builder != null && builder.getVgExceptionHandler() != null) {
            builder.getVgExceptionHandler().handleException(e);
        }
    }

    static void handleError(String error) {
        Intent intent = new Intent(ACTION_ERROR);
        intent.putExtra(EXTRA_MESSAGE, error);
        broadcastIntentFor(activeInstance, intent);
    }

    static void onPermissionResult(PermissionResponse response) {
        refreshState(activeInstance);
    }

    static Dependencies getTracker(VGuardImpl session) {
        Dependencies dependencies = new Dependencies();
        dependencies.os = "android";
        dependencies.osVersion = Build.VERSION.RELEASE;
        dependencies.model = Build.MODEL;
        dependencies.type = Build.TYPE;
        dependencies.architecture = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        dependencies.deviceId = Build.FINGERPRINT;
        return dependencies;
    }

    static String sha256Of(VGuardImpl session, Dependencies dependencies) throws VGException {
        try {
            return new String(Utility.convertBytes(MessageDigest.getInstance("SHA-256").digest(new Gson().toJson(dependencies).getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new VGException(e.getMessage());
        }
    }

    static String hashWithKey(VGuardImpl session, String hash, Dependencies dependencies) throws VGException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(session.sessionKey, "HmacSHA256"));
            return new String(Utility.convertBytes(mac.doFinal((hash + dependencies.deviceId).getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new VGException(e.getMessage());
        }
    }

    static MemoryConfiguration getMemoryConfig(VGuardImpl session) {
        ActivityManager manager = (ActivityManager) session.context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.getLargeMemoryClass() >= 512 ? MemoryConfiguration.HIGH : MemoryConfiguration.DEFAULT;
    }

    /** The key V-OS starts with: SHA-256 over the session key and the salt. */
    static byte[] getKeyMaterial(VGuardImpl session) throws VGException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(session.sessionKey);
            return digest.digest(session.salt);
        } catch (Exception e) {
            throw new VGException(e.getMessage());
        }
    }

    static DeviceInfo getDeviceInfo(VGuardImpl session) {
        return DeviceInfo.getInstance(session.context);
    }

    static String getLogTag() {
        return GlobalState.logTag;
    }

    static Context getContext() {
        return GlobalState.context;
    }

    static VGuardFactory.Builder getBuilder() {
        return builder;
    }

    static PermissionCallback getPermissionCallback() {
        return permissionCallback;
    }

    static Semaphore getGate() {
        return gate;
    }

    static int nextId() {
        return ids.incrementAndGet();
    }

    static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    static VGuardImpl getActiveInstance() {
        return activeInstance;
    }

    static void setInstance(VGuardImpl instance) {
        activeInstance = instance;
    }

    static void setPreferences(SharedPreferences store) {
        preferences = store;
    }

    static void setConfigStore(AppStateStore store) {
        configStore = store;
    }

    static void setExceptionHandler(VGuardImpl session, VGExceptionHandler handler) {
        session.exceptionHandler = handler;
    }

    static VGExceptionHandler getExceptionHandler(VGuardImpl session) {
        return session.exceptionHandler;
    }

    static VosHolder getVosHolder(VGuardImpl session) {
        return session.vosHolder;
    }

    static byte[] getSessionKey(VGuardImpl session) {
        return session.sessionKey;
    }

    static byte[] getSalt(VGuardImpl session) {
        return session.salt;
    }

    static int[] getRetryCounts(VGuardImpl session) {
        return session.retryCounts;
    }

    static int[] getAttemptCounts(VGuardImpl session) {
        return session.attemptCounts;
    }

    static void setRawData(VGuardImpl session, byte[] data) {
        session.rawData = data;
    }

    static void setPendingIntent(VGuardImpl session, Intent intent) {
        session.pendingIntent = intent;
    }

    static Intent getIntent(VGuardImpl session) {
        return session.pendingIntent;
    }

    static void clearPendingRequest(VGuardImpl session, Object request) {
        session.pendingRequest = request;
    }

    static EventBus getEventBus(VGuardImpl session) {
        return session.eventBus;
    }

    static void markStarted(VGuardImpl session, boolean value) {
        session.started = value;
    }

    static void markReset(VGuardImpl session, boolean value) {
        session.reset = value;
    }

    static void markInitialized(VGuardImpl session, boolean value) {
        session.initialized = value;
    }

    static boolean isReady(VGuardImpl session) {
        return session.initialized;
    }

    // device
    private Policy policy;

    /** The session's checks: the builder's location check, or a disabled one. */
    static Policy getPolicy(VGuardImpl session) {
        if (session.policy == null) {
            LocationChecker.Builder location = builder != null ? builder.getLocationCheck() : null;
            session.policy = new Policy(new LocationChecker(location != null ? location : new LocationChecker.Builder(session.context), (byte) 0));
        }
        return session.policy;
    }

    // upload: crash and threat reports to the threat-tracking server

    /** From here on crashes are stored as stack traces; the ones stored before, and the queued reports, are sent now. */
    static void startReporting(VGuardImpl session) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(session));
        VTrackWebService webService = new VTrackWebService();
        webService.sendStacktraces(session.context, new CacheResponseHandler(session));
        webService.sendQueue(session.context);
    }

    /** Queues the threat report for the threat-tracking server. */
    static void sendThreatReport(VGuardImpl session, String primary, String secondary, int code, List threats) {
        ThreatReport report = new ThreatReport();
        report.cHash = primary;
        report.pHash = secondary;
        report.fullList = code;
        report.deviceId = Utility.getDeviceId();
        report.threatInfo = new ThreatList();
        report.threatInfo.threats = threats;
        new VTrackWebService().sendThreatReport(new Gson().toJson(report), session.context);
    }

    // dialogs and shutdown

    /** Stops the library: V-OS stops (VosShutdownTask) and the instance is no longer ready or active. */
    public static void destroy() {
        VGuardImpl session = activeInstance;
        if (session == null) {
            return;
        }
        new VosShutdownTask(session).run();
        Application app = (Application) session.context;
        app.unregisterActivityLifecycleCallbacks(AppInBackgroundFinder.getInstance());
        app.unregisterActivityLifecycleCallbacks(session.lifecycleHook);
        markInitialized(session, false);
        GlobalState.initialized = false;
        activeInstance = null;
    }
}
