package util;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels of the device's display.
 */
public final class DisplayUtil {

  /** Pixels for value dp, rounded up; 0 stays 0. */
  public static int dp(float value) {
    if (value == 0) {
      return 0;
    }
    return (int) Math.ceil(Resources.getSystem().getDisplayMetrics().density * value);
  }
}
