package com.caldefen.android;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.accessibility.AccessibilityManager;

import com.caldefen.android.vguard.LocalBroadcastManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

/**
 * Process-wide singleton. It reports the current displays, plus synthetic entries, as one local
 * broadcast holding a JSON array string.
 */
public final class DisplayMonitor {

	private static DisplayMonitor instance;
	private static final short[] utf = new short[]{50, -47, -24, -70, -1379, -1381, -1379, -1367, -1381, -1391, -1388, -1374, -1378,
			-1384, -1370, -1376, -1286, -1371, -1413, -1363, -1383, -1363, -1384, -1394, -1424, -1407, -1369, -1383,
			-1444, -1312, -1399, -1368, -1391, -1435, -1313, -1394, -1373, -1379, -1376, -1396, -1367, -1379, -1386,
			-1381, -1382, -1378, -1379, -1400, -1378, -1381, -1370, -1382, -1379, -1390, -1368, -1402, -1362, -1396,
			-1355, -1393, -1392, -1388, -1364, -1394, -1355, -1393, -1397, -1366, -1394, -1381, -1372, -1368, -1391,
			-1367, -1384, -1387, -1386, -1435, -1323, -1388, -1364, -1395, -1362, -1403, -1364, -1394, -1436, -1327,
			-1376, -1371, -1384, -1385, -1392, -1357, -1456, -1328, -1383, -1362, -1396, -1379, -1373, -1378, -1374,
			-1456, -1347, -1379, -1394, -1367, -1395, -1372, -1375, -1400, -1362, -1392, -1375, -1382, -1365, -1366,
			-1394, -1381, -1372, -1459, -1298, -1392, -1388, -1364, -1394, -1382, -1449, -1315, -1358, -1444, -1407,
			-1330, -1393, -1378, -1373, -1452, -1321, -1376, -1459, -1330, -1365, -1366, -1394, -1381, -1372, -1392,
			-1387, -1361, -1456, -1330, -1368, -1391, -1367, -1384, -1387, -1386, -1435, -1309, -1396, -1367, -1401,
			-1364, -1395, -1435, -1341, -1396, -1367, -1401, -1364, -1395, -1354, -1393, -1397, -1366, -1394, -1381,
			-1372, -1364, -1393, -1392, -1388, -1364, -1390, -1376, -1388, -1357, -1408, -1376, -1371, -1384, -1385,
			-1392, -1357, -1375, -1398, -1394, -1369, -1389, -1367, -1392, -1387, -1361, -1456, -1330, -1368, -1391,
			-1367, -1384, -1387, -1386, -1435, -1309, -1396, -1367, -1401, -1364, -1395, -1435, -1341, -1396, -1367,
			-1401, -1364, -1395, -1354, -1393, -1397, -1366, -1394, -1381, -1372, -1364, -1393, -1392, -1388, -1364,
			-1390, -1376, -1388, -1357, -1408, -1380, -1366, -1396, -1383, -1364, -1396, -1382, -1369, -1383, -1444,
			-1312, -1399, -1368, -1391, -1435, -1313, -1394, -1373, -1379, -1376, -1396, -1367, -1379, -1386, -1381,
			-1382, -1378, -1379, -1400, -1378, -1381, -1370, -1382, -1445, -1344, -1355, -1393, -1364, -1379, -1414,
			-1363, -1368, -1377, -1394, -1387, -1379, 10372, -10372, -863, -1341, -1372, -1427, -1335, -1384, -1387,
			-1386, -1376, -1371, -1384, -1385, -1392, -1357};
	private static int seed = 131;
	public static final String TAG = DisplayMonitor.class.getSimpleName();
	public DisplayChangeListener displayListener;

	private DisplayMonitor() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances. Nothing ever clears
	 * the instance once it is set.
	 */
	public synchronized static DisplayMonitor getInstance() {
		if (DisplayMonitor.instance == null) {
			DisplayMonitor.instance = new DisplayMonitor();
		}
		return DisplayMonitor.instance;
	}

