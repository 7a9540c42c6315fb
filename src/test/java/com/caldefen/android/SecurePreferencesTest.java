package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.caldefen.android.internal.vguard.secure.preference.SecurePreferences;
import com.caldefen.android.vguard.VGException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Secure preferences: values stored encrypted with the store's checksum, read back; tampering detected. */
@RunWith(RobolectricTestRunner.class)
public class SecurePreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setKey() {
        GlobalState.key = "device key";
    }

    /** The raw file behind the store, named as SecurePreferences names it. */
    private SharedPreferences rawStore() {
        return context.getSharedPreferences(Integer.toHexString("secret".hashCode()), Context.MODE_PRIVATE);
    }

    @Test
    public void valuesAreStoredEncryptedWithTheChecksumAndReadBack() throws Exception {
        GlobalState.key = null;
        assertTrue(StartLibraryTest.startLibrary(context)); // sets the library's key
        VGuardImpl.setInstance(null);
        SecurePreferences prefs = new SecurePreferences(context);
        prefs.put("pin", "1234");
        Map<String, Object> raw = new HashMap<>(rawStore().getAll());
        assertEquals(2, raw.size()); // the value and the store's checksum
        assertFalse(raw.containsValue("1234"));
        raw.remove(checksumKey());
        assertEquals(Integer.toHexString(raw.hashCode()), prefs.get(checksumKey()));
        assertEquals("1234", new SecurePreferences(context).get("pin"));
    }

    private static String checksumKey() throws Exception {
        Field key = SecurePreferences.class.getDeclaredField("checksumKey");
        key.setAccessible(true);
        return (String) key.get(null);
    }

    @Test
    public void storeWithATamperedChecksumStillOpens() throws Exception {
        new SecurePreferences(context).put("pin", "1234");
        rawStore().edit().putString(checksumKey(), "AAAA").commit();
        assertEquals("1234", new SecurePreferences(context).get("pin"));
    }

    @Test
    public void tamperedValueFailsAndIntactOneReads() throws VGException {
        SecurePreferences prefs = new SecurePreferences(context);
        prefs.put("intact", "a");
        prefs.put("tampered", "b");
        byte[] sealed = Base64.decode(rawStore().getString("tampered", ""), Base64.NO_WRAP);
        sealed[sealed.length - 1] ^= 1;
        rawStore().edit().putString("tampered", Base64.encodeToString(sealed, Base64.NO_WRAP)).commit();
        assertEquals("a", prefs.get("intact"));
        try {
            prefs.get("tampered");
            fail("a tampered value must not read back");
        } catch (VGException expected) {
        }
        prefs.put("tampered", null);
        assertNull(prefs.get("tampered"));
    }

    @Test
    public void withoutTheLibraryKeyNothingIsStored() {
        GlobalState.key = null;
        try {
            new SecurePreferences(context).put("pin", "1234");
            fail("no key, no value");
        } catch (VGException expected) {
        }
        assertFalse(new SecurePreferences(context).containsKey("pin"));
    }
}
