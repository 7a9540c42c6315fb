package badge;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Sets the count on the app's launcher icon, where the launcher supports badges.
 */
public class BadgeHelper {

    public static boolean setBadgeCount(Context context, int count) {
        return ShortcutBadger.applyCount(context, count);
    }
}
