package vkey.android.vos;

import android.content.Context;
import android.os.Build;

import com.caldefen.vos.vslogger.LogLevel;

/**
 * The context and the native entry points of the V-OS secure log and of the provisioned data (JWS, mTLS), shared
 * by VosWrapper.
 */
public class VosWrapperBase {
    protected static Context ctx;

    /** Writes one entry to the secure log. */
    public static native void Log(LogLevel level, short module, String tag, String source, String event, String detail);

    /** Records the device and the app in the secure log once it is open. */
    static void logMetadata() {
        Log(LogLevel.LOG_LEVEL_INFO, (short) 0, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, ctx.getPackageName());
    }

    native void initVSSecureLog(String path);

    native int celJwsVerifyNative(String jws);

    native int cfoJwsVerifyNative(String jws);

    native String getCelJwsHashNative();

    native String getCelPayloadNative();

    native byte[] getMtlsCertificateNative();

    native String getMtlsPasswordNative();
}
