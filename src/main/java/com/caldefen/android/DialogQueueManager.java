package com.caldefen.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.AppInBackgroundFinder;
import com.caldefen.android.vguard.LocalBroadcastManager;
import com.caldefen.android.vguard.VGDialogActivity;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton over a static queue of DialogItems and a static map of ready flags. At most one dialog
 * cycle runs at a time, guarded by shown.
 */
public class DialogQueueManager {
    private static DialogQueueManager instance;
    private static final byte[] stringTable = {107, -12, -118, -38, -7, -5, 9, -16, 6, 69, -85, 2, -5, -4, 9, -7, 5, 69, -71, -15,
            -2, 54, 12, -25, -21, 2, 57, -61, 56, -47, -23, 10, -12, 11, 2, -21, -1, 41, -53, -1, -2, 3, -1, 24, -19,
            -21, 2, 9, -9, -10, 31, 13, 1, -39, 6, -13, -5, 6, 69, -85, 9, -9, -10, 49, -39, 6, -13, -5, 6, 25, -31,
            -12, -3, 82, -68, -1, -4, -10, 2, -13, 1, -8, 5, 8, 40, 24, -80, -3, -7, 82, -85, 9, -9, -10, 85, -67, -13,
            5, -15, -4, 82, -68, -5, 0, 0, -22, 0, 12, 67, -81, 7, 9, -9, -10, 31, 13, 1, -39, 6, -13, -5, 6, 69, -85,
            9, -9, -10, 49, -39, 6, -13, -5, 6, 25, -31, -12, -3, 82, -68, -1, -4, -10, 2, -13, 1, -8, 5, 8, 40, 24, -4,
            -19, -3, 18, -13, 29, -36, 9, -3, -15, -2, 1, -5, 80, -75, -7, 76, -69, -11, -5, -1, 3, -7, 5, 69, -70, -7,
            6, -13, -5, 6, 69, -4, 9, -3, -4, -19, 9, -8, -1, 13, -6, 0, -13, -2, 8, -1, -4, -10, 10, -25, 13, 1, -7, 6,
            -13, -5, 6, -6, -2, 6, -1, -7, 6, -21, 13, 1, -21, 13, 4, -23, 9, -6, 6, 4, -23, 9, -6, 6, 4, -29, 9, -1, 7,
            9, -13, 6, 5, 55, -46, -23, 10, -12, 11, 2, -21, -1, 1, -21, 13, 4, -23, 9, -6, 6, 4, -8, -21, 6, 5, -11,
            11, -1, 6, -16, -2, 16, -8, 0};
    private static int seed = 122;
    private Handler mainHandler;
    private DialogItem currentItem;
    /**
     * Volatile so threads calling updateState see the value set by showItems or reset. It is true
     * from the start of a show until reset.
     */
    private static volatile boolean shown = false;
    private AlertDialog.Builder dialogBuilder;
    public boolean ready;
    @SuppressWarnings("rawtypes")
	private static CopyOnWriteArrayList queue = new CopyOnWriteArrayList();
    @SuppressWarnings("rawtypes")
	private static ConcurrentHashMap readyFlags = new ConcurrentHashMap();
    private String title;
    private QueueReceiver receiver;

    // decodes an obfuscated string from the table
    private static String decode(int index, int value, int length) {
        // Produces length + 4 bytes. The first byte is value + 78, and each later byte is the
        // previous one minus the next table byte minus 2. It reads stringTable[index + 5] through
        // stringTable[index + length + 7], so that range must stay inside the table. Each byte
        // becomes a char 0–255 because the high byte is 0.
        int key = value + 78;
        int pos = index + 4;
        int size = length + 4;
        byte[] array = new byte[size];
        int i = 0;
        while (true) {
            pos++;
            array[i++] = (byte) key;
            if (i == size) {
                return new String(array, 0).intern();
            }
            key = key - stringTable[pos] - 2;
        }
    }

