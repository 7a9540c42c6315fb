package vkey.android.vos;

import android.content.Intent;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the V-OS native library (the trusted-execution processor behind VosWrapper's native methods), a
 * device that can't exist here. Robolectric binds it to VosWrapper (robolectric.properties); the wrapper's other
 * native methods answer their default values. It keeps the processor's state: started (a handle) or stopped. Its
 * nested classes answer MgService's native binder: onBind hands out the service's binder, whose mCheck reports the
 * processor's state.
 */
@Implements(VosWrapper.class)
public class VosProcessorStandIn {
    /** Error of startVOS without firmware data, of stopVOS and execute while stopped. */
    public static final int ERROR_NOT_STARTED = -1;
    private static int handle;
    private static int nextHandle = 1;

    @Implementation
    protected void initVOSJNI(Object config) {
    }

    @Implementation
    protected int startVOS(byte[] firmware, byte[] profile, int[] first, int[] second, byte[][] out) {
        if (firmware == null || firmware.length == 0) {
            return ERROR_NOT_STARTED;
        }
        handle = nextHandle++;
        return handle;
    }

    @Implementation
    protected int startVOS(int i, int j, byte[] firmware, byte[] profile, int[] first, int[] second, byte[][] out) {
        return startVOS(firmware, profile, first, second, out);
    }

    @Implementation
    protected int stopVOS() {
        if (handle == 0) {
            return ERROR_NOT_STARTED;
        }
        handle = 0;
        return 0;
    }

    /** Runs the task on the calling thread while started. */
    @Implementation
    protected int execute(Runnable task) {
        if (handle == 0) {
            return ERROR_NOT_STARTED;
        }
        task.run();
        return 0;
    }

    /** 1 (the processor's result is the raw data) while started, 0 while stopped. */
    @Implementation
    protected int getCryptoMode() {
        return handle != 0 ? 1 : 0;
    }

    @Implements(MgService.class)
    public static class MgServiceBinding {
        @RealObject
        private MgService service;

        @Implementation
        protected IBinder onBind(Intent intent) throws ReflectiveOperationException {
            java.lang.reflect.Field binder = MgService.class.getDeclaredField("mBinder");
            binder.setAccessible(true);
            return (IBinder) binder.get(service);
        }
    }

    /** mCheck answers the handle of the started processor, or ERROR_NOT_STARTED. */
    @Implements(className = "vkey.android.vos.MgService$MgServiceStub")
    public static class MgServiceCheck {
        @Implementation
        protected int mCheck(int request) {
            return handle != 0 ? handle : ERROR_NOT_STARTED;
        }
    }
}
