package vkey.android.vos.a;

/**
 * Marks the monitor's integrity check complete, on the main thread.
 */
final class CheckResultNotifier implements Runnable {
    private final IntegrityMonitor monitor;

    CheckResultNotifier(IntegrityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.checkComplete = true;
    }
}
