package com.caldefen.android;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The scan rules' branches: a clean device gives no threat, and the check is still recorded. */
@RunWith(RobolectricTestRunner.class)
public class ThreatSourceRulesTest {

    @Test
    public void releaseBuildTagsGiveNoThreatButRecordTheCheck() {
        DatabaseHandler store = new DatabaseHandler(RuntimeEnvironment.getApplication(), "vguard-test");
        GlobalState.databaseHandler = store;
        GlobalState.storeKey = "scan";
        ShadowBuild.setTags("release-keys");
        assertTrue(new BuildTagsThreatSource().collectThreats().isEmpty());
        try (Cursor c = store.getReadableDatabase().rawQuery("SELECT value FROM entry WHERE key = ?", new String[] {"scan"})) {
            assertTrue(c.moveToFirst());
        }
    }
}
