package com.caldefen.android.internal.vguard.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's local store: a log of tagged messages (flagged for upload or not) and a table of
 * keyed entries (scan results, cached values) that later runs read back.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public DatabaseHandler(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, tag TEXT, message TEXT, upload INTEGER)");
        db.execSQL("CREATE TABLE entry (key TEXT, value TEXT, upload INTEGER)");
        db.execSQL("CREATE TABLE request (id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void addLog(String tag, String message, boolean upload) {
        ContentValues values = new ContentValues();
        values.put("tag", tag);
        values.put("message", message);
        values.put("upload", upload ? 1 : 0);
        getWritableDatabase().insert("log", null, values);
    }

    public void log(String tag, String message, boolean upload) {
        addLog(tag, message, upload);
    }

    /** Appends a value under a key. */
    public synchronized void updateEntry(String key, String value, boolean upload) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        values.put("upload", upload ? 1 : 0);
        getWritableDatabase().insert("entry", null, values);
    }

    public void store(String key, String value, boolean upload) {
        updateEntry(key, value, upload);
    }

    // upload: the queue of requests (threat reports) waiting for the threat-tracking server

    public synchronized void addRequest(String body) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        getWritableDatabase().insert("request", null, values);
    }

    public synchronized List<HttpRequest> getRequests() {
        List<HttpRequest> requests = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("request", new String[]{"id", "body"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                requests.add(new HttpRequest(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return requests;
    }

    public synchronized void deleteRequest(HttpRequest request) {
        getWritableDatabase().delete("request", "id = ?", new String[]{String.valueOf(request.id)});
    }

    /** Reads the values stored under a key. */
    public synchronized List<String> getEntries(String key) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("entry", new String[]{"value"}, "key = ?", new String[]{key}, null, null, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    public synchronized void deleteEntry(String key, String value) {
        getWritableDatabase().delete("entry", "key = ? AND value = ?", new String[]{key, value});
    }
}
