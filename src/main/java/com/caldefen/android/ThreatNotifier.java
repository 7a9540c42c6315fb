/*
 * Holds a threat configuration loaded from JSON and turns threat findings into a local broadcast.
 * loadConfig fills the threat fields, the timeout and the score map, then reads a timestamp and an
 * incident id kept in SecurePreferences. If that incident is still within the timeout, it is
 * reported again with score 3, either through reportThreats or by queuing a dialog. reportThreats
 * converts each distinct threat to BasicThreatInfo and broadcasts the list with score, level,
 * incident id and expiry. For scores 2 and 3 without dialogs it also schedules a ShutdownTask on a
 * timer that stays set until that task clears it.
 */
package com.caldefen.android;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.caldefen.android.internal.vguard.engine.BasicThreatInfo;
import com.caldefen.android.internal.vguard.secure.preference.SecurePreferences;
import com.caldefen.android.vguard.LocalBroadcastManager;
import com.caldefen.android.vguard.VGException;
import com.caldefen.android.vguard.VGuardFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * notify listener on any threat found
 */
final class ThreatNotifier {

    /**
     * Package-visible difference table read by decodeString; the call sites here also take decode
     * arguments from its entries.
     */
    static final byte[] stringTable = {
            56, 36, 118, 101, -37, -15, 68, -14, 15, -8, 11, 17, -19, -9, 14, 5, -18, 50, -29, -10, 1, 11, 2, -1, -7, 76, -47, 4, 15, -2, 2, 3, -17, 0, 85, -43, -2, 13, -7, -19, 10, 8, -3, -4, 4, 3, -7, 76, -64, -14, 1, 81, -67, -4, -9, 19, 0, -9, 8, 2, 69, -67, -16, 4, 18, -18, 12, -5, 2, 52, 28, 16, -13, 21, -16, 15, 55, -53, -4, -9, 19, 0, -9, 8, 2, 6, -19, 17, -14, 14, 1, -8, 65, -62, -5, 13, 16, -45, 21, -16, 15, -30, -3, 0, 85, -85, 74, -65, -3, 58, 27, -82, 17, 3, -12, 79, -66, -11, 3, -2, 5, 8, -14, 16, 62, -69, 10, -17, 79, -2, 13, -83, 13, -9, 14, 5, -18, 2, 84, -69, -8, -5, 8, 11, -5, 13, 38, -41, 2, 30, -22, -14, -2, 9, -2, 8, -4, -9, 19, 0, -9, 8, 2, 36, -46, 1, 44, -50, 9, 8, -8, 14, 2, -5, 13, 36, -36, -9, 19, 0, -9, 8, -10, 8, -12, -1, 40, -23, -13, 1, 19, -5, 3, -5, 13, 23, -35, 13, -10, -32, 3, 0, 4, -13, 0, 35, -18, -13, 4, 2, 2, -4, 15, 70, -28, 30, -28, -18, 20, 66, -4, -9, 19, 0, -9, 8, 18, -20, -3, 9, -18, -13, 4, 2, 2, 11, 0, -12, 42, -35, -2, -47, 4, 15, -2, 2, 3, -17, 0, 85, -85, 12, 7, -19, 76, -50, -12, 11, -13, 4, 7, 6, 55, -71, 16, -13, 21, -16, 15, 55, -39, 16, -13, 21, -16, 15, -26, 24, 8, -12, 11, -7, 8, -25, 12, 13, -9, 14, 5, -18, -10, 16, 2, 4, 4, 7, -21, -9, 51, -46, 1, 45, -36, -9, 19, 0, -9, 8, 2, 43, 27, -83, 3, -2, 17, -5, 13, 39, -42, 8, -12, -1, -10, 8, -12, -1, 33, -20, -10, 9, 8, -19, -9, 14, 5, -18, 85, -49, -18, -13, 4, 2, 2, -4, 15, 70, -44, -19, -14, 55, 27, 16, -13, 21, -16, 15, 55, -53, -4, -9, 19, 0, -9, 8, 2, 6, -19, 17, -14, 14, 1, -8, 65, -68, 0, 20, -16, -1, 22, -20, 12, -3, 9, -9, 51, -46, 1, 45, -36, -9, 19, 0, -9, 8, 2, -2, -2, 8, -20, 14, -5, -2, 0, -24, 6, -7, -3, 17, 70, -51, -19, -9, 14, 5, -18, 85, -34, -40, 12, -17, 1, 15, -13, 58, 27, 13, -9, 14, 5, -18, 31, -10, -10, -8, 17, -35, 13, -10, 85, -51, -20, -3, 9, -12, -1, 4, 10, -2, -2, 8, 70, -72, -9, 84, -77, -6, 10, 1, -3, 1, 9, 2, -4, 9, -18, 16, -30, -3, 0, 85, -85, 74, -65, -3, 58, 27, -82, 17, 3, -12, 79, -66, -11, 3, -2, 5, 8, -14, 16, 62, -69, 10, -17, 79, -2, 13, -77, 0, 80, -83, 13, -9, 14, 5, -18, 2, 84, -69, -8, -5, 8, 11, -9, 51, -46, 1, 45, -36, -9, 19, 0, -9, 8, 2, 43, 27, -69, 6, -10, -6, 15, 12, 7, -19, 76, -50, -12, 11, -13, 4, 7, 6, 55, -71, 16, -13, 21, -16, 15, 55, -39, 16, -13, 21, -16, 15, -26, 24, 8, -12, 11, -7, 8, -25, 12, 13, -9, 14, 5, -18, -10, 16, 2, 4, 4, 7, -21, 12, 7, -19, 76, -50, -12, 11, -13, 4, 7, 6, 55, -71, 16, -13, 21, -16, 15, 55, -36, 17, 3, -12, -16, 29, -11, 3, -2, 5, 8, -14, 16, -25, 14, 14, -13, -1, 10, -7, -2, 15, -2, 21, -33, 4, 10, -2, -2, 8, 16, -10, -10, -8, 17, -13, -86, 8, 13, -9, 14, 5, -18, 2, -9, 2, 4, 4, 7, -21, 36, -10, -10, -8, 17, 12, 7, -19, 76, -50, -12, 11, -13, 4, 7, 6, 55, -71, 16, -13, 21, -16, 15, 55, -68, 0, 20, -18, 0, 3, 12, 7, -19, 76, -50, -12, 11, -13, 4, 7, 6, 55, -71, 16, -13, 21, -16, 15, 55, -29, -2, 13, -7, -19, 10, 8, -3, 0, 3, 0, 4, -13, 0, 22, -16, 2, 4, 4, 7, -21, 14, -13, 4, 2, 2, 11
    };
    
