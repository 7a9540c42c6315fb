package com.caldefen.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caldefen.android.support.permission.PermissionResponse;
import com.caldefen.android.vguard.VGuardFactory;

import java.util.concurrent.RejectedExecutionException;

/**
 * Runs setup under the VGuardImpl class lock. A rejected submit is retried on the main looper
 * after the builder's wait time, while retries remain.
 */
final class PermissionHandler implements VGuardImpl.PermissionCallback {
    private static final byte[] stringTable = {63, 45, -69, 64, 12, -16, 1, 8, 3, -15, 82, 14, -47, 19, -18, 13, 22, -21, -14,
            12, -7, 1, -14, 14, 19, -19, -16, -2, 4, 42, -52, 18, 1, -19, 0, 4, -4, 81, -72, -9, -6, 83, -83, 12, -6, 4,
            1, -18, 14, 0, 67};
    final VGuardFactory.Builder builder;
    final Context context;

    public PermissionHandler(VGuardFactory.Builder builder, Context context) {
        this.builder = builder;
        this.context = context;
    }
    @Override
    public final void onPermissionResult(final PermissionResponse response, final String pendingUrl) {
    	try {
			synchronized (VGuardImpl.class) {

				decode(-stringTable[20], -stringTable[5], stringTable[7]).intern();
				decode(stringTable[34], -stringTable[17], stringTable[6]).intern();
			    builder.getRetriesTime();
			    LatchedTask task = new LatchedTask();
			    SetupTask setupTask = new SetupTask(this, response, pendingUrl);
			    task.submit(setupTask);
			 }
		}
		catch (RejectedExecutionException rejected) {
			decode(-stringTable[20], -stringTable[5], stringTable[7]).intern();
			decode(stringTable[13], stringTable[34], stringTable[34]).intern();
			rejected.getMessage();
			// Retries only while VGuardImpl.nextId() stays within getRetriesTime(). After that the
			// rejection is reported.
			if (VGuardImpl.nextId() <= builder.getRetriesTime()) {
			  new Handler(Looper.getMainLooper()).postDelayed(new RetryTask(this), builder.getRetriesWaitTime());
			  // Returning still runs the finally block, so the gate is released on the retry path
			  // too.
			  return;
			}
			
			VGuardImpl.reportError(context, rejected);
		}
		catch (Exception e) {
		  VGuardImpl.reportError(context, e);
		}
		finally {
			  // Released on every path: success, retry, reported rejection and any other
			  // exception.
			  VGuardImpl.getGate().release();
	    }
	}
  	
  	// decodes an obfuscated string from the table
  	private static String decode(int index, int length, int value) {
        int size = 29 - length;
        int key = 118 - value * 4;
        int pos = index + 4;
        byte[] array = new byte[size];
        int last = size - 1;
        int i = -1;
        while (true) {
            i++;
            array[i] = (byte) key;
            if (i == last) {
                return new String(array, 0);
            }
            byte step = stringTable[pos];
            pos++;
            key = key - step - 1;
        }
    }
}
