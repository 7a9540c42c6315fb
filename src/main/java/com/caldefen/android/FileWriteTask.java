/*
 * Writes each FileEntry into the app's files directory on a background thread, then passes the
 * successful entries and the last error to the callback in one CallResult. If the executor refuses
 * the job, onRejected reports that exception with null entries instead.
 */
package com.caldefen.android;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

public final class FileWriteTask extends SingleThreadTask {

    private final Context context;

    private final TaskCallback listener;

    public FileWriteTask(Context context, TaskCallback taskListener) {
        this.context = context;
        listener = taskListener;
    }

    private CallResult writeFiles(FileEntry... fileEntries) {
        IOException pErr = null;
        ArrayList<FileEntry> writeEntries = new ArrayList<>();

        for(FileEntry fileEntry : fileEntries) {
            // An existing file of the same name is overwritten from the start, because
            // FileOutputStream is opened without append.
            File file = new File(context.getFilesDir(), fileEntry.name);

            try (OutputStream out = new FileOutputStream(file)) {
                out.write(fileEntry.data);
                out.flush();
                // An entry is added only after both the write and the flush succeed.
                writeEntries.add(fileEntry);
            } catch (IOException e) {
                pErr = e;
            }
        }

        CallResult curTask = new CallResult(pErr, writeEntries);
        listener.onResult(curTask);
        return curTask;
    }

    @Override
    public final CallResult doInBackground(Object[] args) {
        // The array given to execute must itself be a FileEntry[].
        return writeFiles((FileEntry[]) args);
    }

    @Override
    public final void onRejected(RejectedExecutionException e) {
        listener.onResult(new CallResult(e, null));
    }
}
