/*
 * Runs the timetable sharing features end to end on the real screens, against FirebaseFirestore
 * and FirebaseAuth: publishing to other users, subscribing, syncing between devices of one
 * account, and publishing as a URL. Each test starts signed out, signs in, creates timetables and
 * lessons through TimetableSyncManager, then drives TimetablesActivity's menus and row actions,
 * answering each dialog with OnlineTestSupport's positive, pick and input-field helpers in the
 * order the flow asks. Tests that need a second device use Installs to swap local databases and
 * preferences while the Firestore data stays in place, so what one install uploads is there for
 * the other. Checks read back local event titles, Firestore documents, stored publication URLs and
 * dialog messages.
 */
package com.ixlerex.neo.sync;

import static com.ixlerex.neo.account.OnlineTestSupport.dialog;
import static com.ixlerex.neo.account.OnlineTestSupport.idle;
import static com.ixlerex.neo.account.OnlineTestSupport.message;
import static com.ixlerex.neo.account.OnlineTestSupport.positive;
import static com.ixlerex.neo.account.OnlineTestSupport.string;
import static com.ixlerex.neo.account.OnlineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.calendar.BlowfishCrypto;
import app.calendar.db.Timetable;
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
import com.ixlerex.neo.timetables.TimetablesActivityTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimetableSyncManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * remoteConfig(false) leaves sharing enabled (the refusal test later sets it to true), and
     * signing out makes each test begin without a session so it signs in itself.
     */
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
        // Two lessons are saved, so two event documents are expected once published.
        new TimetableSyncManager(context).saveEvent(lesson(own.uid, "math", "Math"));
        new TimetableSyncManager(context).saveEvent(lesson(own.uid, "art", "Art"));

        TimetablesActivity publisher = openTimetables();
        TimetablesActivityTest.menu(publisher, R.id.action_publish_timetable);
        positive(); // the privacy notice
        // The pick dialog is expected to list timetables in the same order as the screen's
        // timetables list, so indexOf on that list gives the position to click.
        pick(indexOf(publisher.timetables, own.uid));
        // The flow then asks for the publication name and then its password, each confirmed with
        // positive.
        AppSettingsKt.getInputField(dialog()).setText("class-7b");
        positive();
        AppSettingsKt.getInputField(dialog()).setText("pw-1234");
        positive();
        positive(); // publication options: updates automatically
        idle();
        // getResult is read without waiting, so the query task has to be complete once idle() has
        // returned.
        assertEquals(2, FirebaseFirestore.getInstance().collection("published_timetables").document("class-7b")
                .collection("events").get().getResult().size());

        // Installs starts with teacher as current; switching to pupil moves the teacher's database
        // and preferences aside, so the pupil starts with none of them.
        Installs installs = new Installs("teacher");
        installs.switchTo("pupil");
        // Installs does not swap the auth session, so each switch is followed by signing in as
        // that install's user.
        OnlineTestSupport.signIn("pupil@example.org", "secret2");
        TimetablesActivity subscriber = openTimetables();
        TimetablesActivityTest.menu(subscriber, R.id.action_subscribe_timetable);
        View form = DialogCustomViewExtKt.getCustomView(dialog());
        ((TextView) form.findViewById(R.id.et_timetable_name)).setText("class-7b");
        ((TextView) form.findViewById(R.id.et_timetable_password)).setText("pw-1234");
        positive();
        idle();
        Timetable copy = null;
        // A subscribed copy is found by its subbed flag and subscription name; the loop keeps the
        // last match.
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
        // Idled so the edited lesson's upload has run before the pupil's files return.
        idle();
        installs.switchTo("pupil");
        OnlineTestSupport.signIn("pupil@example.org", "secret2");
        // The pupil's update is expected to come from starting the main screen alone; nothing else
        // is called before the check.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(List.of("Art", "Maths"), titles(copy.uid));
    }

    @Test
    public void freeLimitSyncPackageAndRemoteSwitchesRefuse() {
        OnlineTestSupport.signIn("teacher@example.org", "secret1");
        Timetable big = timetable("big");
        List<Event> lessons = new ArrayList<>();
        // The inclusive bound builds 101 lessons, l0 through l100.
        for (int i = 0; i <= 100; i++) {
            lessons.add(lesson(big.uid, "l" + i, "Lesson " + i));
        }
        new TimetableSyncManager(context).saveAll(lessons, true);
        TimetablesActivity screen = openTimetables();

        // 101 events are more than the free publication holds (100).
        TimetablesActivityTest.menu(screen, R.id.action_publish_timetable);
        positive(); // the privacy notice
        pick(indexOf(screen.timetables, big.uid));
        // The refusal comes straight after the pick, before any name dialog.
        assertEquals(string(R.string.share_events_free_limit_reached), message());
        // No document carries the name big, so nothing was written.
        assertTrue(FirebaseFirestore.getInstance().collection("published_timetables").whereEqualTo("name", "big")
                .get().getResult().isEmpty());

        // Syncing between devices and publishing as a URL need the sync package.
        TimetablesActivityTest.menu(screen, R.id.action_sync_with_device);
        // Device sync is refused before any dialog asks for a choice.
        assertEquals(string(R.string.sync_with_extension_only), message());
        TimetablesActivityTest.menu(screen, R.id.action_publish_url);
        // The URL flow asks for the timetable and shows its explanation before the package check
        // refuses it.
        pick(indexOf(screen.timetables, big.uid));
        positive(); // what a URL publication is
        assertEquals(string(R.string.sync_with_extension_only), message());
        // A null pubUrl means no URL publication was stored.
        assertNull(CalendarUtils.createEventRepository(context, null).findTimetableByUid(big.uid).pubUrl);

        // With the package paid, the limit is the higher one and the publication goes on.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sync_package", true).commit();
        TimetablesActivityTest.menu(screen, R.id.action_publish_timetable);
        // No privacy notice this time: it was accepted earlier in the test, so the timetable pick
        // comes first.
        pick(indexOf(screen.timetables, big.uid));
        // Reaching the name-and-password prompt shows that 101 events passed the limit that
        // applies with the package.
        assertEquals(string(R.string.enter_publication_name_and_password), message());

        // Switched off remotely: subscribing is refused.
        OnlineTestSupport.remoteConfig(true);
        TimetablesActivityTest.menu(screen, R.id.action_subscribe_timetable);
        assertEquals(string(R.string.sharing_disabled), message());
    }

    @Test
    public void timetableSyncedBetweenDevicesArrivesOnTheOtherDevice() {
        OnlineTestSupport.signIn("owner@example.org", "secret3");
        // Device sync needs the package, so it is set before the flow starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sync_package", true).commit();
        Timetable own = timetable("dev");
        new TimetableSyncManager(context).saveEvent(lesson(own.uid, "bio", "Biology"));
        TimetablesActivity first = openTimetables();
        // The row's sync section: Synchronize › Sync between devices.
        TimetablesActivityTest.tap(first, own.uid, R.id.tv_init_sync);
        TimetablesActivityTest.popup(R.id.action_sync_between_devices);
        positive(); // the privacy notice
        AppSettingsKt.getInputField(dialog()).setText("sync-pw");
        positive();
        idle();
        assertEquals(string(R.string.sync_initialized), message());
        // The document id shared by both devices, kept to find the copy on the second install.
        String documentId = CalendarUtils.createEventRepository(context, null).findTimetableByUid(own.uid).syncCalendarId;
        assertNotNull(documentId);

        Installs installs = new Installs("first");
        // The second install has an empty database and no preferences, so sign-in and the package
        // flag are set again.
        installs.switchTo("second");
        OnlineTestSupport.signIn("owner@example.org", "secret3");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sync_package", true).commit();
        TimetablesActivity second = openTimetables();
        TimetablesActivityTest.menu(second, R.id.action_sync_with_device);
        positive(); // the privacy notice
        // Only one timetable of this account is set up for device sync, so the first entry is
        // picked.
        pick(0);
        AppSettingsKt.getInputField(dialog()).setText("sync-pw");
        positive();
        idle();
        Timetable copy = null;
        for (Timetable t : CalendarUtils.createEventRepository(context, null).getTimetables()) {
            // The copy is matched by its sync flag and by the same document id as the first
            // install.
            if (t.syncWithFirebase && documentId.equals(t.syncCalendarId)) {
                copy = t;
            }
        }
        assertNotNull(copy);
        assertEquals(List.of("Biology"), titles(copy.uid));
    }

    @Test
    public void timetablePublishedAsUrlIsCopiedAndUpdatedFromItsRow() {
        OnlineTestSupport.signIn("web@example.org", "secret4");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sync_package", true).commit();
        Timetable own = timetable("7c");
        new TimetableSyncManager(context).saveEvent(lesson(own.uid, "math", "Math"));
        TimetablesActivity screen = openTimetables();
        TimetablesActivityTest.menu(screen, R.id.action_publish_url);
        positive(); // the privacy notice
        pick(indexOf(screen.timetables, own.uid));
        positive(); // what a URL publication is
        positive(); // publication options: updates automatically
        // The upload and its download URL come back from the storage's worker thread.
        waitFor(() -> CalendarUtils.createEventRepository(context, null).findTimetableByUid(own.uid).pubUrl != null);
        String url = CalendarUtils.createEventRepository(context, null).findTimetableByUid(own.uid).pubUrl;
        // The URL's path is read as a local file, so the published iCalendar text is read straight
        // from disk.
        File published = new File(Uri.parse(url).getPath());
        assertTrue(read(published).contains("SUMMARY:Math"));

        // The row's URL section: Copy URL, and Update uploads the changed timetable again.
        TimetablesActivityTest.tap(screen, own.uid, R.id.tv_copy_url);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Event math = new TimetableSyncManager(context).findEventByUid("math", own.uid);
        math.setTitle("Maths");
        new TimetableSyncManager(context).saveEvent(math);
        TimetablesActivityTest.tap(screen, own.uid, R.id.tv_update_url_publication_now);
        // Update has to rewrite the same file, so the test waits until the new title appears in
        // it.
        waitFor(() -> read(published).contains("SUMMARY:Maths"));
    }

    /**
     * Wraps IOException in an unchecked exception so read can be used inside the waitFor lambda.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Test
    public void subscribingToAnUnknownNameOrWithAWrongPasswordAsksAgain() throws Exception {
        // The publication document is written directly instead of through the publish flow; its
        // enc value is built from the right password and the name, which is what the
        // wrong-password attempt is checked against.
        Map<String, Object> publication = new HashMap<>();
        publication.put("owner", "someone");
        publication.put("name", "9a");
        publication.put("enc", BlowfishCrypto.encryptString("right-pw", "class-9a"));
        publication.put("autoUpdates", true);
        FirebaseFirestore.getInstance().collection("published_timetables").document("class-9a").set(publication);
        OnlineTestSupport.signIn("pupil9@example.org", "secret9");
        TimetablesActivity screen = openTimetables();
        // The count before both attempts shows that neither failed attempt adds a timetable.
        int before = CalendarUtils.createEventRepository(context, null).getTimetables().size();

        TimetablesActivityTest.menu(screen, R.id.action_subscribe_timetable);
        // A failed attempt keeps the form open, so both attempts fill in the same dialog.
        subscribe("class-9b", "right-pw");
        assertEquals(string(R.string.timetable_name_not_existing), subscribeError());
        subscribe("class-9a", "wrong-pw");
        assertEquals(string(R.string.password_invalid), subscribeError());
        assertEquals(before, CalendarUtils.createEventRepository(context, null).getTimetables().size());
    }

    /**
     * Fills the open subscribe form's name and password and presses the positive button.
     */
    private static void subscribe(String name, String password) {
        View form = DialogCustomViewExtKt.getCustomView(dialog());
        ((TextView) form.findViewById(R.id.et_timetable_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_timetable_password)).setText(password);
        positive();
    }

    /**
     * Reads the error line of the subscribe dialog, which stays open after a refusal.
     */
    private static String subscribeError() {
        return ((TextView) DialogCustomViewExtKt.getCustomView(dialog()).findViewById(R.id.tv_error)).getText().toString();
    }

    /**
     * Follows the timetables button's recorded intent into a TimetablesActivity built from it,
     * idling after each step so lists are loaded.
     */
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

    /**
     * itemClicked on the list adapter acts like tapping the row at that position; idling runs the
     * step that follows the choice.
     */
    private static void pick(int index) {
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter(dialog())).itemClicked(index);
        idle();
    }

    /**
     * Throws when the uid is not in the list, instead of returning an index that would pick the
     * wrong timetable.
     */
    private static int indexOf(List<Timetable> timetables, String uid) {
        for (int i = 0; i < timetables.size(); i++) {
            if (timetables.get(i).uid.equals(uid)) {
                return i;
            }
        }
        throw new AssertionError("no timetable " + uid);
    }

    /**
     * Titles of the timetable's active events, sorted so the checks ignore storage order.
     */
    private List<String> titles(String timetableUid) {
        List<String> titles = new ArrayList<>();
        for (Event event : new TimetableSyncManager(context).activeEventsOf(timetableUid)) {
            titles.add(event.getTitle());
        }
        Collections.sort(titles);
        return titles;
    }

    /**
     * The uid is "uid-" plus the name, so "7b" gives "uid-7b"; the timetable is saved at once so
     * the screens and sync code find it.
     */
    private Timetable timetable(String name) {
        Timetable timetable = new Timetable("uid-" + name, "Europe/Berlin", name, 0xFF3F51B5, false, true, true, null, null, 0, false, false, false, false, null, null, null, null, null, false, null, false, null, null, null, null, false, false, null, false, null, null, null, null, null, false, false, null, null, null, null, null, null, null, false, false, null, null, null);
        CalendarUtils.createEventRepository(context, null).saveTimetable(timetable);
        return timetable;
    }

    /**
     * Every lesson shares the same start, 45-minute duration, time zone and weekly Monday rule;
     * only timetable, uid and title differ.
     */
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
