/*
 * Gathers threats from four sources: build tags, network, files and installed packages. The
 * constructor first parses scan rules from the global config JSON and passes them to the network
 * and file sources, while the package source gets the constructor's JSONObject instead.
 * collectThreats runs the sources in a fixed order. It writes a status string, decoded from the
 * byte table, to GlobalState.cacheHandler under GlobalState.cacheKey before the first source and
 * after each one, then returns the combined list.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NativeScanner implements ThreatSource {
    private static final byte[] encodedBytes = {120, -62, 103, -66, 0, -7, -13, 11, -21, 20, -4, -16, 11, -21, 0, 13, -7, -14, 15, -17, 17, -14, 9, 0, -24, 1, 5, 3, -17, 15, -17, 17, -14, 9, -18, -4, 11, -80, 74, -9, 15, -19, 5, -78, 15, 7, -28, 49, 32, -7, -13, 11, -33, 0, -20, 35, -5, -4, 6, -77, 66, 9, -3, -11, -5, -2, 3, -23, 2, 7, 1, -16, 8, -4, 3, -9, -10, 0, 13, -2, 1, 23, 15, -19, 5, -31, 29, -11, -36, 35, -5, -4, 6, -18, -4, 11, -54, -28, 81, -1, -21, 15, 0, -17, -3, -70, 74, -9, 15, -19, 5, -78, 15, -19, 65, 3, -5, -4, 6, 0, -24, 7, -1, -7, -1, -8, 15, -17, 17, -14, 9, -18, -4, 11, -80, 74, -9, 15, -19, 5, -78, 15, 7, -28, 48, 27, -2, 3, -17, -3, -23, 2, -19, 49, -14, 1, -10, -35, 35, -5, -4, 6, -77, 66, 9, -3, -11, 0, -24, 0, 13, -2, 1, -4, 13, -50, 27, 17, -21, -29, 42, -5, -4, -37, 39, -6, -3, -47, 47, -2, -19, 22, -65, 0, -24, 0, 13, -7, -14, 15, -17, 17, -14, 9, -18, -4, 11, -80, 74, -9, 15, -19, 5, -78, 15, 7, -28, 49, 32, -7, -13, 11, -31, 28, -16, 11, -49, 35, -5, -4, 6, -77, 66, 9, -3, -11, 27, -2, 3, -50, 31, 13, -17, -4, 15, -13, 4, -3, -4, 13, -36, 27, -2, 3, -50, 31, 13, -17, -4, 15, -13, 4, -3, -44, 27, 17, -21, -41, 23, 15, -19, 5, -78, 15, -19, 66, 15, -5, -19, 17, -13, 4, -3, -53, -29, -18, -4, 11, -80, 74, -9, 15, -19, 5, -78, 15, 7, -28, 43, 18, 9, 9, -24, 15, -15, -36, 35, -5, -4, 6, -77, 66, 9, -3, -11};
    private static int seed = 153;
    private InstalledPackageThreats installedPackages;
    private BuildTagsThreatSource buildTags;
    private NetworkThreatSource networkThreats;
    private FileThreatSource fileThreats;

    // Rebuilds a string from the delta-encoded byte table.
    private static String decode(int first, int length, int position) {
        // The string has length + 7 characters, so a length argument of 0 gives 7.
        int current = 115 - first;
        length += 7;
        // Table reads start at index 285 - position and move forward, so a position argument of 92
        // reads from index 193 on. Each later character is the previous one plus that table byte
        // plus 2.
        position = 285 - position;
        byte[] table = encodedBytes;
        byte[] chars = new byte[length];
        int last = length - 1;
        int index = -1;
        while (true) {
            index++;
            chars[index] = (byte) current;
            if (index == last) {
                return new String(chars, 0).intern();
            }
            current = current + table[position] + 2;
            position++;
        }
    }

    public NativeScanner(Context context, NativeThreatsChecker nativeThreatsChecker, JSONObject configObject) {
        // Rules are loaded before the sources are built because the network and file sources take
        // them. They are null when there is no config or when parsing fails.
        ScanRules loadRules = loadRules();
        this.installedPackages = new InstalledPackageThreats(context, configObject);
        this.buildTags = new BuildTagsThreatSource();
        this.networkThreats = new NetworkThreatSource(context, loadRules);
        this.fileThreats = new FileThreatSource(context, loadRules, nativeThreatsChecker);
    }

    private ScanRules loadRules() {
        JSONObject config = GlobalState.configJson;
        if (config != null) {
            try {
                byte[] bytes = encodedBytes;
                // org.json's getJSONObject and getJSONArray throw JSONException when a key is
                // absent or has the wrong type. So one missing array drops the whole rule set:
                // control goes to the catch below and the method returns null.
                JSONObject jObj = config.getJSONObject(decode(-bytes[52], bytes[58], bytes[47]));
                if (jObj != null) {
                    JSONArray jSOConfigRuleArray;
                    JSONArray jSOPkgRuleArray;
                    JSONArray jSOPkgNameRuleArray;
                    JSONArray jSOActivityRuleArray;
                    JSONArray jSOServiceRuleArray;
                    JSONArray jSOFileRuleArray;
                    byte b = encodedBytes[4];
                    jSOConfigRuleArray = jObj.getJSONArray(decode(b, b, b | 118));
                    jSOPkgRuleArray = jObj.getJSONArray(decode(encodedBytes[4], encodedBytes[26], 92));
                    jSOPkgNameRuleArray = jObj.getJSONArray(decode(encodedBytes[4], encodedBytes[26], 262));
                    b = encodedBytes[4];
                    byte b2 = encodedBytes[58];
                    jSOActivityRuleArray = jObj.getJSONArray(decode(b, b2, b2 | 160));
                    jSOServiceRuleArray = jObj.getJSONArray(decode(encodedBytes[4], encodedBytes[15], 281));
                    b = encodedBytes[25];
                    jSOFileRuleArray = jObj.getJSONArray(decode(b, encodedBytes[7], seed | 68));
                    // Each list goes through readStrings, so an empty JSON array becomes null
                    // rather than an empty String array.
                    ScanRules scanRules = new ScanRules();
                    scanRules.configRules = readStrings(jSOConfigRuleArray);
                    scanRules.packageRules = readStrings(jSOPkgRuleArray);
                    scanRules.packageNames = readStrings(jSOPkgNameRuleArray);
                    scanRules.activityRules = readStrings(jSOActivityRuleArray);
                    scanRules.serviceRules = readStrings(jSOServiceRuleArray);
                    scanRules.fileRules = readStrings(jSOFileRuleArray);
                    return scanRules;
                }
            } catch (JSONException e) {
                byte[] bytes = encodedBytes;
                decode(bytes[184], bytes[58], 204);
                decode(bytes[15] - 1, -bytes[17], -bytes[183]);
                e.getMessage();
            }
        }
        // Reached with no config or after a parse failure, and callers get null rules in both
        // cases.
        return null;
    }

    /**
     * Copies a JSON array into a String array of the same length, and returns null for a null or
     * empty array. An element that getString cannot read is left null in its slot while the rest
     * are still copied.
     */
    private static String[] readStrings(JSONArray threats) {
        String[] popArray = null;
        if (threats != null && threats.length() > 0) {
            popArray = new String[threats.length()];
            for (int i = 0; i < threats.length(); i++) {
                try {
                    popArray[i] = threats.getString(i);
                } catch (JSONException e) {
                    byte[] bytes = encodedBytes;
                    decode(bytes[184], bytes[58], 204);
                    decode(bytes[15] - 1, -bytes[17], 112);
                    e.getMessage();
                }
            }
        }
        return popArray;
    }

    @Override
    public final List collectThreats() {
        byte b;
        // A status is written before the first source runs and again after each one, so the cache
        // reflects the most recent step reached.
        GlobalState.cacheHandler.updateEntry(GlobalState.cacheKey, decode(encodedBytes[4], encodedBytes[9], 192), true);
        List arrayList = new ArrayList();
        arrayList.addAll(this.buildTags.collectThreats());
        // Java evaluates arguments left to right, so b is assigned first and b | 30 uses the byte
        // just read.
        GlobalState.cacheHandler.updateEntry(GlobalState.cacheKey, decode(b = encodedBytes[4], b | 30, seed + 1), true);
        arrayList.addAll(this.networkThreats.collectThreats());
        GlobalState.cacheHandler.updateEntry(GlobalState.cacheKey, decode(b = encodedBytes[4], b | 26, encodedBytes[98]), true);
        arrayList.addAll(this.fileThreats.collectThreats());
        GlobalState.cacheHandler.updateEntry(GlobalState.cacheKey, decode(encodedBytes[4], -encodedBytes[24], -encodedBytes[24] | 227), true);
        arrayList.addAll(this.installedPackages.collectThreats());
        GlobalState.cacheHandler.updateEntry(GlobalState.cacheKey, decode(encodedBytes[4], -encodedBytes[24], encodedBytes[4]), true);
        decode(encodedBytes[184], encodedBytes[7], encodedBytes[20]);
        return arrayList;
    }
}
