/*
 * Parses a JSON configuration string and publishes its contents into static GlobalState fields.
 * Each entry of a required array gives a lower-cased host, reduced to its URL host part when it
 * parses as a URL. Each entry also gives a second string, and these are grouped per host in a
 * Hashtable. Required string keys are copied next. Optional strings, flags and an interval are
 * copied only when their keys exist. Readers of those GlobalState fields depend on parse having
 * run, and each call replaces the shared host table.
 */
package com.caldefen.android;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerConfig extends JSONObject {
  /**
   * Private, so parse is the only way to build one; malformed JSON throws JSONException here.
   */
  private ServerConfig(String json) throws JSONException {
    super(json);
  }
  
  public static ServerConfig parse(String json) throws JSONException {
    ServerConfig o;
    // getJSONArray throws if the key is missing or is not an array, so the array is required.
    JSONArray arr = (o = new ServerConfig(json)).getJSONArray(decode(232, encodedData[13], encodedData[31]));
    // A fresh table is built on every call, and GlobalState keeps the old one until the assignment
    // after the loop.
    hostMap = new Hashtable();
    for (int i = 0; i < arr.length(); i++) {
      JSONObject inner = arr.getJSONObject(i);
      // Locale.ENGLISH keeps lower-casing independent of the device locale, such as the Turkish
      // dotless i.
      String host = inner.getString(decode(582, encodedData[45], encodedData[31])).toLowerCase(Locale.ENGLISH).intern();
      try {
        decode(256, encodedData[36], encodedData[13]);
        decode(277, encodedData[14] - 1, encodedData[23]);
        decode(256, encodedData[36], encodedData[13]);
        decode(206, encodedData[123], encodedData[29]);
        // When the host lacks the decoded prefix, the prefix is prepended so that URL can parse
        // it.
        URL url = host.startsWith(decode(229, encodedData[45], encodedData[5])) ? new URL(host) : new URL(decode(229, encodedData[45], encodedData[5]) + host);
        decode(256, encodedData[36], encodedData[13]);
        decode(388, encodedData[45], encodedData[123]);
        url.getHost();
        decode(256, encodedData[36], encodedData[13]);
        decode(seed | 0x94, encodedData[23], encodedData[123]);
        url.getPort();
        decode(256, encodedData[36], encodedData[13]);
        decode(335, encodedData[416], encodedData[98]);
        url.getDefaultPort();
        decode(256, encodedData[36], encodedData[13]);
        decode(seed | 0xd0, encodedData[23], encodedData[64]);
        url.getProtocol();
        decode(256, encodedData[36], encodedData[13]);
        decode(435, encodedData[76], encodedData[123]);
        url.toExternalForm();
        decode(256, encodedData[36], encodedData[13]);
        decode(277, encodedData[14] - 1, encodedData[23]);
        // On success the key becomes only the URL's host, without port or path. On
        // MalformedURLException it stays the lower-cased string.
        host = url.getHost().intern();
      } catch (MalformedURLException e) {
        decode(256, encodedData[36], encodedData[13]);
        decode(256, encodedData[36], encodedData[13]);
      } 
      // A repeated host appends its entry's string to the existing list in input order and skips
      // creating a new list.
      if (hostMap.containsKey(host)) {
        decode(256, encodedData[36], encodedData[13]);
        decode(541, seed, -encodedData[4]);
        ((List<String>)hostMap.get(host)).add(inner.getString(decode(579, encodedData[55], encodedData[142])).intern());
        decode(256, encodedData[36], encodedData[13]);
        decode(98, -encodedData[515], encodedData[21]);
        decode(163, encodedData[14], encodedData[18]);
        continue;
      } 
      decode(256, encodedData[36], encodedData[13]);
      decode(464, seed, -encodedData[4]);
      // The first entry seen for a host starts its list.
      List<String> list = new ArrayList();
      list.add(inner.getString(decode(579, encodedData[55], encodedData[142])).intern());
      decode(256, encodedData[36], encodedData[13]);
      decode(98, -encodedData[515], encodedData[21]);
      decode(163, encodedData[14], encodedData[18]);
      hostMap.put(host, list);
      decode(256, encodedData[36], encodedData[13]);
      decode(encodedData[31], encodedData[36], encodedData[5]);
      decode(704, encodedData[186] - 1, encodedData[258]);
    } 
    // One Hashtable object is assigned to all three fields, so a change made through one is seen
    // through the others.
    GlobalState.hostEntries = GlobalState.pinnedHosts = GlobalState.pinnedCertificates = hostMap;
    // isNull is true both for a missing key and for JSON null, so only a present non-null value is
    // read.
    if (!o.isNull(decode(648, encodedData[98], encodedData[24]))) {
      GlobalState.optionalValue = o.getString(decode(648, encodedData[98], encodedData[24])).intern();
      decode(256, encodedData[36], encodedData[13]);
      decode(encodedData[0], encodedData[416], -encodedData[681]);
      String url = GlobalState.currentValue;
    } 
    // Each getString here throws on a missing key. That aborts parse after the host table and
    // earlier fields are already published.
    GlobalState.titleText = o.getString(decode(176, encodedData[21], encodedData[8])).intern();
    GlobalState.messageText = o.getString(decode(202, encodedData[21], encodedData[21])).intern();
    GlobalState.detailText = o.getString(decode(seed | 0x1c4, encodedData[21], encodedData[142])).intern();
    GlobalState.summaryText = o.getString(decode(640, encodedData[21], encodedData[258])).intern();
    GlobalState.promptText = o.getString(decode(313, -encodedData[4], encodedData[29])).intern();
    GlobalState.statusText = o.getString(decode(710, -encodedData[4], encodedData[13])).intern();
    GlobalState.footerText = o.getString(decode(441, -encodedData[4], encodedData[13])).intern();
    GlobalState.hintText = o.getString(decode(569, encodedData[21], encodedData[212])).intern();
    GlobalState.noticeText = o.getString(decode(518, encodedData[21], encodedData[701])).intern();
    GlobalState.captionText = o.getString(decode(encodedData[64], encodedData[21], encodedData[69])).intern();
    GlobalState.labelText = o.getString(decode(596, encodedData[21], encodedData[123])).intern();
    GlobalState.alertTitle = o.getString(decode(309, encodedData[18], encodedData[23])).intern();
    GlobalState.alertMessage = o.getString(decode(693, encodedData[18], encodedData[6])).intern();
    GlobalState.alertDetail = o.getString(decode(seed | 0x54, encodedData[18], encodedData[258])).intern();
    GlobalState.alertSummary = o.getString(decode(374, encodedData[18], encodedData[80])).intern();
    GlobalState.alertHint = o.getString(decode(158, encodedData[18], encodedData[123])).intern();
    GlobalState.alertNotice = o.getString(decode(268, encodedData[18], encodedData[21])).intern();
    GlobalState.alertCaption = o.getString(decode(encodedData[2] + 1, encodedData[18], encodedData[45])).intern();
    GlobalState.alertLabel = o.getString(decode(encodedData[80], encodedData[18], encodedData[24])).intern();
    GlobalState.alertPrompt = o.getString(decode(222, encodedData[18], encodedData[95])).intern();
    GlobalState.alertStatus = o.getString(decode(663, encodedData[18], encodedData[69])).intern();
    GlobalState.alertFooter = o.getString(decode(348, encodedData[18], encodedData[8])).intern();
    // The first key wins when both are present; with neither, applyValue is not called.
    if (o.has(decode(614, encodedData[701], encodedData[64]))) {
      GlobalState.applyValue(o.getString(decode(614, encodedData[701], encodedData[64])).intern());
    } else if (o.has(decode(408, encodedData[18], encodedData[76]))) {
      GlobalState.applyValue(o.getString(decode(408, encodedData[18], encodedData[76])).intern());
    } 
    if (o.has(decode(484, encodedData[416], encodedData[76]))) {
      GlobalState.extraText = o.getString(decode(484, encodedData[416], encodedData[76])).intern();
    } 
    if (o.has(decode(144, encodedData[29], encodedData[64]))) {
      GlobalState.extraNote = o.getString(decode(144, encodedData[29], encodedData[64])).intern();
    } 
    // stateFlag is reset to false on every parse, whatever the input holds.
    GlobalState.stateFlag = false;
    // configFlag changes only when its key is present and otherwise keeps its earlier value.
    // getBoolean throws if the value cannot be read as a boolean.
    if (o.has(decode(300, encodedData[31], -encodedData[4]))) {
      GlobalState.configFlag = o.getBoolean(decode(300, encodedData[31], -encodedData[4]));
    } 
    if (o.has(decode(421, encodedData[13], encodedData[8]))) {
      GlobalState.optionFlag = o.getBoolean(decode(421, encodedData[13], encodedData[8]));
    } 
    if (o.has(decode(encodedData[186] - 1, encodedData[18], encodedData[123]))) {
      GlobalState.alertExtra = o.getString(decode(encodedData[186] - 1, encodedData[18], encodedData[123])).intern();
    } 
    // getInt times 1000 is int arithmetic, so 30 becomes 30000, but values above 2147483 seconds
    // overflow.
    if (o.has(decode(629, encodedData[701], encodedData[69]))) {
      // configured in seconds, stored in milliseconds
      GlobalState.intervalMillis = o.getInt(decode(629, encodedData[701], encodedData[69])) * 1000;
    } 
    // The returned object still exposes every parsed key through the JSONObject methods.
    return o;
  }
  
  /**
   * Used as a decode argument: seed | 0x94 is 190 and seed | 0xd0 is 250.
   */
  private static int seed = 42;
  
  /**
   * Maps each host to a List of String, as a raw type, and is rebuilt by each parse.
   */
  private static Hashtable hostMap;
  
  private static final byte[] encodedData = new byte[] { 
      72, -69, 114, -65, -20, 4, 27, -38, 10, -13, 
      -75, -7, -8, 3, 77, -78, -5, -2, 2, -12, 
      3, 9, -13, 6, 5, 34, -49, -2, 2, 1, 
      4, 0, -21, 9, -8, -1, 38, -37, -5, 5, 
      -16, 40, -39, 27, -38, 14, -16, -3, 9, -8, 
      -1, 9, -13, 6, 5, 16, -34, 5, 29, -30, 
      -12, 4, 10, -21, 15, -7, -11, 1, -9, 12, 
      -15, 12, -19, 12, -8, 10, 17, -23, -6, 6, 
      23, -31, -6, 2, -13, -22, -1, 3, 28, -38, 
      10, -13, 41, -39, -8, 13, -15, -6, 19, -13, 
      -13, -2, -5, -10, 33, -32, -5, 0, -3, 13, 
      -1, 15, -30, -8, 1, 13, -4, -16, -8, 10, 
      31, -37, -7, 11, -13, 29, -26, -16, -2, 16, 
      -8, 0, -9, -6, -3, -5, -7, 5, 0, -15, 
      0, -4, 7, -7, -8, -8, 10, 36, -49, -2, 
      2, 1, 4, 0, -21, 9, -8, -1, 38, -37, 
      -5, 5, -16, 40, -39, 27, -38, 14, -16, -3, 
      9, -8, -1, -37, -2, 2, -12, 3, 78, -67, 
      -13, -8, 11, 2, -5, -23, 87, -69, -14, -1, 
      -8, 17, -10, -7, -7, 81, -8, 10, 32, -43, 
      11, -3, -12, 5, 23, -37, 10, 0, -21, 9, 
      -8, -1, 25, -20, -17, -2, 9, -7, 5, -14, 
      -8, 10, 30, -32, -12, 39, -33, -11, 9, -4, 
      1, -21, 17, 12, -40, 9, 9, 30, -39, 1, 
      0, -10, 32, -39, -8, 13, -15, -6, 19, -13, 
      -37, -2, 2, -12, 3, 78, -70, -13, 8, -16, 
      3, 69, -79, 82, -69, -14, -1, -8, 17, -10, 
      -7, -7, 81, -20, 4, 30, -25, -21, 2, -21, 
      2, 13, -15, 2, 11, -13, 74, -72, -11, -5, 
      3, 49, 24, -2, 5, 41, -45, 5, -15, -4, 
      48, -57, 7, 13, -20, -2, 0, -5, 0, -3, 
      34, -30, 9, -26, 4, -3, 3, -5, 11, 34, 
      -47, 8, -16, 1, 4, 3, -9, -6, -3, 82, 
      -72, -14, 1, 0, 75, -87, 1, 4, 48, 24, 
      9, -13, 6, 5, 30, -43, 11, -3, -12, 5, 
      23, -37, 10, 0, -21, 9, -8, -1, 25, -20, 
      -17, -2, 9, -7, 5, -14, 9, -13, 6, 5, 
      15, -23, -6, 6, 23, -31, -6, 2, -13, -3, 
      -3, 3, -22, 7, -10, 82, -82, -1, -5, -4, 
      82, -72, -14, 1, 0, 75, -87, 1, 4, 48, 
      24, -20, 4, 29, -30, 9, -13, 6, 5, 34, 
      -45, 5, -15, -4, 13, -16, 18, -19, 12, 26, 
      -27, -15, 8, -10, 5, 15, -22, -12, 11, 2, 
      -21, 34, -33, 1, 1, 4, -24, -2, -2, -2, 
      -2, -2, -2, -2, -2, -2, 9, -13, 6, 5, 
      28, -32, -12, 39, -33, -11, 9, -4, -36, 1, 
      7, -5, -5, 5, -4, 1, -7, 3, 10, -14, 
      1, 74, -72, -14, 1, 0, 75, -87, 1, 4, 
      48, 24, -2, 5, -9, -14, -2, 2, -5, 55, 
      9, -2, 9, -13, 6, 5, 29, -37, -7, 11, 
      -13, 29, -26, -16, -2, 16, -8, 0, 4, -22, 
      61, 24, -8, 10, 32, -53, 6, 5, -11, -9, 
      51, -31, -21, 13, -1, -5, -4, 82, -72, -14, 
      1, 0, 75, -87, 1, 4, 48, 24, -8, 10, 
      18, -34, 5, 29, -30, -12, 4, 10, -21, 15, 
      -7, 7, -72, -11, -5, 80, 9, -13, 6, 5, 
      30, -53, 6, 5, -11, -9, 51, -31, -21, 13, 
      3, 10, 1, -21, 13, 32, -39, 1, 0, -10, 
      32, -39, -8, 13, -15, -6, 19, -13, 9, -13, 
      6, 5, 31, -39, -12, 16, -3, -12, 5, 9, 
      -13, 6, 5, 19, -36, 1, 7, -5, -5, 5, 
      14, -29, 10, 1, -21, 13, -37, -2, -7, -7, 
      5, 69, -69, -4, -15, -4, 82, -10, 9, -13, 
      6, 5, 33, -44, -1, 27, -25, -17, -5, 6, 
      -5, 5, -3, 1, -21, 12, -2, -4, -7, 5, 
      69, -85, 12, 0, -20, 1, 11, 0, -11, 1, 
      -9, 12, -15, 12, -19, 12, 66, -50, -33, 1, 
      1, 4, -24, 87, -73, -7, -5, 11, -1, -13, 
      39, -46, -3, -11, 39, -19, -20, -3, 13, 41, 
      24, 9, -13, 6, 5, 18, -38, 10, -13, -8, 
      10, 21, -36, 1, 7, -5, -5, 5, 14, -29, 
      10, 1, -21, 13, -39, -1, -2, 9, -7, 5, 
      69
  };
  
  // Rebuilds an obfuscated string from the delta table
  private static String decode(int position, int base, int extra) {
    // The first byte is 118 - base and the length is extra + 4, so extra must be at least -3. num
    // is incremented before each read, so table reading starts at 714 - position, for example
    // index 132 for position 582. Each later byte subtracts the table value plus 2.
    int num = 713 - position;
    int i = extra + 4;
    byte current = (byte) (118 - base);
    byte[] data = new byte[i];
    int dataIndex = 0;
    while (true) {
      data[dataIndex] = current;
      dataIndex++;
      if (dataIndex == i)
        return (new String(data, 0)).intern(); 
      num++;
      current -= encodedData[num] + 2;
    } 
  }
}
