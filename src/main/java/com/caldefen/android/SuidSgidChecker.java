/*
 * Acts as a threat source that first records a flag in the shared GlobalState database. It then
 * asks the native checker for SUID/SGID files and returns a single threat entry when any are
 * reported.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;

import java.util.ArrayList;
import java.util.List;

final class SuidSgidChecker implements ThreatSource {
  private static final byte[] encodedData = {0, -52, -71, -38, 15, 1, -14, 77, -77, 6, -18, 16, -8, 75, -20, -8, 25, -52, -3,
      17, -38, 2, 1, -9, -3, 17, -38, 2, 1, -9, 24, 18, -52, -3, 52, -68, -6, 2, 1, -9, 74, -69, -18, 2, 16, -20,
      10, -7, 0, 50, 26};
  private static int seed = 174;
  private final NativeThreatsChecker checker;

  public SuidSgidChecker(NativeThreatsChecker checker) {
    this.checker = checker;
  }

  // Decodes an obfuscated string from encodedData.
  private static String decodeString(int base, int lengthOffset, int index) {
    // The output length is 22 - lengthOffset, the first character is 115 - base, and reading
    // starts at index * 2 + 4. Each later character subtracts the table byte plus 1.
    int value = 115 - base;
    byte[] data = encodedData;
    int pos = index * 2 + 4;
    int length = 22 - lengthOffset;
    byte[] chars = new byte[length];
    int i = 0;
    while (true) {
      chars[i] = (byte) value;
      if (++i == length) {
        return new String(chars, 0);
      }
      value = value - data[pos] - 1;
      pos++;
    }
  }

  private boolean hasSuidSgidFiles() {
    String[] files = checker.findSuidSgidFiles();
    // A null or empty result from the native checker counts as no SUID/SGID files.
    if (files != null && files.length > 0) {
      int count = files.length;
      int i = 0;
      while (i < count) {
        decodeString(SuidSgidChecker.seed & 0x70, encodedData[4], encodedData[46]).intern();
        ++i;
      }
      return true;
    }
    return false;
  }

  @Override
  public final List collectThreats() {
    // The flag is stored as true before the check runs, so it is recorded even when no files are
    // found.
    GlobalState.databaseHandler.store(GlobalState.key, SuidSgidChecker.decodeString(encodedData[0], encodedData[5], encodedData[0]).intern(), true);
    List arrayList = new ArrayList<>();
    if (this.hasSuidSgidFiles()) {
      // seed & 0x70 is 174 & 112 = 32, so this threat name is built from the same arguments
      // hasSuidSgidFiles uses. An empty list means nothing was detected.
      arrayList.add(LocationUtil.threatFor(SuidSgidChecker.decodeString(SuidSgidChecker.seed & 0x70, encodedData[4], encodedData[46]).intern()));
    }
    SuidSgidChecker.decodeString(39, encodedData[0], encodedData[0] | 0xd).intern();
    return arrayList;
  }
}
