package com.caldefen.android;

import android.content.Context;
import android.os.Handler;
import android.text.Html;

/**
 * Queue entry. priority orders the queue, while level keeps the priority given at construction,
 * since showItems may later force priority to 1 on the clone.
 */
public class DialogItem implements Cloneable, Comparable {

    private static final byte[] stringTable = {23, 16, -124, -121, 65, -6, -24, -57, 65, -10, -23, -11, -55, -27, -15, 25, -20,
            -1, -9, -20, -38, 12, 2, -12, -30, -6, -14, 54, 6, -18, -64};
    final private static String TAG = DialogItem.class.getSimpleName();
    private Context 		context;
	/**
	 * Never changed here, so in equals it matches only when this item's priority is -1.
	 */
	private int 			previousPriority = -1;
    int 					priority;
    
    String 					title;
    int 					level;
    String 					message;
    String 					link;
    Handler 				handler;
    Runnable 				dismissTask;
    /**
     * Shallow copy: the clone shares handler and dismissTask, and that task still refers to the
     * original item.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    @Override
    public int compareTo( Object other) {
        DialogItem o = (DialogItem)other;
        if (o != null) {
            if (this.priority < o.priority) {
                return -1;
            }
        }
        return 1;
    }
    @Override
    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            if (obj instanceof DialogItem) {
                try {
                    DialogItem item = (DialogItem)obj;
                    // A null title or message on either side gives false, either through equals or
                    // through the caught exception.
                    flag = (item.priority == priority || item.previousPriority == priority) && item.title.equals(title) && item.message.equals(message);
                } catch (Exception e) {
                	decode(-stringTable[18], -stringTable[9], -stringTable[17]).intern();
                	e.getMessage();
                }
            }
        }
        return flag;
    }
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((link == null) ? 0 : link.hashCode());
        result = prime * result + ((message == null) ? 0 : message.hashCode());
        result = prime * result + priority;
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        return result;
    }
    @Override
    public String toString() {
        int length = stringTable[17] + 1;
        String separator = decode(length, length, length).intern();
        int offset = -stringTable[17];
        String secondSeparator = decode(4, offset, offset - 1).intern();
        int tailLength = stringTable[17] + 1;
        return title + separator + message + secondSeparator
                + priority + decode(stringTable[0], tailLength, tailLength).intern()
                + link;
    }

    /**
     * context must be non-null because a Handler is built on its main looper. HTML in message is
     * reduced to plain text, and a null message stays null. buttonTitle is kept as link.
     */
    public DialogItem(final Context context, final int priority, final String title, final String message, final String buttonTitle) {
        this.context = context;
        this.priority = priority;
        this.level = priority;
        this.title = title;
        if (message != null) {
            this.message = Html.fromHtml(message).toString();
        }
        this.link = buttonTitle;
        handler = new Handler(this.context.getMainLooper());
        dismissTask = new DialogBuilderTask(this);
    }

    // decodes an obfuscated string from the table
    private static String decode(int index, int length, int value) {
        int size = length + 5;
        int key = value * 54 + 32;
        int pos = index + 4;
        byte[] array = new byte[size];
        int last = size - 1;
        int i = 0;
        while (true) {
            array[i] = (byte) key;
            if (i == last) {
                return new String(array, 0);
            }
            key = key + stringTable[pos] + 12;
            pos++;
            i++;
        }
    }
    
    public static DialogItemMarker getMarker(DialogItem d) {
        return null;
    }
    public static String getLink(DialogItem d) {
        return d.link;
    }
    public static Handler getHandler(DialogItem d) {
        return d.handler;
    }
    public static Runnable getDismissTask(DialogItem d) {
        return d.dismissTask;
    }

    /**
     * Ignores newValue, always clears the field and returns null.
     */
    public static Handler setHandler(DialogItem d, Handler newValue) {
        d.handler = null;
        return null;
    }

    /**
     * Ignores newValue, always clears the field and returns null.
     */
    public static Runnable setDismissTask(DialogItem d, Runnable newValue) {
        d.dismissTask = null;
        return null;
    }
    public static String getMessage(DialogItem d) {
        return d.message;
    }

    public static String getTitle(DialogItem d) {
        return d.title;
    }

    public static Context getContext(DialogItem d) {
        return d.context;
    }

    public static String getTag() {
        return TAG;
    }


    public interface DialogItemMarker{}


}
