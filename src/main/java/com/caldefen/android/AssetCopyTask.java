/*
 * Copies each named file from the app's bundled assets into its private files directory on a
 * background thread, then reads every copy back into memory. The base class's execute runs
 * doInBackground on this task's executor, and doInBackground hands the argument array to
 * copyAssets. The copied entries and the last exception seen are passed to the callback together
 * in one CallResult. If the executor refuses the job, onRejected reports that exception with null
 * entries instead.
 */
package com.caldefen.android;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

final class AssetCopyTask extends SingleThreadTask {

    /**
     * Only decodeString reads this table; each entry is subtracted from a running value to produce
     * the next output byte.
     */
    private static final byte[] pathTable = new byte[]{
            74, -94, 40, 98, 3, -10, -5, 5, -1, 66, -86, 3, 77, -69, -14, -3, -11, 87, -67,
            -20, -2, 12, -17, 82, -72, -5, -5, 5, 41, 24, -46, -3, -11, 54, -52, -2, 12, -17, 44, -37, -5, 5, 15, -29,
            39, -37, -5, 5, -16, 45, -39, -11, 28, -15, -20, 6
    };

    public AssetCopyTask(Context context, TaskCallback taskListener) {
        this.context = context;
        listener = taskListener;
    }

    // Decodes an obfuscated string from the path table.
    private static String decodeString(int startKey, int offsetKey, int lengthKey) {
        // The output is 27 minus three times lengthKey bytes long, and the table is read from
        // index offsetKey*26+4. The first byte is 102 minus 35*startKey, and each later byte is
        // the previous one minus the current table entry minus 2. For example, lengthKey 0 gives
        // 27 bytes.
        int packedStart = 102 - (startKey * 35);
        int packedLen = 27 - (lengthKey * 3);
        int idxStart = (offsetKey * 26) + 4;
        byte[] out = new byte[packedLen];
        int lastIdx = packedLen - 1;

        int pos = 0;
        int packed = packedStart;

        while (true) {
            out[pos] = (byte) packed;

            if (pos == lastIdx)
                break;

            packed -= pathTable[idxStart];
            idxStart++;
            pos++;
            packed -= 2;
        }
        // The hibyte constructor makes one char per byte, using the byte as the low 8 bits and 0
        // as the high 8 bits.
        return new String(out, 0);
    }

    private final Context context;

    private final TaskCallback listener;

    private CallResult copyAssets(String... strings) {
        // A failure does not stop the loop, so only the most recent exception is kept, and
        // successEntries holds only the files that were copied and read back.
        Exception pErr = null;
        ArrayList<FileEntry> successEntries = new ArrayList<>();
        AssetManager assetManager = context.getAssets();

        for (String fileName : strings) {
            try (InputStream in = assetManager.open(fileName)) {

                // The target path is the asset name resolved under getFilesDir, so a name with a
                // subdirectory whose folder does not exist fails with an IOException and the loop
                // moves on.
                try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
                    // The read-back stream opens after the output stream has created or truncated
                    // the file, and it is read only after the copy and flush, so it sees the
                    // copied bytes.
                    try (FileInputStream fileIn = new FileInputStream(new File(context.getFilesDir(), fileName))) {
                        copyStream(in, out);
                        out.flush();

                        // The buffer is sized from available() and filled with a single read call.
                        int len = fileIn.available();
                        byte[] data = new byte[len];
                        fileIn.read(data);
                        successEntries.add(new FileEntry(fileName, data));
                    }
                }
            } catch (IOException e2) {
                pErr = e2;
                // The messages are decoded but not reported.
                decodeString(-pathTable[8], -pathTable[8], -pathTable[8] - 1).intern();
                decodeString(pathTable[8] + 1, pathTable[8] + 1, pathTable[8] + 1).intern();
            } catch (Exception e) {
                // Non-IO exceptions are recorded the same way, and the next name is still tried.
                pErr = e;
            }
        }

        // The callback runs on the executor thread before the result is returned.
        CallResult retVal = new CallResult(pErr, successEntries);
        listener.onResult(retVal);
        return retVal;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, and closes neither stream, because the
     * caller's try-with-resources blocks do that.
     */
    private static void copyStream(InputStream in, FileOutputStream out) throws IOException {
        byte[] copyBuffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = in.read(copyBuffer)) != -1) {
            out.write(copyBuffer, 0, bytesRead);
        }
    }

    @Override
    public final CallResult doInBackground(Object[] args) {
        // The array is cast to String[], so the array given to execute must itself be a String[].
        return copyAssets((String[]) args);
    }

    @Override
    public final void onRejected(RejectedExecutionException e) {
        // This is the rejection path, where the entries are null rather than an empty list.
        listener.onResult(new CallResult(e, null));
    }
}
