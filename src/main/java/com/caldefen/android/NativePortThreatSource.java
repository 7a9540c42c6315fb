/*
 * Turns a listing of ports in use, returned by a NativeThreatsChecker, into threats. The
 * constructor reads a source label and a base path from GlobalState.config. collectThreats reads
 * the Wi-Fi hotspot state, writes an entry through the shared database handler, then splits the
 * listing into lines and each line into three fields. It sorts the middle field into fixed groups,
 * and lines with any other field count produce nothing. Each reported line becomes a LocationUtil
 * whose detail joins basePath with the three fields.
 */
package com.caldefen.android;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class NativePortThreatSource implements ThreatSource {

  private static int seed = 0xCC;
  private static final byte[] encodedBytes = new byte[] {88, -30, -52, -13, 16, 2, -13, 78, -76, 7, -17, 17, -7, 76, -19, -7, 26, -48, -31, -3, -2, 1, 48, -37, 3, 2, -8, 0, -1, 9, 1, -3, -2, 1, 57, 26, 0, 0, 0, 0, 0, -1, 2, 14, 3, -3, 2, 0, 0, -4, 9, 0, -4, 9, -1, 0, -1, -1, 5, 0, 0, 9, 0, -8, 25, 19, -48, -31, -3, -2, 1, 83, -67, -5, 3, 2, -8, 75, -68, -17, 3, 17, -19, 11, -6, 1, 51, 27, 12, -10, 13, 4, -19, 21, -10, -5, 8, -9, 2, -15, 29, -18, 3, -3, 40, -47, 29, -33, 19, -19, 15, -7, -5, 1, 3, 1, -5, 84, -69, -9, 13, -1, -10, 7, 1, 42, 26, -82, 3, 0, -5, 84, -79, -8, 9, 9, 1, 68, -80, 1, -3, -2, 84, -22, -1, 23, -73, -5, 78, -85, 2, 14, 1, 67, 1, -46, -33, -5, 84, -70, -6, 11, -6, 0, -2, -5, 7, 71, -65, -18, 83, -85, 7, -9, 22, -13, -6, 15, 1, 68, -80, 1, -3, -2, 1, -31, -3, -2, 1, 48, -37, 3, 2, -8, -7, 8, 77, -80, -2, 3, 12, -2, -14, 0, 57, 26, 12, -10, 13, 4, -19, 21, -15, 13, -12, 8, 1, -3, -1, 0, 0, -3, 8, 0, -3, 8, -1};

  // Rebuilds an obfuscated string from the encoded table.
  private static String decode(int length, int start, int offset) {
    // The output has 75 - length bytes, starting at 119 - start. Index is incremented before each
    // read, so the first entry used is 224 - offset, and each later byte subtracts that entry. For
    // example, length 61 yields 14 bytes.
    byte[] bytes = encodedBytes;
    int index = 223 - offset;
    int size = 75 - length;
    int value = 119 - start;
    byte[] out = new byte[size];
    int last = size - 1;
    int pos = 0;

    while(true) {
      index++;
      out[pos] = (byte)value;
      int next = pos + 1;
      // The loop stops once the byte at position size - 1 is written, so exactly size bytes are
      // produced.
      if(pos == last) {
        return new String(out, 0).intern();
      }

      value -= bytes[index];
      pos = next;
    }
  }

  private final Context context;
  private final NativeThreatsChecker checker;
  /**
   * Refreshed at the start of each collectThreats call and read only in the final branch of the
   * classification.
   */
  private boolean wifiApEnabled;
  /**
   * Stays null if the config section or key is missing; string concatenation then starts each
   * detail with "null".
   */
  private String source;
  private String basePath;

  public NativePortThreatSource(Context context, NativeThreatsChecker checker) {
    this.checker = checker;
    this.context = context;

    try {
      // Both values come from one config section, so a missing section leaves both fields unset,
      // while a missing second key leaves only basePath unset.
      JSONObject section = GlobalState.config.getJSONObject(decode(-encodedBytes[168], encodedBytes[104] - 1, encodedBytes[104] - 1));
      this.source = section.getString(decode(seed & 0x170, encodedBytes[24], -encodedBytes[101]));
      this.basePath = section.getString(decode(seed & 0x170, encodedBytes[24], seed & 0x3ba));
    } catch (JSONException e) {
      decode(-encodedBytes[168], encodedBytes[104] - 1, encodedBytes[104] - 1);
      decode(-encodedBytes[168], encodedBytes[104] - 1, encodedBytes[104] - 1);
    }

  }

  /**
   * Gets the WifiManager through a system service name, looks up a method by name with
   * getDeclaredMethod, which only sees methods declared on the runtime class itself, makes it
   * accessible and invokes it with no arguments. The method returns true only when the Integer
   * result is 13.
   */
  private boolean isWifiApEnabled() {
    int state;
    try {
      Context appContext = this.context.getApplicationContext();
      byte first = encodedBytes[167];
      byte second = encodedBytes[27];
      WifiManager wifiManager = (WifiManager)appContext.getSystemService(decode(first, second, second | 0xb5));
      Class managerClass = wifiManager.getClass();
      byte third = encodedBytes[4];
      Method method = managerClass.getDeclaredMethod(decode(61, third, third | 0x6e));
      method.setAccessible(true);
      // A null argument array means the method is called with no arguments, and the result is
      // unboxed from Integer.
      state = (Integer)method.invoke(wifiManager, null);
    } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
      decode(-encodedBytes[168], encodedBytes[104] - 1, encodedBytes[104] - 1);
      decode(-encodedBytes[168], encodedBytes[104] - 1, encodedBytes[104] - 1);
      // Only these reflection failures are caught, and each of them is treated as the hotspot
      // being off.
      return false;
    }

    return state == 13;
  }

  @Override
  public final List collectThreats() {
    // The hotspot state is read first, so every line in this call is judged against the same
    // value.
    this.wifiApEnabled = this.isWifiApEnabled();
    DatabaseHandler handler = GlobalState.databaseHandler;
    String key = GlobalState.storeKey;
    byte first = encodedBytes[86];
    byte second = encodedBytes[91];
    handler.updateEntry(key, decode(first, second, second | 0xd8), true);
    List threats = new ArrayList<>();
    String ports = this.checker.listPortUsing(this.context);
    // A null listing returns an empty list, but the database entry has already been written.
    if(ports == null) {
      return threats;
    }

    decode(-encodedBytes[168], encodedBytes[104] - 1, encodedBytes[104] - 1);
    decode(encodedBytes[137], encodedBytes[9], 194);
    // String.split treats the decoded separator as a regular expression.
    String[] lines = ports.split(decode(encodedBytes[77] - 1, 55, 169));
    decode(-encodedBytes[168], encodedBytes[104] - 1, encodedBytes[104] - 1);
    decode(62, encodedBytes[29], -encodedBytes[1]);

    for(String line : lines) {
      decode(-encodedBytes[168], encodedBytes[104] - 1, encodedBytes[104] - 1);
      String trimmed = line.trim();
      // Lines that are empty after trimming are skipped.
      if(trimmed.length() > 0) {
        String[] parts = trimmed.split(decode(encodedBytes[77] - 1, 61, 175));
        LocationUtil threat;
        if(parts.length == 3) {
          // The middle field picks the threat name. The nine values here give one name, the two in
          // the next branch give another, and every other value gets that same second name but is
          // subject to the hotspot check.
          if(decode(encodedBytes[167], 63, 188).equals(parts[1])
              || decode(encodedBytes[167], 63, 185).equals(parts[1])
              || decode(encodedBytes[167], 63, 197).equals(parts[1])
              || decode(encodedBytes[167], 63, -encodedBytes[84]).equals(parts[1])
              || decode(encodedBytes[167], 62, 163).equals(parts[1])
              || decode(encodedBytes[167], encodedBytes[167] - 5, 175).equals(parts[1])
              || decode(encodedBytes[167], encodedBytes[167] - 5, 172).equals(parts[1])
              || decode(encodedBytes[167], encodedBytes[167] - 5, encodedBytes[24]).equals(parts[1])
              || decode(encodedBytes[167], encodedBytes[167] - 5, encodedBytes[27]).equals(parts[1])) {
            String threatName = decode(encodedBytes[167], encodedBytes[167] - 5, 166);
            // All three branches build the same detail: basePath, then the middle field, the first
            // field and the third field, joined by decoded separators and ending with a decoded
            // suffix.
            threat = new LocationUtil(threatName, this.source,
                this.basePath + parts[1] + decode(encodedBytes[77] - 1, -encodedBytes[132], 178) + parts[0]
                + decode(encodedBytes[77] - 1, encodedBytes[77], 175) + parts[2]
                + decode(encodedBytes[77] - 1, encodedBytes[7], 178));
          } else if(decode(-encodedBytes[146], -encodedBytes[118], 169).equals(parts[1])
              || decode(-encodedBytes[146], -encodedBytes[118], 168).equals(parts[1])) {
            String threatName = decode(encodedBytes[167], -encodedBytes[118], 178);
            threat = new LocationUtil(threatName, this.source,
                this.basePath + parts[1] + decode(encodedBytes[77] - 1, -encodedBytes[132], 178) + parts[0]
                + decode(encodedBytes[77] - 1, encodedBytes[77], 175) + parts[2]
                + decode(encodedBytes[77] - 1, encodedBytes[7], 178));
          } else {
            String threatName = decode(encodedBytes[167], -encodedBytes[118], 178);
            // These entries are only reported while the Wi-Fi hotspot is off.
            if(!decode(-encodedBytes[146], -encodedBytes[168], 167).equals(parts[1])
                && !decode(-encodedBytes[146], encodedBytes[153] - 1, 182).equals(parts[1])
                && !decode(seed & 0x17a, encodedBytes[153] - 1, encodedBytes[96]).equals(parts[1])
                || !this.wifiApEnabled) {
              threat = new LocationUtil(threatName, this.source,
                  this.basePath + parts[1] + decode(encodedBytes[77] - 1, -encodedBytes[132], 178) + parts[0]
                  + decode(encodedBytes[77] - 1, encodedBytes[77], 175) + parts[2]
                  + decode(encodedBytes[77] - 1, encodedBytes[7], 178));
            } else {
              decode(-encodedBytes[168], encodedBytes[104] - 1, encodedBytes[104] - 1);
              decode(encodedBytes[27], encodedBytes[110], 113);
              threat = null;
            }
          }
        } else {
          threat = null;
        }

        // A null threat, from a wrong field count or a dropped hotspot entry, is not added to the
        // list.
        if(threat != null) {
          threats.add(threat);
        }
      }
    }

    decode(encodedBytes[86] - 1, encodedBytes[125] + 1, 160);
    return threats;
  }
}