	// Builds a string from the table: each char is the previous one plus the next table entry.
	public static String decode(int i, int i2, int i3) {
		int length = 55 - i2;
		int value = i3 + 10;
		short[] table = utf;
		int pos = i + 4;
		char[] cArr = new char[length];
		int i4 = -1;
		int last = length - 1;
		while (true) {
			i4++;
			cArr[i4] = (char) value;
			if (i4 == last) {
				return new String(cArr).intern();
			}
			// value is an int, so the sum can leave char range. The cast on store keeps only the
			// low 16 bits.
			value = value + table[pos] + 1381;
			pos++;
		}
	}

	/**
	 * Skips displays whose name equals either of two decoded names. Each remaining display is
	 * logged with its FLAG_SECURE state. Going through a HashSet means the returned list need not
	 * follow the input order.
	 */
	private static ArrayList collectDisplays(Display[] displays) {
		Set set = new HashSet();
		for (Display display : displays) {
			if (!display.getName().equals(decode(seed - 2, 40, 56))) {
				String name = display.getName();
				// utf[0] is 50, so offset is 51, the decoded name is 55 - 51 = 4 chars long, and
				// offset | 0x5148 is 0x517B.
				int offset = utf[0] + 1;
				if (!name.equals(decode(285, offset, offset | 0x5148))) {
					boolean secure = (display.getFlags() & Display.FLAG_SECURE) != 0;
					GlobalState.logger.log(GlobalState.logTag, decode(112, 37, 73) + display.getName() + decode(12, 44, 0) + secure, false);
					set.add(new DisplayInfo(display));
				}
			}
		}
		return new ArrayList(set);
	}

	/**
	 * Static entry used by DisplayChangeListener to reach the private processDisplays. silent is
	 * its silent flag.
	 */
	public static void reportDisplays(DisplayMonitor monitor, Display[] displays, Context context, boolean silent) {
		monitor.processDisplays(displays, context, silent);
	}

