package util.collect;

/**
 * Array helpers of the sparse containers.
 */
public final class ContainerHelpers {
  public static final long[] EMPTY_LONGS = new long[0];
  public static final Object[] EMPTY_OBJECTS = new Object[0];

  /** Capacity for at least need longs, rounded so that the array's memory size is near a power of two. */
  public static int idealLongArraySize(int need) {
    return idealByteArraySize(need * 8) / 8;
  }

  public static int idealByteArraySize(int need) {
    for (int i = 4; i < 32; i++) {
      if (need <= (1 << i) - 12) {
        return (1 << i) - 12;
      }
    }
    return need;
  }

  /**
   * Searches array[0..size) sorted ascending; returns the index of value, or the bitwise
   * complement of its insertion point when absent.
   */
  public static int binarySearch(long[] array, int size, long value) {
    int lo = 0;
    int hi = size - 1;
    while (lo <= hi) {
      int mid = (lo + hi) >>> 1;
      long midVal = array[mid];
      if (midVal < value) {
        lo = mid + 1;
      } else if (midVal > value) {
        hi = mid - 1;
      } else {
        return mid;
      }
    }
    return ~lo;
  }
}