    static int key = 116;

    /**
     * Each starts as the empty string and changes only when loadConfig reads the matching config
     * entry.
     */
    String threatId, threatName, threatDescription, threatClass;
    final SecurePreferences prefs;
    final Context context;
    /**
     * Non-null while a ShutdownTask is pending; reportThreats schedules only when it is null, and
     * ShutdownTask clears it after running.
     */
    private Timer timer;
    int retryCount;
    /**
     * Keys are Strings from Integer.toString and values are Integers, so a set passed to maxScore
     * needs String elements to match anything.
     */
    final HashMap scores;
    /**
     * Timeout in seconds from the config, 0 when absent; it sets the expiry in reportThreats and
     * the age limit in loadConfig.
     */
    private int timeoutSeconds;

    public ThreatNotifier(Context context) {
        threatId = "";

        threatName = "";

        threatClass = "";

        threatDescription = "";

        retryCount = 0;

        this.context = context;
        prefs = SecurePreferences.getInstance(context);
        scores = new HashMap();
    }

    /**
     * Returns the highest score mapped to any of the given keys, or 0 if none is mapped
     */
    public static int maxScore(Map scores, Set localThreats) {
        // Starts at 0, so an empty set, unmapped keys or only negative scores all give 0. For
        // example, scores {a:2, b:3} with threats {b, c} give 3.
        int max = 0;
        Iterator itr = localThreats.iterator();

        while (itr.hasNext()) {
            Object obj = itr.next();
            if (scores.containsKey(obj)) {
                Integer intObj = (Integer) scores.get(obj);
                if (intObj.intValue() > max)
                    max = intObj.intValue();
            }
        }

        return max;
    }

