package vkey.android.vos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class VosWrapperTest {

    @Test
    public void startExecuteCryptoModeStop() throws Exception {
        VosWrapper vos = VosWrapper.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(vos.startVOS(null, null, new int[1], new int[1], new byte[1][]) < 0);
        assertTrue(vos.startVOS(new byte[]{1}, null, new int[1], new int[1], new byte[1][]) > 0);
        assertEquals(1, vos.getCryptoMode());
        IBinder binder = Robolectric.buildService(MgService.class).create().get().onBind(new Intent());
        assertTrue(IMgService.Stub.asInterface(binder).mCheck(0) > 0);
        AtomicBoolean ran = new AtomicBoolean();
        assertEquals(0, vos.execute(() -> ran.set(true)));
        assertTrue(ran.get());
        assertEquals(0, vos.stopVOS());
        assertEquals(0, vos.getCryptoMode());
        assertTrue(vos.stopVOS() < 0);
        assertEquals("", vos.getCelJwsHash());
    }
}
