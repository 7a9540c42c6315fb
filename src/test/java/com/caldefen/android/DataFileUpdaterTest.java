package com.caldefen.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Data files: start-up copies the missing firmware from the assets; update keeps a current file
 * and replaces an outdated one; the library's stale files are deleted and no others. The other
 * data files' names are the updater's own hidden strings, taken from its code at run time.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFileUpdaterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DataFileUpdater updater = new DataFileUpdater(context);

    @Before
    public void store() {
        GlobalState.databaseHandler = new DatabaseHandler(context, "vguard-test");
    }

    private static byte t(int index) throws Exception {
        Field table = DataFileUpdater.class.getDeclaredField("encodedStrings");
        table.setAccessible(true);
        return ((byte[]) table.get(null))[index];
    }

    /** The updater's own decode, as its methods call it. */
    private static String name(int length, int offset, int start) throws Exception {
        Method decode = DataFileUpdater.class.getDeclaredMethod("decode", int.class, int.class, int.class);
        decode.setAccessible(true);
        return (String) decode.invoke(null, length, offset, start);
    }

    /** A data file: its 12-byte header (version, reserved) as ByteDecoder reads it, then its body. */
    private File write(String name, int major, byte[] body) throws IOException {
        byte[] header = ByteDecoder.decode(new byte[] {(byte) major, 0, 0, 7, 0, 0, 0, 0, 0, 0, 0, 0});
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header);
            out.write(body);
        }
        return file;
    }

    private byte[] asset() throws IOException {
        try (InputStream in = context.getAssets().open(VGuardImpl.FIRMWARE_ASSET)) {
            return in.readAllBytes();
        }
    }

    private CallResult update(String name) throws Exception {
        CallResult[] seen = new CallResult[1];
        CountDownLatch done = new CountDownLatch(1);
        DataFileUpdater.update(updater, name, result -> {
            seen[0] = result;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return seen[0];
    }

    @Test
    public void startCopiesTheFirmwareDataFileFromTheAssets() throws Exception {
        new File(context.getFilesDir(), VGuardImpl.FIRMWARE_ASSET).delete();
        assertTrue(StartLibraryTest.startLibrary(context));
        VGuardImpl.setInstance(null);
        assertArrayEquals(asset(), Files.readAllBytes(new File(context.getFilesDir(), VGuardImpl.FIRMWARE_ASSET).toPath()));
    }

    @Test
    public void newerFirmwareIsKeptAndOlderOneReplacedByTheAsset() throws Exception {
        String firmware = VGuardImpl.FIRMWARE_ASSET;
        File file = write(firmware, 2, new byte[] {1, 2, 3});
        byte[] newer = Files.readAllBytes(file.toPath());
        assertArrayEquals(newer, ((FileEntry) update(firmware).results.get(0)).data);
        assertArrayEquals(newer, Files.readAllBytes(file.toPath()));

        write(firmware, 0, new byte[] {1, 2, 3});
        CallResult outdated = update(firmware);
        assertNull(outdated.error);
        assertArrayEquals(asset(), ((FileEntry) outdated.results.get(0)).data);
        assertArrayEquals(asset(), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void checksumFileWithoutAnAssetKeepsTheLocalCopy() throws Exception {
        String checked = name(47, 311, t(241));
        write(checked, 1, new byte[] {9});
        CallResult result = update(checked);
        assertNull(result.error);
        assertEquals(13, ((FileEntry) result.results.get(0)).data.length);
    }

    @Test
    public void staleLibraryFilesAreDeletedAndOthersKept() throws Exception {
        String[] stale = {name(47, -t(558), -t(124)), name(47, t(19), -t(124)), name(t(37), 429, -t(124)) + "1",
                name(48, 496, -t(124)), name(48, 279, -t(347)), name(-t(16), -t(16) | 0x142, t(37))};
        for (String name : stale) {
            write(name, 1, new byte[0]);
        }
        File other = write("other.dat", 1, new byte[0]);
        assertTrue(updater.deleteStaleFiles());
        for (String name : stale) {
            assertFalse(new File(context.getFilesDir(), name).exists());
        }
        assertTrue(other.exists());
        assertTrue(updater.deleteFile("other.dat"));
        assertFalse(updater.deleteFile("other.dat"));
    }
}
