package vkey.android.vos.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IntegrityMonitor {
    public int appStatus;
    boolean compromised;
    boolean suspicious;
    public int emulatorStatus;
    public int rootStatus;
    private Context context;
    boolean checkComplete;

    public IntegrityMonitor(Context context) {
        this.context = context;
        // -3 marks a status that has not been set. The constructor only initializes it, and no
        // method shown here assigns it.
        this.emulatorStatus = -3;
        this.rootStatus = -3;
        this.appStatus = -3;
    }

    public static Context getContext(IntegrityMonitor monitor) {
        return monitor.context;
    }

    /**
     * Runs the device integrity check and posts the result handling to the main thread.
     */
    public void runCheck() {
        DeviceIntegrityChecker checker = new DeviceIntegrityChecker(context);
        // The check runs synchronously on the calling thread. Only result handling is posted to
        // the main thread.
        compromised = checker.isDeviceCompromised();
        Handler handler = new Handler(Looper.getMainLooper());
        // compromised is assigned before posting, so the notifier sees the final value.
        handler.post(new CheckResultNotifier(this));
    }

    /**
     * Returns true if the device integrity check is complete.
     */
    public boolean isCheckComplete() {
        return checkComplete;
    }

    /**
     * Returns 1 if the device is compromised, 0 otherwise.
     */
    public int getCompromisedCode() {
        return compromised ? 1 : 0;
    }

    /**
     * Returns true if suspicious activity is detected.
     */
    public boolean isSuspicious() {
        return suspicious;
    }

    /**
     * Returns the compromised flag once the check is complete, otherwise compromised or suspicious.
     */
    public boolean isFlagged() {
        // Before completion, suspicious also raises the flag. After completion, only compromised
        // counts.
        return checkComplete ? compromised : (compromised || suspicious);
    }
}
