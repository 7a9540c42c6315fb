package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.caldefen.android.vguard.VGuardFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vkey.android.vos.VosWrapper;

/** The README's example: the factory starts the library, which reports ready through its callback. */
@RunWith(RobolectricTestRunner.class)
public class StartLibraryTest {

    /** Starts the library as the README's example does and waits for its callback. */
    static boolean startLibrary(Context context) throws InterruptedException {
        return startLibrary(context, new VGuardFactory.Builder().setRetriesTime(3).setRetriesWaitTime(100));
    }

    static boolean startLibrary(Context context, VGuardFactory.Builder builder) throws InterruptedException {
        VGuardFactory factory = new VGuardFactory(context);
        final boolean[] ready = {false};
        factory.start(builder, factory.new Callback(context, builder) {
            @Override
            public void success() {
                ready[0] = true;
            }
        });
        for (int i = 0; i < 200 && !ready[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ready[0];
    }

    @After
    public void stop() {
        VGuardImpl.setInstance(null);
    }

    @Test
    public void startsAndReportsReady() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(startLibrary(context));
        VGuardImpl instance = VGuardImpl.getActiveInstance();
        assertNotNull(instance);
        assertTrue(VGuardImpl.isReady(instance));
        assertTrue(GlobalState.initialized);
        assertEquals(1, VosWrapper.getInstance(context).getCryptoMode());
    }
}
