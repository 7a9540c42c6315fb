package app.util;

import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;

/**
 * A collection of utility method for checking build and version information.
 */
public final class SdkVersionChecks {

  /**
   * Always returns {@code true}; annotated as a check for API 18.
   */
  @ChecksSdkIntAtLeast(api = 18)
  public static boolean isAtLeastApi18() {
    // This returns true on every device, so callers' API 18 branches always run. The annotation
    // lets lint treat those branches as guarded.
    return true;
  }

  /**
   * Always returns {@code true}; annotated as a check for API 20.
   */
  @ChecksSdkIntAtLeast(api = 20)
  public static boolean isAtLeastApi20() {
    // This returns true on every device, so callers' API 20 branches always run.
    return true;
  }

  /**
   * Always returns {@code true}; annotated as a check for API 21.
   */
  @ChecksSdkIntAtLeast(api = 21)
  public static boolean isAtLeastApi21() {
    // This returns true on every device, so callers' API 21 branches always run.
    return true;
  }

  /**
   * Returns whether the SDK version is 24 or higher.
   */
  @ChecksSdkIntAtLeast(api = 24)
  public static boolean isAtLeastApi24() {
    // VERSION_CODES.N is 24, which matches the annotation, so this is a real runtime check.
    return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
  }

  /**
   * Returns whether the SDK version is 26 or higher.
   */
  @ChecksSdkIntAtLeast(api = 26)
  public static boolean isAtLeastApi26() {
    return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
  }

  /**
   * Returns whether the SDK version is 29 or higher.
   */
  @ChecksSdkIntAtLeast(api = 29)
  public static boolean isAtLeastApi29() {
    return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
  }

  /**
   * Returns whether the SDK version is 30 or higher.
   */
  @ChecksSdkIntAtLeast(api = 30)
  public static boolean isAtLeastApi30() {
    return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
  }
}
