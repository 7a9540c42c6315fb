/*
 * Holds three strings and serializes them as a JSON object under three keys rebuilt from
 * encodedData.
 */
package com.caldefen.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayload {
  private static final byte[] encodedData = {80, 126, 61, -49, 4, 14, -19, 10, -6, 19, -10, 8, -12, 10, -6, 19, -10, 19, -1, 2,
      -4, -1, -7, 14, -18, 11, -4};
  public String first;
  public String second;
  public String third;

  // Decodes an obfuscated string from encodedData.
  private static String decodeString(int length, int offset, int seed) {
    int index = offset + 4;
    // The first character is 101 - 2 * seed, and each later one adds the next table byte minus 1.
    // Because index is incremented first, the first byte read is at offset + 5, and length + 7
    // characters are produced.
    int value = 101 - seed * 2;
    byte[] chars = new byte[length + 7];
    int pos = -1;
    int end = chars.length - 1;
    while (true) {
      pos++;
      chars[pos] = (byte) value;
      index++;
      if (pos == end) {
        return new String(chars, 0);
      }
      value = value + encodedData[index] - 1;
    }
  }

  public final String toJson() {
    JSONObject json = new JSONObject();
    try {
      // The key arguments come from fixed table entries. A null field removes its key instead of
      // storing null, and a JSONException is swallowed, so the string holds the keys added before
      // the failure.
      json.put(decodeString(encodedData[4], -encodedData[12], -encodedData[18]).intern(), this.first);
      byte b2 = encodedData[18];
      json.put(decodeString(-b2, b2, -b2).intern(), second);
      byte b3 = encodedData[18];
      json.put(decodeString(b3 + 1, -encodedData[8], b3 + 1).intern(), third);
    } catch (JSONException e) {

    }
    return json.toString();
  }
}
