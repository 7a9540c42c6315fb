package com.caldefen.android.vguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.caldefen.android.BroadcastHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The library's in-process broadcasts: receivers registered with a filter get the intents sent
 * through the same instance, delivered on the main looper by BroadcastHandler.
 */
public final class LocalBroadcastManager {

    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final HashMap<BroadcastReceiver, List<IntentFilter>> receivers = new HashMap<>();
    private final List<Object[]> pending = new ArrayList<>();
    private final Handler handler;

    private LocalBroadcastManager(Context context) {
        this.appContext = context;
        this.handler = new BroadcastHandler(this, context.getMainLooper());
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LocalBroadcastManager.class) {
            if (instance == null) {
                instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            List<IntentFilter> filters = receivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList<>();
                receivers.put(receiver, filters);
            }
            filters.add(filter);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            receivers.remove(receiver);
        }
    }

    /** Queues the intent for each matching receiver; true when at least one matched. */
    public boolean sendBroadcast(Intent intent) {
        boolean matched = false;
        synchronized (receivers) {
            for (BroadcastReceiver receiver : receivers.keySet()) {
                for (IntentFilter filter : receivers.get(receiver)) {
                    if (filter.match(intent.getAction(), intent.resolveTypeIfNeeded(appContext.getContentResolver()),
                            intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                        pending.add(new Object[] {receiver, intent});
                        matched = true;
                        break;
                    }
                }
            }
        }
        if (matched && !handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
        return matched;
    }

    /** Delivers the queued broadcasts; BroadcastHandler runs it on the main looper. */
    public static void executePendingBroadcasts(LocalBroadcastManager manager) {
        List<Object[]> batch;
        synchronized (manager.receivers) {
            batch = new ArrayList<>(manager.pending);
            manager.pending.clear();
        }
        for (Object[] item : batch) {
            ((BroadcastReceiver) item[0]).onReceive(manager.appContext, (Intent) item[1]);
        }
    }
}