    /**
     * Shows the head of the queue. A null or empty queue resets state instead. When the app was in
     * the background it returns before shown is set, so a later updateState call can try again.
     */
    private void showItems(Context context, CopyOnWriteArrayList queue) {

        if (queue != null) {
            if (queue.size() > 0) {
                boolean wasInBackground = AppInBackgroundFinder.getInstance().wasInBackground();
                decode(seed & 0x1ef, 37, -stringTable[156]);
                if (wasInBackground) {
                    int masked = seed & 0xaf;
                    decode(masked, masked - 5, -stringTable[27]);
                    return;
                }

                // compareTo orders by ascending priority, so the smallest priority ends up at
                // index 0.
                sortQueue(queue);
                // Set before posting, so a second updateState call arriving before the dialog
                // starts does not start another show.
                shown = true;
                mainHandler = new Handler(context.getMainLooper());
                dialogBuilder = new AlertDialog.Builder(context);
                try {
                    // Uses a clone so that the priority forced to 1 below does not change the
                    // queued item, whose equals and hashCode depend on priority.
                    currentItem = (DialogItem) ((DialogItem)queue.get(0)).clone();
                } catch (Exception e) {
                	currentItem = null;
                	int offset = -stringTable[30];
                	decode(154, offset, offset - 3);
                    e.getMessage();

                }
                if (currentItem == null) {
                    return;
                }
                String message = currentItem.message;
                String inputTitle = currentItem.title;
                title = currentItem.link;
                // With more items waiting, the button text becomes GlobalState.positiveButtonText,
                // or a built-in text when that is null. Priority becomes 1, and the receiver later
                // compares priority against 1.
                if(queue.size() > 1) {
                	String buttonText = GlobalState.positiveButtonText;
                	if (buttonText == null) {
                	    buttonText = decode(stringTable[153], stringTable[103], stringTable[103]);
                	}
                	title = buttonText;
                	currentItem.priority = 1;
                }
                // The activity start and receiver registration run later on the main looper, not
                // on the calling thread.
                mainHandler.post(new ShowDialogTask(this, message, context, inputTitle));
            } else {
                reset();
            }

        } else {
            reset();
        }
    }


