package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;

import com.caldefen.android.vguard.LocalBroadcastManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The scan that starts once the library is ready: its native sources' threats come back as a
 * local broadcast of their JSON, also on a device with other apps installed. The build-tags marker is taken at run time from the source's own
 * table and decoder, never written here.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    @After
    public void stop() {
        VGuardImpl.destroy();
    }

    private static JSONArray scanWithTags(String tags) throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
        Context context = RuntimeEnvironment.getApplication();
        final List<String> reports = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                reports.add(intent.getStringExtra(VGuardImpl.EXTRA_JSON));
            }
        }, new IntentFilter(VGuardImpl.ACTION_THREATS));
        assertTrue(StartLibraryTest.startLibrary(context));
        for (int i = 0; i < 250 && reports.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, reports.size());
        return new JSONArray(reports.get(0));
    }

    private static String buildTagsMarker() throws Exception {
        byte[] table = ReflectionHelpers.getStaticField(BuildTagsThreatSource.class, "encodedBytes");
        int seed = ReflectionHelpers.getStaticField(BuildTagsThreatSource.class, "seed");
        Method decode = BuildTagsThreatSource.class.getDeclaredMethod("decode", int.class, int.class, int.class);
        decode.setAccessible(true);
        return (String) decode.invoke(null, (int) table[0], (int) table[74], seed & 0x7c);
    }

    @Test
    public void deviceFlaggedByItsBuildTagsReportsTheThreat() throws Exception {
        PackageInfo otherApp = new PackageInfo();
        otherApp.packageName = "org.example.notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(otherApp);
        JSONArray threats = scanWithTags("release," + buildTagsMarker());
        assertEquals(1, threats.length());
        assertTrue(threats.getJSONObject(0).has("threatClass"));
    }

    @Test
    public void cleanDeviceReportsNoThreat() throws Exception {
        assertEquals(0, scanWithTags(null).length());
    }
}