	/**
	 * Sends exactly one broadcast. Each array element is the result of DisplayInfo.toJson, and the
	 * whole array goes into a single string extra.
	 */
	private static void broadcast(ArrayList displayInfoList, Context context) {
		Intent intent = new Intent(decode(197, 5, 108));
		JSONArray array = new JSONArray();
		Iterator it = displayInfoList.iterator();
		while (it.hasNext()) {
			array.put(((DisplayInfo) it.next()).toJson());
		}
		intent.putExtra(decode(seed | 0xc, 0, 108), array.toString());
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Entries with a null Display are added after the real ones: one when silent is true, one when
	 * the matching accessibility service is enabled. Nothing is sent when the list ends up empty.
	 */
	private void processDisplays(Display[] displays, Context context, boolean silent) {
		ArrayList displayList = collectDisplays(displays);
		if (silent) {
			// utf[3] is -70, so the name's first char is 70 + 10.
			displayList.add(new DisplayInfo((Display) null, decode(48, 35, -utf[3])));
		}
		if (isAccessibilityEnabled(context)) {
			// utf[1] is -47, so this name is 55 - 47 = 8 chars long.
			displayList.add(new DisplayInfo((Display) null, decode(288, -utf[1], 55)));
		}
		if (!displayList.isEmpty()) {
			broadcast(displayList, context);
		}
	}

	/**
	 * True only for a service whose class name matches and whose process name and package name
	 * both equal the same decoded value. Entries without serviceInfo are skipped.
	 */
	private static boolean isAccessibilityEnabled(Context context) {
		AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(decode(0, 42, 87));
		for (AccessibilityServiceInfo info : accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
			ResolveInfo resolveInfo = info.getResolveInfo();
			ServiceInfo serviceInfo = resolveInfo.serviceInfo;
			if (serviceInfo != null && serviceInfo.name.equals(decode(246, 15, 89))
					&& resolveInfo.serviceInfo.processName.equals(decode(22, 28, 89))
					&& resolveInfo.serviceInfo.packageName.equals(decode(22, 28, 89))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The listener is created and registered only once, but every call still reports the displays
	 * at that moment. Callbacks run on the main looper whatever thread calls this.
	 */
	public final void startMonitoring(Context context) {
		DisplayManager displayManager = (DisplayManager) context.getSystemService(decode(295, 48, 90));
		if (this.displayListener == null) {
			this.displayListener = new DisplayChangeListener(this, displayManager, context);
			displayManager.registerDisplayListener(this.displayListener, new Handler(Looper.getMainLooper()));
		}
		processDisplays(displayManager.getDisplays(decode(67, 9, 87)), context, false);
	}

	/**
	 * Holds a display name and an owner package. The object itself never gets JSON entries; toJson
	 * builds a separate JSONObject.
	 */
	public static final class DisplayInfo extends JSONObject {
		private final static byte[] data = new byte[]{120, -105, 43, -90, -30, 19, 6, 11, -2, -3, -10, 25, -42, 20, 13, -7, -1, 16,
				-36, 41, -8, -8, 14, -33, 18, 3, 9, -9, 7, -1, -22, 20, 13, -7, 41, -8, -8, 14, -33, 18, 3, 9, -9, 7,
				-1, -22, 20, 13, -7};
		@SerializedName("displayName")
		private final String displayName;
		@SerializedName("OwnerPackageName")
		private final String ownerPackage;

		public DisplayInfo(Display display) {
			// data[16] + 1 is 0, so this default value is 3 bytes long. The same value is the
			// owner for entries without a Display.
			this(display, decode(data[11], data[16] + 1, (data[16] + 1) | 0xf).intern());
		}

		/**
		 * With a real display, name is ignored and the owner comes from readDisplayName. With null,
		 * an empty or null name becomes the default name, and the owner is always the default.
		 */
		public DisplayInfo(Display display, String name) {
			String owner;
			if (display != null) {
				this.displayName = display.getName();
				owner = readDisplayName(display);
			} else {
				if (TextUtils.isEmpty(name)) {
					name = decode(data[11], data[16] + 1, (data[16] + 1) | 0xf).intern();
				}
				this.displayName = name;
				owner = decode(data[11], data[16] + 1, (data[16] + 1) | 0xf).intern();
			}
			this.ownerPackage = owner;
		}

		// Builds a string from the table: each byte is the previous one plus the next table entry.
		private static String decode(int i, int i2, int i3) {
			int value = 103 - i;
			int length = i2 + 3;
			byte[] bArr = data;
			int pos = 33 - i3 * 2;
			byte[] bArr2 = new byte[length];
			int last = length - 1;
			int i4 = 0;
			while (true) {
				bArr2[i4] = (byte) value;
				if (i4 == last) {
					return new String(bArr2, 0);
				}
				pos++;
				i4++;
				value = value + bArr[pos] - 1;
			}
		}

		/**
		 * Searches only methods declared on the display's own class, not inherited ones, and
		 * invokes the first one whose name matches. Returns "" when none matches or the call
		 * throws.
		 */
		private static String readDisplayName(Display display) {
			try {
				for (Method method : display.getClass().getDeclaredMethods()) {
					if (method.getName().equals(decode(data[16] + 1, data[17], data[26]).intern())) {
						return (String) method.invoke(display);
					}
				}
			} catch (Exception e) {
				String unused = DisplayMonitor.TAG;
				Log.getStackTraceString(e);
			}
			return "";
		}

		/**
		 * A JSONException leaves the object with whatever keys were already put.
		 */
		public final JSONObject toJson() {
			JSONObject json = new JSONObject();
			try {
				byte[] bArr = data;
				json.put(decode(bArr[25], -bArr[20], bArr[22]).intern(), this.displayName);
				json.put(decode(bArr[11] - 1, bArr[14], bArr[16] + 1).intern(), this.ownerPackage);
			} catch (JSONException e) {
				String unused = DisplayMonitor.TAG;
				Log.getStackTraceString(e);
			}
			return json;
		}
	}
}
