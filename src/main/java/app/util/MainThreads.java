package app.util;

import android.os.Looper;

public final class MainThreads {
    /**
     * Returns whether you are currently on the Main thread
     *
     * @return Returns {@code true} if {@link Looper#myLooper()} is
     * {@link Looper#getMainLooper()}
     */
    public static boolean isOnMainThread() {
        // myLooper() is null on threads without a looper, which gives false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