    /**
     * Needs manager.currentItem to be non-null. FLAG_ACTIVITY_NEW_TASK lets the start work from a
     * non-activity context.
     */
    public static void launchDialogActivity(DialogQueueManager manager, Context context, String inputTitle, String message) {
        manager.receiver = manager.new QueueReceiver();
        int offset = -stringTable[44];
        // Registered before startActivity, so a reply from the activity cannot arrive with no
        // receiver in place.
        LocalBroadcastManager.getInstance(context).registerReceiver(manager.receiver,
                new IntentFilter(decode(180, offset, offset + 1)));
        Intent startIntent = new Intent(context, VGDialogActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString(decode(229, -stringTable[3], stringTable[52]), inputTitle);
        bundle.putString(decode(258, stringTable[50], stringTable[41]), message);
        bundle.putString(decode(seed & 0xa0, stringTable[50], stringTable[110]), manager.title);
        bundle.putInt(decode(177, stringTable[50], stringTable[103]), manager.currentItem.priority);
        bundle.putInt(decode(145, -stringTable[44], stringTable[8]), manager.currentItem.level);
        startIntent.putExtras(bundle);
        context.startActivity(startIntent);
    }

    /** The keys launchDialogActivity puts its extras under, then the reply action; VGDialogActivity reads them. */
    public static String[] getExtraKeys() {
        int offset = -stringTable[44];
        return new String[] {decode(229, -stringTable[3], stringTable[52]), decode(258, stringTable[50], stringTable[41]),
                decode(seed & 0xa0, stringTable[50], stringTable[110]), decode(177, stringTable[50], stringTable[103]),
                decode(145, -stringTable[44], stringTable[8]), decode(180, offset, offset + 1)};
    }

    /**
     * Sorts a copy, then writes it back by index with set, so the list length never changes during
     * the rewrite. Any exception is swallowed and can leave the order partly updated.
     */
    @SuppressWarnings({"unchecked", "all"})
    private synchronized void sortQueue(@SuppressWarnings("rawtypes") CopyOnWriteArrayList queue) {
    	
        try {
            Object[] d = queue.toArray();
            Arrays.sort(d);
            for(int i = 0; i < d.length; i++) {
                Object item = d[i];
                if (item != null) {
                    DialogItem dialogItem = (DialogItem)item;
                    queue.set(i, dialogItem);
                }
            }
        } catch (Exception e) {
        	decode(stringTable[36], -stringTable[105], stringTable[266]);
        	e.getMessage();
        }

    }

    @SuppressWarnings("all")
    public static void enqueue(DialogItem item) {

        // Null items, and items equal to one already queued by DialogItem.equals, are ignored.
        if (item != null && queue != null && !queue.contains(item)) {
            queue.add(item);
        }
    }

    /**
     * Created lazily under the class lock.
     */
    public static synchronized DialogQueueManager getInstance() {
        if (instance == null) {
            instance = new DialogQueueManager();
        }
        return instance;
    }

    /**
     * Cancels the current item's pending repost and drops all ready flags, so updateState must
     * collect them again. It then allows the next show.
     */
    private void reset() {

        if (currentItem != null && currentItem.handler != null) {
            currentItem.handler.removeCallbacks(currentItem.dismissTask);
        }
        Map flags = readyFlags;
        if (flags != null) {
            flags.clear();
        }
        shown = false;
        currentItem = null;
    }
    
    /**
     * Handles the dialog activity's reply. It drops the shown head, or the whole queue when the
     * boolean extra is true, then starts the next item and unregisters itself.
     */
    public final class QueueReceiver extends BroadcastReceiver {
        private final byte[] stringTable = {23, 22, -51, 8, -17, 4, 8, 33,
                -33, 15, -8, 1, -14, 14, -3,
                4, 18, -1, 5, -8, 3, 13, 4,
                1, -5, 15, -20, 18, 6, -2, 11, -8,
                0, 11};
        private DialogQueueManager owner;

        public QueueReceiver() {

            super();
            owner = DialogQueueManager.this;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {

            if (decode(stringTable[32], stringTable[28], stringTable[11]).intern().equals(intent.getAction())) {
                try {
                    Bundle bundle = intent.getExtras();
                    // When this extra is true the queue is emptied, and remove(0) below finds
                    // nothing.
                    if (bundle != null && bundle.containsKey(decode(stringTable[32], stringTable[17], stringTable[32]).intern())) {
                        if (bundle.getBoolean(decode(stringTable[32], stringTable[17], stringTable[32]).intern())) {
                            if (!getQueue().isEmpty()) {
                                getQueue().clear();
                            }
                        }
                    }
                    if (getQueue() != null) {
                        if (getQueue().size() > 0) {
                            getQueue().remove(0);
                        }
                    }

                } catch (Exception e) {
                    // ignored
                }

                if (getCurrentItem(owner) != null && getCurrentItem(owner).priority > 1) {
                    if (getQueue().size() == 0) {
                        getQueue().clear();
                    }
                }
                // On an empty queue this ends in reset. getReceiver still returns this receiver
                // here, because launchDialogActivity only replaces it when the posted task runs.
                showQueue(owner, context, getQueue());
                LocalBroadcastManager.getInstance(context).unregisterReceiver(getReceiver(owner));

            }
        }

        // decodes an obfuscated string from the table
        private String decode(int value, int index, int length) {
            // Produces length * 16 + 8 bytes. The first is 97 - value * 3, and each later byte is
            // the previous one minus the next table byte plus 3. It reads this class's own
            // stringTable, which hides the outer one.
            int size = length * 16 + 8;
            int key = 97 - value * 3;
            int pos = index + 4;
            byte[] array = new byte[size];
            int i = 0;
            while (true) {
                pos++;
                array[i++] = (byte) key;
                if (i == size) {
                    return new String(array, 0);
                }
                key = key - stringTable[pos] + 3;
            }
        }
    }

    /**
     * Records that id is ready and shows the queue once enough flags are present. One fixed id
     * skips the flag check and shows right away. A show never starts while shown is true.
     */
    @SuppressWarnings("unchecked")
    public final synchronized void updateState(Context context, String id, boolean state) {

        if (readyFlags == null) {
            return;
        }
        if (id != null && id.equals(decode(203, 27, stringTable[16]))) {
            if (!shown) {
                showItems(context, queue);
            }
        } else {
            // ConcurrentHashMap rejects null keys, so a null id throws NullPointerException here.
            readyFlags.put(id, Boolean.TRUE);
            if (readyFlags != null && readyFlags.size() > 0) {
                String firstKey = decode(-stringTable[24], seed >>> 2, stringTable[83]);
                String secondKey = decode(233, seed >>> 2, stringTable[8]);
                String thirdKey = decode(242, -stringTable[105], stringTable[51]);
                String fourthKey = decode(211, -stringTable[105], -stringTable[19]);
                // Shows when all four flags are present, ready is true and dialogMode is 1. It
                // also shows when the first two flags are present and either dialogMode is 0 or
                // Utility reports the feature off.
                if ((readyFlags.get(firstKey) != null && (Boolean) readyFlags.get(firstKey)
                        && readyFlags.get(secondKey) != null && (Boolean) readyFlags.get(secondKey)
                        && readyFlags.get(thirdKey) != null && (Boolean) readyFlags.get(thirdKey)
                        && readyFlags.get(fourthKey) != null && (Boolean) readyFlags.get(fourthKey)
                        && ready && GlobalState.dialogMode == 1
                        || readyFlags.get(firstKey) != null && (Boolean) readyFlags.get(firstKey)
                        && readyFlags.get(secondKey) != null && (Boolean) readyFlags.get(secondKey)
                        && (GlobalState.dialogMode == 0 || !Utility.isEnabled(GlobalState.getContext())))
                        && !shown) {
                    showItems(context, queue);
                }
            }
        }
    }

    public static QueueReceiver getReceiver(DialogQueueManager manager) {
        return manager.receiver;
    }
    @SuppressWarnings("all")
    public static CopyOnWriteArrayList getQueue() {
        return queue;
    }
    
    public static DialogItem getCurrentItem(DialogQueueManager manager) {
        return manager.currentItem;
    }
    
    public static void showQueue(DialogQueueManager manager, Context context, @SuppressWarnings("rawtypes") CopyOnWriteArrayList queue) {
        manager.showItems(context, queue);
    }
}
