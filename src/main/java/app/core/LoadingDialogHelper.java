package app.core;

import android.app.Activity;
import android.view.View;

/**
 * Shows and hides a screen's progress overlay. While shown, the overlay takes every touch, so
 * the form under it cannot be used.
 */
public class LoadingDialogHelper {

    public static void show(Activity activity, View overlay) {
        if (activity == null || overlay == null) {
            return;
        }
        overlay.setClickable(true);
        overlay.setVisibility(View.VISIBLE);
    }

    public static void hide(Activity activity, View overlay) {
        if (activity == null || overlay == null) {
            return;
        }
        overlay.setVisibility(View.GONE);
    }
}
