/*
 * Adapts the app's own TouchExplorationListener to the platform's touch-exploration listener, so
 * callers can register and unregister through AccessibilityManager. Each add or remove call wraps
 * the listener in a new TouchExplorationListenerWrapper. The wrapper's equality rests on the
 * wrapped listener, so a remove finds the wrapper that an earlier add registered. The manager
 * delivers state changes to the wrapper, which passes them straight to the listener.
 */
package accessibility;

import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationHelper {

    public static class TouchExplorationListenerWrapper
            implements AccessibilityManager.TouchExplorationStateChangeListener {
        public final TouchExplorationListener listener;

        public TouchExplorationListenerWrapper(TouchExplorationListener listener) {
            this.listener = listener;
        }

        /**
         * Two wrappers are equal when they hold equal listeners, and hashCode follows the same
         * listener. This lets removal match the separate wrapper instance created at registration.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            TouchExplorationListenerWrapper that = (TouchExplorationListenerWrapper) o;
            return listener.equals(that.listener);
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }

        @Override
        public void onTouchExplorationStateChanged(boolean enabled) {
            listener.onTouchExplorationStateChanged(enabled);
        }
    }

    public static boolean addTouchExplorationListener(
            AccessibilityManager accessibilityManager, TouchExplorationListener listener) {
        // A null listener returns false without calling the manager.
        if (listener == null) {
            return false;
        }
        return accessibilityManager.addTouchExplorationStateChangeListener(
                new TouchExplorationListenerWrapper(listener));
    }

    public static boolean removeTouchExplorationListener(
            AccessibilityManager accessibilityManager, TouchExplorationListener listener) {
        if (listener == null) {
            return false;
        }
        return accessibilityManager.removeTouchExplorationStateChangeListener(
                new TouchExplorationListenerWrapper(listener));
    }

    public interface TouchExplorationListener {
        void onTouchExplorationStateChanged(boolean enabled);
    }
}
