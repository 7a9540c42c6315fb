/*
 * Checks the Build.TAGS property for a marker string and reports one threat when it is present.
 * collectThreats first writes an entry through the shared GlobalState database handler, then tests
 * the tags. Every string it compares or passes on is rebuilt by decode from the static byte table.
 */
package com.caldefen.android;

import android.os.Build;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

final class BuildTagsThreatSource implements ThreatSource {

  private static int seed = 0xAA;
  private static final byte[] encodedBytes = new byte[] {0, -128, 124, -59, -14, 26, 16, -51, -30, -1, -6, 14, 0, 20, -5, 16, -52, 11, -4, 7, 67, -68, -6, 2, 1, -9, 74, -69, -18, 2, 16, -20, 10, -7, 0, 50, 26, 14, -15, -2, 70, -63, 5, -21, 5, -30, -1, -6, 14, 0, 20, -5, 16, -52, 11, -4, 7, 32, -38, 2, 1, -9, 15, 1, -14, 77, -77, 6, -18, 16, -8, 75, -18, -10, 25, -51, -30, -1, -6, 14, 0, 20, -5, 16, -52, 11, -4, 7, 32, -38, 2, 1, -9};

  // Rebuilds an obfuscated string from the encoded table.
  private static String decode(int length, int offset, int start) {
    // The output has length + 9 bytes. The first byte is start + 76, and each later byte takes the
    // running value minus the next table entry minus one, reading upward from index 62 - offset;
    // for example, length 23 yields 32 bytes.
    int index = 62 - offset;
    int size = length + 9;
    int value = start + 76;
    byte[] bytes = encodedBytes;
    byte[] out = new byte[size];
    int pos = 0;

    while(true) {
      int next = pos + 1;
      out[pos] = (byte)value;
      if(next == size) {
        // This String constructor puts each byte into the low 8 bits of a char and zero into the
        // high bits.
        return new String(out, 0);
      }

      byte step = bytes[index];
      index++;
      value = value - step - 1;
      pos = next;
    }
  }

  public BuildTagsThreatSource() {}

  @Override
  public final List collectThreats() {
    DatabaseHandler handler = GlobalState.databaseHandler;
    String key = GlobalState.storeKey;
    byte first = encodedBytes[0];
    // The entry is written before the tag check, so it is recorded on every call, even when no
    // threat is found.
    handler.updateEntry(key, decode(23, first, first | 0x27).intern(), true);
    List threats = new ArrayList<>();
    String tags = Build.TAGS;
    // When TAGS is null the method returns an empty list instead of failing.
    if(tags != null && tags.contains(decode(encodedBytes[0], encodedBytes[74], seed & 0x7c).intern())) {
      threats.add(LocationUtil.create(decode(-encodedBytes[25], encodedBytes[6] + 1, encodedBytes[67]).intern()));
    }

    int last = encodedBytes[74] - 1;
    decode(last, last | 0x21, encodedBytes[0]).intern();
    return threats;
  }
}
