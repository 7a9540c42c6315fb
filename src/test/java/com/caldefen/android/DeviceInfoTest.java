package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /** Held sideways (470 x 320 px), the resolution still names the short side first. */
    @Test
    @Config(qualifiers = "land")
    public void deviceInfoAndProfileAreAssembledFromTheDevice() {
        ReflectionHelpers.setStaticField(DeviceInfo.class, "uniqInstance", null);   // a library start of another test made one
        JsonObject json = new Gson().toJsonTree(DeviceInfo.getInstance(RuntimeEnvironment.getApplication())).getAsJsonObject();
        assertEquals(Build.MODEL, json.get("deviceModel").getAsString());
        assertEquals(Build.CPU_ABI, json.get("deviceArchitecture").getAsString());
        assertTrue(json.getAsJsonArray("deviceScreenResolution").get(0).getAsString().startsWith("320"));
        assertTrue(json.getAsJsonArray("deviceScreenResolution").get(1).getAsString().startsWith("470"));
        assertEquals(1, json.get("numberOfInstalledApps").getAsInt());   // the app itself, by its launcher activity

        JsonObject profile = new Gson().toJsonTree(DeviceProfile.create(RuntimeEnvironment.getApplication())).getAsJsonObject();
        assertEquals(Build.FINGERPRINT, profile.get("finger_print").getAsString());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), profile.get("api_level").getAsString());
        String resolution = profile.get("screen_resolution").getAsString();
        assertTrue(resolution.indexOf("320") < resolution.indexOf("470"));
    }
}
