/*
 * Caches bitmap drawables in an access-ordered map and evicts the least recently used entries once
 * the summed entry size passes maxSize. Keys of the form group@item are also indexed in keyGroups.
 * put adds to that index, and eviction and remove prune it, dropping a group whose list empties.
 * put stores the entry and then trims while sparing the new key; evictAll trims everything. sizeOf
 * and entryRemoved are overridable hooks.
 */
package app.widget;

import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 线程不安全的Lru Cache。需要在外部进行线程安全控制。
 * use "@" in key to specify cache group
 * */
public class BitmapLruCache {
    public final LinkedHashMap<String, BitmapDrawable> entries;
    /**
     * Maps the piece of a key before its first "@" to the distinct pieces after it, kept in
     * insertion order.
     */
    public final LinkedHashMap<String, ArrayList<String>> keyGroups;
    /**
     * Sum of safeSizeOf over the cached entries; with the default sizeOf of 1 this is the entry
     * count.
     */
    public int size;
    public int maxSize;

    public BitmapLruCache(int maxSize) {

        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }

        this.maxSize = maxSize;
        // An access order of true makes get and put move an entry to the end, so iteration starts
        // at the least recently used one.
        this.entries = new LinkedHashMap<>(0, 0.75f, true);
        this.keyGroups = new LinkedHashMap<>();
    }


    public int sizeOf(String key, BitmapDrawable value) {
        return 1;
    }

    public void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) { }


    public final void evictAll() {
        // A limit of -1 is below any size the cache can reach, so trimming runs until the map is
        // empty.
        trimToSize(-1, null);
    }


    public final BitmapDrawable get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        BitmapDrawable mapValue;
        synchronized (this) {
            mapValue = entries.get(key);
            if (mapValue != null) {
                return mapValue;
            }
        }
        return null;
    }

    public BitmapDrawable put(String key, BitmapDrawable value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        BitmapDrawable previous;
        synchronized (this) {
            // Replacing a key adds the new size and subtracts the old one, so size keeps matching
            // the live entries.
            size += safeSizeOf(key, value);
            previous = entries.put(key, value);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }

        // For "avatar@42" this gives group "avatar" and item "42"; a key without "@", or with it
        // only at the end, splits into one piece and is not grouped.
        String[] keys = key.split("@");
        if (keys.length > 1) {
            ArrayList<String> list = keyGroups.get(keys[0]);
            if (null == list) {
                list = new ArrayList<>();
                keyGroups.put(keys[0], list);
            }

            if (!list.contains(keys[1])) {
                list.add(keys[1]);
            }
        }

        if (previous != null) {
            entryRemoved(false, key, previous, value);
        }

        // Passing the new key as skipKey keeps the entry just stored from being evicted by its own
        // insertion.
        trimToSize(maxSize, key);
        return previous;
    }


    public final void trimToSize(int maxSize, String skipKey) {
        synchronized (this) {
            Iterator<Map.Entry<String, BitmapDrawable>> iterator = entries.entrySet().iterator();
            // Example: with maxSize 2 holding A and B, with A least recently used, putting C makes
            // size 3, so A is removed and size drops to 2.
            while (iterator.hasNext() && size > maxSize && !entries.isEmpty()) {
                Map.Entry<String, BitmapDrawable> toEvict = iterator.next();
                String key = toEvict.getKey();
                if (skipKey == null || !skipKey.equals(key)) {
                    BitmapDrawable value = toEvict.getValue();
                    size -= safeSizeOf(key, value);
                    iterator.remove();

                    String[] keys = key.split("@");
                    if (keys.length > 1) {
                        ArrayList<String> list = keyGroups.get(keys[0]);
                        if (list != null) {
                            list.remove(keys[1]);
                            if (list.isEmpty()) {
                                keyGroups.remove(keys[0]);
                            }
                        }
                    }

                    entryRemoved(true, key, value, null);
                }
            }
        }
    }


    public final BitmapDrawable remove(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        BitmapDrawable previous;
        synchronized (this) {
            previous = entries.remove(key);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }

        if (previous != null) {
            String[] keys = key.split("@");
            if (keys.length > 1) {
                ArrayList<String> list = keyGroups.get(keys[0]);
                if (list != null) {
                    list.remove(keys[1]);
                    if (list.isEmpty()) {
                        keyGroups.remove(keys[0]);
                    }
                }
            }

            entryRemoved(false, key, previous, null);
        }

        return previous;
    }

    public final int safeSizeOf(String key, BitmapDrawable value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }


}
