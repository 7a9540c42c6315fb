/*
 * Holds two strings and serializes them as a JSON object under two keys rebuilt from encodedData.
 */
package com.caldefen.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPair {
  private static final byte[] encodedData = {102, -11, -31, 38, -1, -17, 13,  6, -2,  6, -10, 5, -18, 2, -1,  5,  2,  8, -13, 19, -10, 5};
 public String first;
 public String second;

  // Decodes an obfuscated string from encodedData.
  private static String decodeString(int lengthSeed, int i, int i2) {
      // The first character is 100 - i2, each later one subtracts the next table byte, and reading
      // starts at i + 5. The length is lengthSeed * 2 + 9.
      int index2 = 100 - i2;
      int i3 = lengthSeed * 2 + 9;
      i += 4;
      byte[] chars = new byte[i3];
      int index = 0;
      while (true) {
          int i4 = index + 1;
          int i5 = i + 1;
          chars[index] = (byte) index2;
          if (i4 == i3) {
              return new String(chars, 0);
          }
          index2 -= encodedData[i5];
          index = i4;
          i = i5;
      }
  }

  public final String toJson() {
    JSONObject json = new JSONObject();
    try {
      byte b = encodedData[4];
      // Both keys are derived from encodedData[4]. A null value makes JSONObject.put drop that
      // key, and a JSONException leaves whatever was added so far.
      json.put(decodeString(-b, -b | 6, -b).intern(), this.first);
      byte b2 = encodedData[4];
      json.put(decodeString(b2 + 1, b2, b2 + 1).intern(), this.second);
    } catch (JSONException e) {
    }
    return json.toString();
  }
}