    /**
     * Decodes an obfuscated string from the string table
     */
    public static String decodeString(int key, int limit, int offset) {
        // The length is 57 - offset, the first byte is key + 36, and table reads start at limit +
        // 5. Each later byte is the previous one minus the entry plus 1, so offset 55 gives two
        // bytes, the second being key + 37 - stringTable[limit + 5].
        int length = 57 - offset;
        int index = limit + 4;
        int i = key + 36;
        byte[] ret = new byte[length];
        int last = length - 1;
        int pos = 0;
        while (true) {
            ret[pos] = (byte) i;
            if (pos == last)
                break;
            index++;
            i = i - stringTable[index] + 1;
            pos++;
        }

        // Bytes become chars 0 to 255 through the String constructor with high byte 0, and the
        // result is then interned.
        return (new String(ret, 0)).intern();
    }

    public static Timer getTimer(ThreatNotifier notifier) {
        // Static accessor that lets ShutdownTask reach the private timer.
        return notifier.timer;
    }

    /**
     * Whatever timer is passed, the field becomes null and null is returned; ShutdownTask calls it
     * only to clear the field.
     */
    public static Timer setTimer(ThreatNotifier notifier, Timer timer) {
        notifier.timer = null;
        return null;
    }

    public void broadcastCleared() {
        // The action and the extra name decode from identical arguments, so they are the same
        // string.
        String bcast = decodeString(-stringTable[111], 671, stringTable[601]);
        String extra = decodeString(-stringTable[111], 671, stringTable[601]);

        Intent bcastIntent = new Intent(bcast);
        bcastIntent.putExtra(extra, true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(bcastIntent);

        // The last addLog argument is true here and in the other progress entries, and false only
        // in the error entries.
        GlobalState.databaseHandler.addLog(GlobalState.logKey, decodeString(stringTable[149], stringTable[73], stringTable[317]), true);
    }

    public void reportThreats(List threats, int score, String threatLevel, String incidentId, long timestamp) {
        long expiry = 0L;
        Set dupes;
        ArrayList list;
        Iterator itr;

        // The expiry stays 0 when no timestamp is given. Otherwise, for example, timestamp 1000000
        // with timeoutSeconds 30 gives 1030000.
        if (timestamp > 0L)
            expiry = timestamp + timeoutSeconds * 1000;

        list = new ArrayList();
        // Copying into a HashSet drops entries equal to one already seen and loses the list's
        // order. The broadcast list therefore holds each threat once, in hash order.
        dupes = new HashSet(threats);

        // The choice between the two log lines depends only on whether any threats were passed.
        if (!dupes.isEmpty()) {
            GlobalState.databaseHandler.addLog(GlobalState.logKey, decodeString(stringTable[166], key & 0x1e8, stringTable[37]), true);

            for (itr = dupes.iterator(); itr.hasNext(); ) {
                BasicThreatInfo basicThreatInfo;
                // Every element must be a LocationUtil. Any other type throws ClassCastException
                // before the try below, and reportThreats then leaves without broadcasting.
                LocationUtil lu = (LocationUtil) itr.next();
                basicThreatInfo = lu.toThreatInfo();
                list.add(basicThreatInfo);
                decodeString(stringTable[17], 91, stringTable[298]);
                basicThreatInfo.getThreatInfo();
                boolean debugInfo = VGuardFactory.debug;

                decodeString(stringTable[17], 91, stringTable[298]);
                basicThreatInfo.getThreatName();
                boolean debugName = VGuardFactory.debug;

                decodeString(stringTable[17], 91, stringTable[298]);
                LocationUtil.threatClassName(basicThreatInfo.getThreatClass());
                boolean debugClass = VGuardFactory.debug;
            }
        } else {
            GlobalState.databaseHandler.addLog(GlobalState.logKey, decodeString(stringTable[166], 461, stringTable[40]), true);
        }

        Intent bcastIntent;

        try {
            // Extras carried: a boolean flag set to true, the threat list, the score, the threat
            // level, the incident id and the expiry time in milliseconds.
            bcastIntent = new Intent(decodeString(-stringTable[111], 646, stringTable[430]));

            bcastIntent.putExtra(decodeString(-stringTable[111], 526, stringTable[40]), true);

            bcastIntent.putParcelableArrayListExtra(decodeString(-stringTable[111], 572, stringTable[11]), list);

            bcastIntent.putExtra(decodeString(stringTable[6], 698, stringTable[309]), score);

            int levelKey = stringTable[124] - 1;
            bcastIntent.putExtra(decodeString(levelKey, levelKey | 0x100, -stringTable[26]), threatLevel);

            bcastIntent.putExtra(decodeString(stringTable[124] - 1, 177, stringTable[301]), incidentId);

            bcastIntent.putExtra(decodeString(-stringTable[48], 151, stringTable[317]), expiry);

            LocalBroadcastManager.getInstance(GlobalState.getContext()).sendBroadcast(bcastIntent);

            // Shutdown is scheduled only when dialogs are off and the score is 2 or 3; with
            // dialogs on, this method only broadcasts.
            if (!GlobalState.useDialog && (score == 2 || score == 3)) {
                // A non-positive delay falls back to 5000 ms and is written back into GlobalState,
                // so later calls reuse it.
                if (GlobalState.shutdownDelay <= 0)
                    GlobalState.shutdownDelay = 5000;
                // A pending timer blocks new scheduling, so repeated reports before ShutdownTask
                // runs lead to a single shutdown.
                if (timer == null) {
                    timer = new Timer(decodeString(stringTable[301], 430, -stringTable[26]));
                    timer.schedule(new ShutdownTask(this), GlobalState.shutdownDelay);
                }
            }

            GlobalState.databaseHandler.addLog(GlobalState.logKey, decodeString(stringTable[149], 236, stringTable[33]), true);
        } catch (Exception e) {
            // Exceptions from building or sending the broadcast, or from scheduling, are logged
            // with their message appended and not rethrown; the success log is then skipped.
            GlobalState.databaseHandler.addLog(GlobalState.logKey, decodeString(stringTable[115], stringTable[31], stringTable[146]) + e.getMessage(), false);
        }
    }

    public final boolean loadConfig(JSONObject config) {
        String incidentId = "";
        decodeString(-stringTable[164], 225, stringTable[301]);
        decodeString(stringTable[60], 378, stringTable[166]);

        try {
            decodeString(-stringTable[164], 225, stringTable[301]);
            decodeString(-stringTable[451], 611, stringTable[186]);
            // getString throws when a key is absent. Control then jumps to the catch and skips the
            // timeout and the scores, while fields assigned before that keep their new values.
            threatId = config.getString(decodeString(stringTable[106] - 1, 168, -stringTable[26]));
            threatName = config.getString(decodeString(stringTable[106] - 1, 188, stringTable[17]));
            threatClass = config.getString(decodeString(stringTable[106] - 1, 310, -stringTable[337]));
            if (config.has(decodeString(stringTable[106] - 1, 139, stringTable[166])))
                threatDescription = config.getString(decodeString(stringTable[106] - 1, 139, stringTable[166]));
            else
                threatDescription = "";

            int timeoutKey = -stringTable[48];
            // An absent timeout gives 0, so the age check below treats any stored timestamp older
            // than the current millisecond as expired.
            if (config.has(decodeString(timeoutKey, timeoutKey | 0x97, -stringTable[164])))
                timeoutSeconds = config.getInt(decodeString(timeoutKey, timeoutKey | 0x97, -stringTable[164]));
            else
                timeoutSeconds = 0;

            JSONArray scores = config.getJSONArray(decodeString(stringTable[124], 390, key & 0xb8));
            JSONObject obj;
            // Each array entry adds one mapping: one int becomes the String key and another int
            // the value. For example, an entry holding 5 and 2 maps "5" to 2, and a repeated key
            // overwrites the earlier value.
            for (int i = 0; i < scores.length(); i++) {
                obj = scores.getJSONObject(i);
                byte valueKey = stringTable[25];
                this.scores.put(Integer.toString(obj.getInt(decodeString(stringTable[498], 420, -stringTable[164]))),
                        Integer.valueOf(obj.getInt(decodeString(valueKey, valueKey | 0x230, -stringTable[164]))));
            }
        } catch (JSONException e) {
            decodeString(-stringTable[164], 225, stringTable[301]);
            Log.getStackTraceString(e);
        }
        
        long ts = 0L;
        try {
            SecurePreferences sp = prefs;
            int prefKey = -stringTable[111];

            // An empty or missing stored timestamp leaves ts at 0. Only VGException is caught, so
            // a non-numeric value throws NumberFormatException to the caller.
            String tStamp = sp.get(decodeString(prefKey, prefKey | 0x108, stringTable[277]));
            if (!TextUtils.isEmpty(tStamp))
                ts = Long.valueOf(tStamp).longValue();

            incidentId = prefs.get(decodeString(-stringTable[111], stringTable[219], stringTable[430]));
        } catch (VGException e) {
            decodeString(-stringTable[164], 225, stringTable[301]);
            Log.getStackTraceString(e);
        }

        boolean result;
        // The time elapsed since the stored timestamp decides the result. With timeoutSeconds 60
        // and a timestamp 10 s old, 10000 ≤ 60000, so the incident is reported again and true is
        // returned. With ts 0 the elapsed time is the whole epoch time, and the result is false.
        if (System.currentTimeMillis() - ts > (long) (timeoutSeconds * 1000)) {
            decodeString(-stringTable[164], 225, stringTable[301]);
            decodeString(stringTable[60], 507, -stringTable[4]);
            result = false;
        } else {
            decodeString(-stringTable[164], 225, stringTable[301]);
            decodeString(stringTable[60], 292, stringTable[146]);
            if (!GlobalState.useDialog) {
                // Reported again with score 3 and an empty list, which also schedules
                // ShutdownTask. Passing ts keeps the expiry at the stored timestamp plus the
                // timeout rather than at the current time.
                reportThreats(new ArrayList(), 3, GlobalState.threatLevel, incidentId.intern(), ts);
            } else {
                // With dialogs on, the same score-3 incident is queued as a DialogItem, and the
                // queue manager's state is then updated with a decoded key and true.
                DialogItem di = new DialogItem(context, 3, GlobalState.dialogThreatLevel, incidentId.intern(), GlobalState.dialogConfig);
                DialogQueueManager.getInstance();
                DialogQueueManager.enqueue(di);
                DialogQueueManager dqm = DialogQueueManager.getInstance();
                Context gctx = GlobalState.getContext();
                byte stateKey = stringTable[60];
                dqm.updateState(gctx, decodeString(stateKey, stateKey | 0x180, key & 0xb8), true);
            }
            result = true;
        }

        decodeString(stringTable[124] + 1, stringTable[146], stringTable[70]);
        return result;
    }
}
