package com.caldefen.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;

/** The library's start-up file tasks: written files read back; a missing asset reports its error. */
@RunWith(RobolectricTestRunner.class)
public class FileTasksTest {

    private final CallResult[] seen = new CallResult[1];
    private final TaskCallback callback = result -> seen[0] = result;

    @Test
    public void writtenFilesReadBackThroughTheTasks() {
        Context context = RuntimeEnvironment.getApplication();
        byte[] data = {1, 2, 3};
        new FileWriteTask(context, callback).doInBackground(new FileEntry[] {new FileEntry("profile.dat", data)});
        CallResult read = new FileReadTask(context, callback).doInBackground(new String[] {"profile.dat", "absent.dat"});
        assertEquals(1, read.results.size());
        assertArrayEquals(data, ((FileEntry) read.results.get(0)).data);
        assertTrue(read.error instanceof FileNotFoundException);
        assertEquals(read, seen[0]);
    }

    @Test
    public void missingAssetIsReportedAndSkipped() {
        Context context = RuntimeEnvironment.getApplication();
        CallResult copy = new AssetCopyTask(context, callback).doInBackground(new String[] {"absent.dat"});
        assertNotNull(copy.error);
        assertTrue(copy.results.isEmpty());
    }
}
