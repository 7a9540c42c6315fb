/*
 * Builds threat rules from a JSON config and matches them against the apps installed on the
 * device. The constructor parses the config into package rules, config rules and the set of every
 * package name those rules list, then creates the cache source, the process source and the package
 * query helper. collectThreats reports each config rule whose package is installed and not
 * excluded, and adds the cache and process results. For each installed, non-excluded package in
 * the name set, it fetches services and receivers and lets scanPackage keep the rules whose
 * component names match.
 */
package com.caldefen.android;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InstalledPackageThreats implements ThreatSource {

  private static int seed = 0xBB;
  private static final byte[] encodedBytes = new byte[] {104, 23, -74, 48, -2, 21, -14, 5, -17, 21, 13, -11, 14, -7, -1, 7, 6, -3, 9, 73, -66, 1, 2, -9, 13, -11, 84, -63, -11, 15, -9, -11, 8, 12, -8, 71, 2, 2, -3, 5, 4, -6, 4, -3, 9, 73, -82, 4, 5, 7, 11, -11, -3, 4, 5, 7, 11, -11, 80, -81, -1, 21, 69, -68, -7, -4, 9, 12, 14, -8, 15, 6, -17, 23, -2, -7, 13, -16, 2, 7, 6, -10, -3, 5, 4, -6, 4, -3, 9, 73, -81, 5, -7, 4, 24, -15, 15, -2, 21, -1, 21, -14, -18, -9, -9, 24, -15, 15, 36, -35, 5, 4, -6, 4, 5, 7, 11, -11, 5, -7, 4, 24, -15, 15, 45, 28, 0, 4, 5, 13, 4, -15, 17, 3, 70, -82, 4, 5, 7, 11, -11, 80, -78, 17, 0, -6, 12, -4, 4, 45, 28, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -15, -7, 28, -43, -18, -9, -9, 24, -15, 15, 36, -35, 5, 4, -6, 15, -10, 10, 29, 19, -43, -18, -9, -9, 24, -15, 15, 71, -65, -3, 5, 4, -6, 77, -66, -15, 5, 19, -17, 13, -4, 3, 53, 29, 4, 5, 7, 11, -11, -3, 12, 4, -5, 15, -17, 1, 5, 15, 4, 5, 7, 11, -11, 80, -80, -2, 21, 69, -68, -7, -4, 9, 12, 14, -8, 15, 6, -17, 23, -8, -3, 10, -7, 5, -7, 4, 24, -15, 15, -16, 2, 6, 14, -4, 10, -17, 17, 3, 70, -82, 4, 5, 7, 11, -11, 54, 28, 17, 0, -6, 12, -4, 4, 71, -63, -16, 2, 6, 14, -4, 10, -17, 17, 3, 70, -85, 16, -9, 14, 74, -82, 4, 5, 7, 11, -11, 79, 3, -48, -33, 9, 80, -71, -3, 67, -53, 1, -9, -2, 14, 74, -82, 17, -12, 1, 3, 84, 4, 5, 7, 11, -11, -3, 59, 28, -1, 21, -49, 23, 0, -9, -2, 13, -4, 3, 14, -8, 15, 6, -17, 23, -13, 15, -10, 10, 14, -8, 15, 6, -17, 23, -15, 17, 0, -6, 12, -4, 4};

  // Rebuilds an obfuscated string from the encoded table.
  private static String decode(int offset, int start, int length) {
    // The output has length + 3 bytes, starting at start + 32; index is incremented before each
    // read, so the first entry used is 346 - offset (102 for offset 244). Each later byte is the
    // previous value minus that entry plus 2.
    byte[] bytes = encodedBytes;
    int size = length + 3;
    int value = start + 32;
    int index = 345 - offset;
    byte[] out = new byte[size];
    int pos = 0;

    while(true) {
      index++;
      int next = pos + 1;
      out[pos] = (byte)value;
      if(next == size) {
        // The result is interned, so equal decoded strings share one instance.
        return new String(out, 0).intern();
      }

      value = value - bytes[index] + 2;
      pos = next;
    }
  }

  /**
   * Filled by parseConfig and read by scanPackage, which writes each returned rule's packageName
   * field, so these objects are shared with the results.
   */
  private ArrayList<PackageThreat> packageRules;
  private ArrayList<ConfigThreat> configRules;
  private ConfigManager packageQuery;
  private ProcessThreatSource processSource;
  private CacheThreatSource cacheSource;
  /**
   * Union of every package rule's packageNames, built only after the package-rule loop finishes;
   * collectThreats uses it to skip unrelated packages before the costlier component query.
   */
  private HashSet<String> packageNames;

  /**
   * parseConfig runs first and catches its own JSONException, so a malformed config gives empty or
   * partial rules rather than a failed construction.
   */
  public InstalledPackageThreats(Context context, JSONObject config) {
    this.parseConfig(config);
    this.cacheSource = new CacheThreatSource(context);
    this.processSource = new ProcessThreatSource(context);
    this.packageQuery = ConfigManager.getInstance(context);
  }

  /**
   * Keeps the rules that list packageName. With no component arrays at all, a rule matches on the
   * package name alone. Otherwise a rule needs at least one service or receiver whose name
   * contains one of its entries. Each kept rule object itself is returned after its packageName
   * field is set to this package.
   */
  private ArrayList<LocationUtil> scanPackage(String packageName, ServiceInfo[] services, ActivityInfo[] receivers) {
    ArrayList<LocationUtil> result = new ArrayList<>();
    decode(244, encodedBytes[124], encodedBytes[18]);
    decode(encodedBytes[160], encodedBytes[58], encodedBytes[7]);
    byte first = encodedBytes[35];
    byte second = encodedBytes[126];
    decode(first, second, second | 0x29);
    List<PackageThreat> candidates = new ArrayList<>();
    Iterator<PackageThreat> iterator = this.packageRules.iterator();

    while(iterator.hasNext()) {
      PackageThreat rule = iterator.next();
      if(rule.packageNames.contains(packageName)) {
        candidates.add(rule);
      }
    }

    for(PackageThreat rule : candidates) {
      decode(244, encodedBytes[124], encodedBytes[18]);
      decode(96, -encodedBytes[189], encodedBytes[287]);
      String threatName = rule.threatName;
      if(services == null && receivers == null) {
        rule.packageName = packageName;
      } else {
        boolean serviceMatch = matchesService(services, rule);
        boolean receiverMatch = matchesActivity(receivers, rule);
        // A rule that matches on neither services nor receivers is dropped and its packageName is
        // left unchanged.
        if(!serviceMatch && !receiverMatch) {
          continue;
        }
        rule.packageName = packageName;
      }

      result.add(rule);
    }

    return result;
  }

  /**
   * Every element must be an object holding the same string key. A non-object element or a missing
   * key throws JSONException, which ends all of parseConfig's parsing, and an empty array gives an
   * empty list.
   */
  private static ArrayList<String> readStrings(JSONArray array) throws JSONException {
    ArrayList<String> result = new ArrayList<>();

    for(int i = 0; i < array.length(); ++i) {
      JSONObject item = array.getJSONObject(i);
      result.add(item.getString(decode(seed & 0x3ee, encodedBytes[160], encodedBytes[21])).intern());
    }

    return result;
  }

  /**
   * Reads a nested section, then an array of package-rule objects, each with four strings and
   * three string lists, and then an array of config-rule objects with four strings. The first
   * JSONException abandons everything after it, but rules added before it are kept.
   */
  private void parseConfig(JSONObject config) {
    // The two lists and the name set are created before parsing, so they are non-null even if the config is malformed.
    this.packageRules = new ArrayList<>();
    this.configRules = new ArrayList<>();
    this.packageNames = new HashSet<>();

    try {
      JSONObject section = config.getJSONObject(decode(135, encodedBytes[26] - 1, encodedBytes[16]))
          .getJSONObject(decode(339, -encodedBytes[63], encodedBytes[21]));
      JSONArray packageArray = section.getJSONArray(decode(141, encodedBytes[26], encodedBytes[40]));

      for(int i = 0; i < packageArray.length(); ++i) {
        JSONObject item = packageArray.getJSONObject(i);
        String first = item.getString(decode(278, encodedBytes[26], encodedBytes[18]));
        String second = item.getString(decode(encodedBytes[178], encodedBytes[26], encodedBytes[32]));
        String third = item.getString(decode(112, encodedBytes[26], encodedBytes[32]));
        String fourth = item.getString(decode(233, encodedBytes[26], encodedBytes[133]));
        ArrayList<String> firstList = readStrings(item.getJSONArray(decode(267, encodedBytes[58], encodedBytes[21])));
        ArrayList<String> secondList = readStrings(item.getJSONArray(decode(247, 83, encodedBytes[21])));
        ArrayList<String> thirdList = readStrings(item.getJSONArray(decode(342, -encodedBytes[46], encodedBytes[21])));
        PackageThreat rule = new PackageThreat(first, second, third, fourth, firstList, secondList, thirdList);
        this.packageRules.add(rule);
      }

      // The name set is built here, after the loop, so an exception during the package loop leaves
      // it empty even though some rules were already added.
      Iterator<PackageThreat> iterator = this.packageRules.iterator();
      while(iterator.hasNext()) {
        PackageThreat rule = iterator.next();
        this.packageNames.addAll(rule.packageNames);
      }

      // Config rules are parsed only after the whole package section succeeds, so any earlier
      // error leaves configRules empty.
      JSONArray configArray = section.getJSONArray(decode(102, encodedBytes[26] - 1, encodedBytes[40]));

      for(int i = 0; i < configArray.length(); ++i) {
        JSONObject item = configArray.getJSONObject(i);
        ConfigThreat rule = new ConfigThreat(item.getString(decode(278, encodedBytes[26], encodedBytes[18])),
            item.getString(decode(encodedBytes[178], encodedBytes[26], encodedBytes[32])),
            item.getString(decode(112, encodedBytes[26], encodedBytes[32])),
            item.getString(decode(encodedBytes[126], encodedBytes[26], encodedBytes[50])));
        this.configRules.add(rule);
      }

      decode(244, encodedBytes[124], encodedBytes[18]);
      decode(encodedBytes[125], encodedBytes[26], encodedBytes[16]);
      this.packageRules.size();
      decode(244, encodedBytes[124], encodedBytes[18]);
      decode(228, encodedBytes[26] - 1, encodedBytes[16]);
      this.configRules.size();
    } catch (JSONException e) {
      decode(244, encodedBytes[124], encodedBytes[18]);
      decode(244, encodedBytes[124], encodedBytes[18]);
    }

  }

  private boolean isInstalled(String packageName) {
    boolean installed = false;
    try {
      // The result is true only when the returned package name equals the requested one, ignoring
      // case.
      installed = this.packageQuery.getPackageInfo(packageName, 0).packageName.equalsIgnoreCase(packageName);
    } catch (PackageManager.NameNotFoundException e) {
      decode(244, encodedBytes[124], encodedBytes[18]);
      decode(encodedBytes[151], encodedBytes[108] + 1, encodedBytes[16]);
    }

    return installed;
  }

  /**
   * Returns true at the first receiver whose name contains any of rule.receiverNames as a
   * case-sensitive substring. For example, an entry "Boot" would match "a.b.BootReceiver". A null
   * array or no match returns false.
   */
  private static boolean matchesActivity(ActivityInfo[] receivers, PackageThreat rule) {
    if(receivers != null) {
      decode(244, encodedBytes[124], encodedBytes[18]);
      decode(249, -encodedBytes[46], encodedBytes[126]);

      for(int i = 0; i < receivers.length; ++i) {
        decode(244, encodedBytes[124], encodedBytes[18]);
        String name = receivers[i].name;
        Iterator iterator = rule.receiverNames.iterator();
        boolean found = false;

        while(iterator.hasNext()) {
          String entry = (String)iterator.next();
          byte[] ruleBytes = PackageThreat.encodedBytes;
          PackageThreat.decode(ruleBytes[53] - 1, -ruleBytes[54], ruleBytes[15]);
          PackageThreat.decode(-ruleBytes[18], -ruleBytes[54], 105);
          // The check is a substring test, not equality, so a short entry can match many receiver
          // names.
          if(name.contains(entry)) {
            found = true;
            break;
          }
        }

        if(found) {
          decode(244, encodedBytes[124], encodedBytes[18]);
          decode(127, encodedBytes[26], encodedBytes[10]);
          return true;
        }
      }
    }

    return false;
  }

  /**
   * This is the same substring search as matchesActivity, but over the service names and
   * rule.serviceNames; a null array gives false.
   */
  private static boolean matchesService(ServiceInfo[] services, PackageThreat rule) {
    if(services != null) {
      decode(244, encodedBytes[124], encodedBytes[18]);
      decode(encodedBytes[5] - 1, encodedBytes[26] - 1, encodedBytes[126]);

      for(int i = 0; i < services.length; ++i) {
        decode(244, encodedBytes[124], encodedBytes[18]);
        String name = services[i].name;
        Iterator iterator = rule.serviceNames.iterator();
        boolean found = false;

        while(iterator.hasNext()) {
          String entry = (String)iterator.next();
          byte[] ruleBytes = PackageThreat.encodedBytes;
          PackageThreat.decode(ruleBytes[53] - 1, -ruleBytes[54], ruleBytes[15]);
          PackageThreat.decode(60, -ruleBytes[54], 106);
          if(name.contains(entry)) {
            found = true;
            break;
          }
        }

        if(found) {
          decode(244, encodedBytes[124], encodedBytes[18]);
          decode(293, encodedBytes[26], encodedBytes[10]);
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public final List collectThreats() {
    DatabaseHandler handler = GlobalState.databaseHandler;
    String key = GlobalState.storeKey;
    // The entry is written before any scanning, so it is recorded on every call, whatever is
    // found.
    handler.updateEntry(key, decode(195, encodedBytes[26] - 1, encodedBytes[1]), true);
    decode(244, encodedBytes[124], encodedBytes[18]);
    decode(264, encodedBytes[305], encodedBytes[10]);
    List configThreats = new ArrayList<>();
    Iterator<ConfigThreat> iterator = this.configRules.iterator();

    while(iterator.hasNext()) {
      ConfigThreat rule = iterator.next();
      String packageName = rule.packageName;
      // Because of &&, the exclusion check only runs for packages that are installed.
      if(this.isInstalled(packageName) && !this.packageQuery.isExcluded(packageName)) {
        configThreats.add(rule);
      }
    }

    // Cache and process results go into the same list as the config rules, so they come before all
    // package-rule threats.
    configThreats.addAll(this.cacheSource.collectThreats());
    configThreats.addAll(this.processSource.collectThreats());
    decode(244, encodedBytes[124], encodedBytes[18]);
    decode(308, encodedBytes[305], encodedBytes[10]);
    List packageThreats = new ArrayList<>();

    for(PackageInfo info : (List<PackageInfo>) this.packageQuery.getInstalledPackages(0)) {
      // Exclusion is checked before set membership, and only packages named by some rule get the
      // second query with component flags.
      if(!this.packageQuery.isExcluded(info.packageName) && this.packageNames.contains(info.packageName)) {
        decode(244, encodedBytes[124], encodedBytes[18]);
        decode(220, encodedBytes[26] - 1, encodedBytes[1]);
        decode(244, encodedBytes[124], encodedBytes[18]);
        decode(336, encodedBytes[58], 0x5e & seed);

        try {
          // Request services and receivers.
          PackageInfo details = this.packageQuery.getPackageInfo(info.packageName, PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES);
          ServiceInfo[] services = details.services;
          ActivityInfo[] receivers = details.receivers;
          // Packages missing both arrays are skipped, so scanPackage's both-null path is never
          // reached from here.
          if(services != null || receivers != null) {
            packageThreats.addAll(this.scanPackage(info.packageName, services, receivers));
          }
        } catch (PackageManager.NameNotFoundException e) {
          decode(244, encodedBytes[124], encodedBytes[18]);
          decode(244, encodedBytes[124], encodedBytes[18]);
        }
      }
    }

    // The returned order is config-rule, cache and process threats first, then package-rule
    // threats.
    List threats = new ArrayList<>();
    threats.addAll(configThreats);
    threats.addAll(packageThreats);
    decode(167, encodedBytes[124] - 1, encodedBytes[94]);
    return threats;
  }
}
