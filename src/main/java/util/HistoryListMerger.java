package util;

import java.util.Arrays;

/**
 * Joins the entries of two history pages that fall on the same date.
 */
public final class HistoryListMerger {

  /** The entries of first, then those of second; a null side adds nothing. */
  public static <T> T[] merge(T[] first, T[] second) {
    if (first == null) {
      return second;
    }
    if (second == null) {
      return first;
    }
    T[] merged = Arrays.copyOf(first, first.length + second.length);
    System.arraycopy(second, 0, merged, first.length, second.length);
    return merged;
  }
}
