package vkey.android.vos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class VosWrapperTest {

    @Test
    public void startExecuteCryptoModeStop() {
        VosWrapper vos = VosWrapper.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(vos.startVOS(null, null, new int[1], new int[1], new byte[1][]) < 0);
        assertTrue(vos.startVOS(new byte[]{1}, null, new int[1], new int[1], new byte[1][]) > 0);
        assertEquals(1, vos.getCryptoMode());
        AtomicBoolean ran = new AtomicBoolean();
        assertEquals(0, vos.execute(() -> ran.set(true)));
        assertTrue(ran.get());
        assertEquals(0, vos.stopVOS());
        assertEquals(0, vos.getCryptoMode());
        assertTrue(vos.stopVOS() < 0);
        assertEquals("", vos.getCelJwsHash());
    }
}
