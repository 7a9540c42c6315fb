package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.vguard.LocalBroadcastManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DisplayMonitorTest {

    @Test
    public void displaysAreBroadcastAsJsonArray() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GlobalState.logger = new DatabaseHandler(context, "display-test");
        List<Intent> received = new ArrayList<>();
        // the action is the library's own, read through its decoder at run time
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(DisplayMonitor.decode(197, 5, 108)));

        DisplayMonitor.getInstance().startMonitoring(context);
        ShadowLooper.idleMainLooper();
        assertTrue(received.isEmpty());            // no presentation display yet: nothing sent

        // a display that is gone by the time it is looked up is reported as a silent entry
        DisplayMonitor.getInstance().displayListener.onDisplayAdded(999);
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        Intent intent = received.get(0);
        JSONArray displays = new JSONArray(intent.getStringExtra(intent.getExtras().keySet().iterator().next()));
        assertEquals(1, displays.length());
        assertTrue(displays.get(0) instanceof org.json.JSONObject);
    }
}
