package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EntropyTest {

    /** Time, process and the device's build make the seed; the provider's random bytes come from its file. */
    @Test
    public void seedIsAssembledFromTheDeviceAndFeedsTheProvider() throws Exception {
        long before = System.currentTimeMillis();
        byte[] seed = Entropy.generateSeed();
        ByteBuffer fields = ByteBuffer.wrap(seed);
        long time = fields.getLong();
        assertTrue(time >= before && time <= System.currentTimeMillis());
        fields.getLong();
        assertEquals(Process.myPid(), fields.getInt());
        assertEquals(Process.myUid(), fields.getInt());
        assertTrue(new String(seed, 24, seed.length - 24, StandardCharsets.UTF_8).startsWith(Build.FINGERPRINT));

        Provider provider = new Entropy.EntropyProvider();
        assertEquals(1, provider.getServices().size());
        SecureRandom random = SecureRandom.getInstance(provider.getServices().iterator().next().getAlgorithm(), provider);
        byte[] first = new byte[32];
        byte[] second = new byte[32];
        random.nextBytes(first);
        random.nextBytes(second);
        assertFalse(Arrays.equals(first, second));
    }
}
