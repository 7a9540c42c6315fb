/*
 * Reads each named file from the app's private storage on a background thread. Every file that
 * opens and reads is collected, and the result, together with the last error, is passed to the
 * callback once. If the executor rejects the job, onRejected reports that exception with null
 * entries.
 */
package com.caldefen.android;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

final class FileReadTask extends SingleThreadTask {

    public FileReadTask(Context context, TaskCallback taskListener) {
        this.context = context;
        listener = taskListener;
    }

    private final Context context;

    private final TaskCallback listener;

    private CallResult readFiles(String... strings) {
        ArrayList<FileEntry> readEntries = new ArrayList<>();
        IOException readErr = null;

        // A failing file is skipped, and the error kept is the one from the last failure.
        for (String fileName : strings) {
            try(InputStream in = context.openFileInput(fileName);)
            {
                // The buffer is sized from available() and filled with a single read call.
                int len = in.available();
                byte[] data = new byte[len];
                in.read(data);
                readEntries.add(new FileEntry(fileName, data));
            } catch (IOException e) {
                readErr = e;
            }
        }

        CallResult curTask = new CallResult(readErr, readEntries);
        listener.onResult(curTask);
        return curTask;
    }

    @Override
    public final CallResult doInBackground(Object[] args) {
        // The array given to execute must itself be a String[].
        return readFiles((String[]) args);
    }

    @Override
    public final void onRejected(RejectedExecutionException e) {
        listener.onResult(new CallResult(e, null));
    }
}
