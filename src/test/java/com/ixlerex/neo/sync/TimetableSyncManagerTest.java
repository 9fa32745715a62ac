package com.ixlerex.neo.sync;

import static com.ixlerex.neo.account.OnlineTestSupport.dialog;
import static com.ixlerex.neo.account.OnlineTestSupport.idle;
import static com.ixlerex.neo.account.OnlineTestSupport.message;
import static com.ixlerex.neo.account.OnlineTestSupport.positive;
import static com.ixlerex.neo.account.OnlineTestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.calendar.BlowfishCrypto;
import app.calendar.ShareType;
import app.calendar.db.Timetable;
import app.timetable3.TimetableActionHandler;
import app.calendar.ical.CalendarUtils;
import app.timetable.sync.TimetableSyncManager;
import app.util.AppSettingsKt;
import app.widget.util.AppUtils;

import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.account.OnlineTestSupport;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.timetables.TimetablesActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import premium.FeatureGate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimetableSyncManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signedOut() {
        OnlineTestSupport.online();
        OnlineTestSupport.remoteConfig(false);
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void publishedTimetableIsSubscribedOnASecondInstallAndItsEditsArrive() {
        OnlineTestSupport.signIn("teacher@example.org", "secret1");
        Timetable own = timetable("7b");
        new TimetableSyncManager(context).saveEvent(lesson(own.uid, "math", "Math"));
        new TimetableSyncManager(context).saveEvent(lesson(own.uid, "art", "Art"));

        TimetablesActivity publisher = openTimetables();
        shadowOf(publisher).clickMenuItem(R.id.action_publish_timetable);
        idle();
        positive(); // the privacy notice
        pick(indexOf(publisher.timetables, own.uid));
        AppSettingsKt.getInputField(dialog()).setText("class-7b");
        positive();
        AppSettingsKt.getInputField(dialog()).setText("pw-1234");
        positive();
        positive(); // publication options: updates automatically
        idle();
        assertEquals(2, FirebaseFirestore.getInstance().collection("published_timetables").document("class-7b")
                .collection("events").get().getResult().size());

        Installs installs = new Installs("teacher");
        installs.switchTo("pupil");
        OnlineTestSupport.signIn("pupil@example.org", "secret2");
        TimetablesActivity subscriber = openTimetables();
        shadowOf(subscriber).clickMenuItem(R.id.action_subscribe_timetable);
        idle();
        View form = DialogCustomViewExtKt.getCustomView(dialog());
        ((TextView) form.findViewById(R.id.et_timetable_name)).setText("class-7b");
        ((TextView) form.findViewById(R.id.et_timetable_password)).setText("pw-1234");
        positive();
        idle();
        Timetable copy = null;
        for (Timetable t : CalendarUtils.createEventRepository(context, null).getTimetables()) {
            if (t.subbed && "class-7b".equals(t.subCalendarName)) {
                copy = t;
            }
        }
        assertNotNull(copy);
        assertEquals(List.of("Art", "Math"), titles(copy.uid));

        // The teacher renames a lesson; the pupil's main screen takes the change.
        installs.switchTo("teacher");
        OnlineTestSupport.signIn("teacher@example.org", "secret1");
        TimetableSyncManager events = new TimetableSyncManager(context);
        Event math = events.findEventByUid("math", own.uid);
        math.setTitle("Maths");
        AppUtils.Companion.markDirty(math); // as the lesson form does on save
        events.saveEvent(math);
        idle();
        installs.switchTo("pupil");
        OnlineTestSupport.signIn("pupil@example.org", "secret2");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(List.of("Art", "Maths"), titles(copy.uid));
    }

    @Test
    public void freeLimitSyncPackageAndRemoteSwitchesRefuse() {
        OnlineTestSupport.signIn("teacher@example.org", "secret1");
        Timetable big = timetable("big");
        List<Event> lessons = new ArrayList<>();
        for (int i = 0; i <= 100; i++) {
            lessons.add(lesson(big.uid, "l" + i, "Lesson " + i));
        }
        new TimetableSyncManager(context).saveAll(lessons, true);
        TimetablesActivity screen = Robolectric.buildActivity(TimetablesActivity.class).setup().get();
        idle();

        // 101 events are more than the free publication holds (100).
        shadowOf(screen).clickMenuItem(R.id.action_publish_timetable);
        idle();
        positive(); // the privacy notice
        pick(indexOf(screen.timetables, big.uid));
        assertEquals(string(R.string.share_events_free_limit_reached), message());
        assertTrue(FirebaseFirestore.getInstance().collection("published_timetables").whereEqualTo("name", "big")
                .get().getResult().isEmpty());

        // Syncing between devices needs the sync package.
        shadowOf(screen).clickMenuItem(R.id.action_sync_with_device);
        idle();
        assertEquals(string(R.string.sync_with_extension_only), message());

        // With the package paid, the limit is the higher one and the publication goes on.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sync_package", true).commit();
        shadowOf(screen).clickMenuItem(R.id.action_publish_timetable);
        idle();
        pick(indexOf(screen.timetables, big.uid));
        assertEquals(string(R.string.enter_publication_name_and_password), message());

        // Switched off remotely: subscribing is refused.
        OnlineTestSupport.remoteConfig(true);
        shadowOf(screen).clickMenuItem(R.id.action_subscribe_timetable);
        idle();
        assertEquals(string(R.string.sharing_disabled), message());
    }

    @Test
    public void timetableSyncedBetweenDevicesArrivesOnTheOtherDevice() {
        OnlineTestSupport.signIn("owner@example.org", "secret3");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sync_package", true).commit();
        Timetable own = timetable("dev");
        new TimetableSyncManager(context).saveEvent(lesson(own.uid, "bio", "Biology"));
        TimetablesActivity first = Robolectric.buildActivity(TimetablesActivity.class).setup().get();
        idle();
        // The row's sync menu: "sync between devices", as TimetableMenuListener runs it.
        FeatureGate.runWithFeature(first, ShareType.SHARE_SYNC,
                new TimetableActionHandler(first, first.timetables.get(indexOf(first.timetables, own.uid)), 0));
        idle();
        positive(); // the privacy notice
        AppSettingsKt.getInputField(dialog()).setText("sync-pw");
        positive();
        idle();
        assertEquals(string(R.string.sync_initialized), message());
        String documentId = CalendarUtils.createEventRepository(context, null).findTimetableByUid(own.uid).syncCalendarId;
        assertNotNull(documentId);

        Installs installs = new Installs("first");
        installs.switchTo("second");
        OnlineTestSupport.signIn("owner@example.org", "secret3");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sync_package", true).commit();
        TimetablesActivity second = Robolectric.buildActivity(TimetablesActivity.class).setup().get();
        idle();
        shadowOf(second).clickMenuItem(R.id.action_sync_with_device);
        idle();
        positive(); // the privacy notice
        pick(0);
        AppSettingsKt.getInputField(dialog()).setText("sync-pw");
        positive();
        idle();
        Timetable copy = null;
        for (Timetable t : CalendarUtils.createEventRepository(context, null).getTimetables()) {
            if (t.syncWithFirebase && documentId.equals(t.syncCalendarId)) {
                copy = t;
            }
        }
        assertNotNull(copy);
        assertEquals(List.of("Biology"), titles(copy.uid));
    }

    @Test
    public void subscribingToAnUnknownNameOrWithAWrongPasswordAsksAgain() throws Exception {
        Map<String, Object> publication = new HashMap<>();
        publication.put("owner", "someone");
        publication.put("name", "9a");
        publication.put("enc", BlowfishCrypto.encryptString("right-pw", "class-9a"));
        publication.put("autoUpdates", true);
        FirebaseFirestore.getInstance().collection("published_timetables").document("class-9a").set(publication);
        OnlineTestSupport.signIn("pupil9@example.org", "secret9");
        TimetablesActivity screen = Robolectric.buildActivity(TimetablesActivity.class).setup().get();
        idle();
        int before = CalendarUtils.createEventRepository(context, null).getTimetables().size();

        shadowOf(screen).clickMenuItem(R.id.action_subscribe_timetable);
        idle();
        subscribe("class-9b", "right-pw");
        assertEquals(string(R.string.timetable_name_not_existing), subscribeError());
        subscribe("class-9a", "wrong-pw");
        assertEquals(string(R.string.password_invalid), subscribeError());
        assertEquals(before, CalendarUtils.createEventRepository(context, null).getTimetables().size());
    }

    private static void subscribe(String name, String password) {
        View form = DialogCustomViewExtKt.getCustomView(dialog());
        ((TextView) form.findViewById(R.id.et_timetable_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_timetable_password)).setText(password);
        positive();
    }

    private static String subscribeError() {
        return ((TextView) DialogCustomViewExtKt.getCustomView(dialog()).findViewById(R.id.tv_error)).getText().toString();
    }

    private TimetablesActivity openTimetables() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_management);
        idle();
        main.findViewById(R.id.fl_btn_timetables).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        TimetablesActivity screen = Robolectric.buildActivity(TimetablesActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    private static void pick(int index) {
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter(dialog())).itemClicked(index);
        idle();
    }

    private static int indexOf(List<Timetable> timetables, String uid) {
        for (int i = 0; i < timetables.size(); i++) {
            if (timetables.get(i).uid.equals(uid)) {
                return i;
            }
        }
        throw new AssertionError("no timetable " + uid);
    }

    private List<String> titles(String timetableUid) {
        List<String> titles = new ArrayList<>();
        for (Event event : new TimetableSyncManager(context).activeEventsOf(timetableUid)) {
            titles.add(event.getTitle());
        }
        Collections.sort(titles);
        return titles;
    }

    private Timetable timetable(String name) {
        Timetable timetable = new Timetable("uid-" + name, "Europe/Berlin", name, 0xFF3F51B5, false, true, true, null, null, 0, false, false, false, false, null, null, null, null, null, false, null, false, null, null, null, null, false, false, null, false, null, null, null, null, null, false, false, null, null, null, null, null, null, null, false, false, null, null, null);
        CalendarUtils.createEventRepository(context, null).saveTimetable(timetable);
        return timetable;
    }

    private static Event lesson(String timetableUid, String uid, String title) {
        Event event = new Event();
        event.setCalendarId(timetableUid);
        event.setUid2445(uid);
        event.setTitle(title);
        event.setDtstart("20261214T080000");
        event.setDuration("PT45M");
        event.setEventTimezone("Europe/Berlin");
        event.setRrule("FREQ=WEEKLY;BYDAY=MO");
        return event;
    }
}
