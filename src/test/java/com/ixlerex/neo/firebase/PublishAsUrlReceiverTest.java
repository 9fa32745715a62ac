/*
 * Checks that a broadcast to PublishAsUrlReceiver uploads a URL-published timetable again after
 * its events change. Setup goes online, signs in through OnlineTestSupport, marks sync_package
 * owned and saves a timetable with a publish URL and file name. Saving one event then sets a
 * per-timetable modified flag in the default preferences. The expected upload file under the temp
 * directory's firebase-storage folder is deleted first, so finding it afterwards proves a fresh
 * upload, and the test polls until the flag is removed.
 */
package com.ixlerex.neo.firebase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.calendar.db.Timetable;
import app.calendar.ical.CalendarUtils;
import app.timetable.sync.TimetableSyncManager;

import com.google.firebase.auth.FirebaseAuth;
import com.ixlerex.neo.account.OnlineTestSupport;
import com.ixlerex.neo.database.Event;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublishAsUrlReceiverTest {

    @Test
    public void broadcastUploadsTheChangedUrlPublicationAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OnlineTestSupport.online();
        OnlineTestSupport.remoteConfig(false);
        OnlineTestSupport.signIn("webteacher@example.org", "secret1");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("sync_package", true).commit(); // automatic updates are paid
        // The "web7b.ics" name given here is the same literal passed to icsStorageRef when the
        // upload path is built.
        Timetable web = new Timetable("uid-web", "Europe/Berlin", "7b", 0xFF3F51B5, false, true, true, null, null, 0, false, false, false, false, null, null, null, null, null, false, null, false, null, null, null, null, false, false, null, true, null, null, null, "https://example.org/web7b.ics", "web7b.ics", true, false, null, null, null, null, null, null, null, false, false, null, null, null);
        CalendarUtils.createEventRepository(app, null).saveTimetable(web);
        Event math = new Event();
        math.setCalendarId(web.uid);
        math.setUid2445("math");
        math.setTitle("Math");
        math.setDtstart("20261214T080000");
        math.setDuration("PT45M");
        math.setEventTimezone("Europe/Berlin");
        new TimetableSyncManager(app).saveEvent(math);
        String flag = "TIMETABLE_MODIFIED_PUBLISH_URL_FLAG_" + web.uid;
        // saveEvent has already set the flag before any broadcast, so its later removal is the
        // receiver's doing.
        assertTrue(prefs.getBoolean(flag, false));
        File uploaded = new File(System.getProperty("java.io.tmpdir"), "firebase-storage/"
                + TimetableSyncManager.icsStorageRef(FirebaseAuth.getInstance().getCurrentUser().getUid(), "web7b.ics").getPath());
        uploaded.delete();

        app.sendBroadcast(new Intent(app, PublishAsUrlReceiver.class));
        // Polls at most 200 rounds of idle plus a 25 ms sleep, about five seconds, because the
        // upload completes asynchronously; the loop stops as soon as the flag disappears.
        for (int i = 0; i < 200 && prefs.contains(flag); i++) {
            OnlineTestSupport.idle();
            Thread.sleep(25);
        }

        assertFalse(prefs.contains(flag));
        assertTrue(uploaded.isFile());
    }
}
