/*
 * Converts a list of BasicThreatInfo into a JSONArray with one object per threat, holding its
 * class, a location string and its name. The location is the threat info when the package equals
 * one decoded value, ignoring case, and the package otherwise.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.engine.BasicThreatInfo;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThreatJson extends JSONObject {
  public static JSONArray toJsonArray(List threats) throws JSONException {
    JSONArray array = new JSONArray();
    // The raw List is cast unchecked, so a non-BasicThreatInfo element throws ClassCastException
    // at next().
    Iterator<BasicThreatInfo> iterator = ((List<BasicThreatInfo>) threats).iterator();
    while (iterator.hasNext()) {
      BasicThreatInfo basicThreatInfo = iterator.next();
      JSONObject jsonObject = new JSONObject();
      jsonObject.put(decode(38, encodedData[14], encodedData[0]).intern(), basicThreatInfo.getThreatClass());
      String str = decode(27, encodedData[0], encodedData[14]).intern();
      String threatPackage = basicThreatInfo.getThreatPackage();
      // encodedData[16] is -6, so mark is 6.
      int mark = -encodedData[16];
      String entry;
      // getThreatPackage must not return null, since equalsIgnoreCase is called on it.
      if (threatPackage.equalsIgnoreCase(decode(encodedData[0], mark, mark + 3).intern())) {
        entry = basicThreatInfo.getThreatInfo();
      } else {
        entry = basicThreatInfo.getThreatPackage();
      } 
      jsonObject.put(str, entry);
      // seed & 0x30 is 234 & 48, which is 32.
      jsonObject.put(decode(seed & 0x30, encodedData[5], encodedData[14]).intern(), basicThreatInfo.getThreatName());
      array.put(jsonObject);
    } 
    return array;
  }
  
  private static final byte[] encodedData = new byte[] { 
      0, -128, 124, -59, -14, 3, -10, 7, -15, 10, 
      -10, -33, 16, -14, 8, -15, -6, 17, -34, 35, 
      -11, -13, -30, 25
  };
  
  private static int seed = 234;
  
  // Rebuilds an obfuscated string from the delta table
  private static String decode(int base, int position, int lengthBase) {
    // Reading starts at table index position + 5, the first char is base + 78 and the length is 12
    // - lengthBase. Each next char adds the table value plus 2.
    int i = position + 5;
    base += 78;
    int j = 12 - lengthBase;
    byte[] table = encodedData;
    byte[] chars = new byte[j];
    int k = 0;
    while (true) {
      chars[k] = (byte)base;
      k++;
      if (k == j)
        return new String(chars, 0); 
      position = table[i];
      i++;
      base += position + 2;
    } 
  }
}
