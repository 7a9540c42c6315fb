/*
 * Builds a JSON error report for a throwable. It first walks down to the deepest cause. It records
 * the string "2", the OS release, a device id from Utility, the current time in milliseconds and
 * the first 1000 characters of that cause's stack trace. The report is nested under a single key
 * in an outer object. Every key comes from decode, which expands a table of byte deltas into a
 * string.
 */
package com.caldefen.android;

import android.os.Build;
import android.text.format.Time;

import com.caldefen.android.internal.vguard.util.Utility;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReport extends JSONObject {
  private static final byte[] encodedData = new byte[] { 
      90, 114, 125, 37, 31, -21, 0, 6, 7, -4, 
      -19, 0, 0, -1, -21, 0, 6, 7, -4, -19, 
      0, 0, 2, -31, 13, 11, -1, -21, 0, 6, 
      -25, 28, -19, 0, 0, 2, -1, 15, -15, -8, 
      0, -26, 32, -13, -1, 5, -1, 15, -15, -8, 
      0, -19, 19, 2, -10, 12, -1, -21, 10, 1
  };
  
  // Rebuilds an obfuscated string from the delta table
  private static String decode(int lengthBase, int charBase, int position) {
    // Reading starts at table index 46 - position, the first byte is 115 - charBase and the length
    // is 15 - lengthBase. Each later byte adds the next table value plus 2, so lengthBase must
    // leave a length of at least 1.
    int index = 46 - position;
    int current = 115 - charBase;
    int length = 15 - lengthBase;
    byte[] chars = new byte[length];
    int last = length - 1;
    int pos = 0;
    while (true) {
      chars[pos] = (byte)current;
      if (pos == last)
        break;
      pos++;
      current += encodedData[index] + 2;
      index++;
    } 
    // The hibyte-0 String constructor maps each byte to the char with that unsigned value.
    return (new String(chars, 0)).intern();
  }
  
  public static JSONObject buildErrorReport(Throwable error) {
    try {
      JSONObject report = new JSONObject();
      Throwable throwable = rootCause(error);
      String deviceId = Utility.getDeviceId();
      // toMillis(false) honours the daylight-saving flag that setToNow fills in.
      Time time = new Time(Time.getCurrentTimezone());
      time.setToNow();
      long millis = time.toMillis(false);
      byte[] data = encodedData;
      report.put(decode(data[24], -data[9], data[25]), Integer.toString(2));
      report.put(decode(data[58], -data[9], 24), Build.VERSION.RELEASE);
      report.put(decode(-data[9], data[37], data[58]), deviceId);
      report.put(decode(data[6], data[37], data[6]), millis);
      StringWriter writer = new StringWriter();
      throwable.printStackTrace(new PrintWriter(writer));
      String trace = writer.toString();
      // The trace is capped at 1000 characters: a 2500-character trace keeps characters 0 through
      // 999.
      if (trace.length() > 1000)
        trace = trace.substring(0, 1000); 
      report.put(decode(data[45], data[6], data[6] | 0x14), trace);
      JSONObject wrapper = new JSONObject();
      wrapper.put(decode(data[45], data[6], data[6] | 0x21), report);
      return wrapper;
    } catch (JSONException e) {
      byte[] data = encodedData;
      decode(data[45], data[42], data[42] | 0xA);
      decode(data[45], data[42], data[42] | 0xA);
      // A JSONException from any put yields null, so callers must check the result.
      return null;
    } 
  }
  
  /**
   * Follows getCause until it is null or points back to the same throwable. For a RuntimeException
   * wrapping an IOException that has no cause, the IOException is returned.
   */
  private static Throwable rootCause(Throwable error) {
    Throwable throwable;
    while (true) {
      throwable = error.getCause();
      if (throwable == null || error == throwable)
        return error; 
      error = throwable;
    } 
  }
}
