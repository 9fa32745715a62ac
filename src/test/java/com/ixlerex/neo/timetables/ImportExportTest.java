/*
 * Robolectric tests of moving timetables in and out of the app through TimetablesActivity. One
 * exports a timetable to an .ics file and imports it back. Two feed truncated input that must end
 * in an error toast, one opens a malformed file from outside that must add nothing, and one
 * subscribes by URL to a calendar on a local HTTP server and updates it on tap. The static helpers
 * seed stored timetables with weekly lessons, poll the main looper while background work runs,
 * press dialog buttons, answer the system file picker and compare timetables by their sorted
 * lesson titles. TimetablesActivityTest reuses seed and texts. Most steps follow one order: open
 * the screen, trigger a menu action, press a dialog button, then answer the activity started for a
 * result.
 */
package com.ixlerex.neo.timetables;

import static com.ixlerex.neo.account.OnlineTestSupport.waitFor;
import static com.ixlerex.neo.timetables.TimetablesActivityTest.adapterOf;
import static com.ixlerex.neo.timetables.TimetablesActivityTest.idle;
import static com.ixlerex.neo.timetables.TimetablesActivityTest.latestDialog;
import static com.ixlerex.neo.timetables.TimetablesActivityTest.openFromMain;
import static com.ixlerex.neo.timetables.TimetablesActivityTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.calendar.db.Timetable;
import app.calendar.ical.CalendarUtils;
import app.timetable.sync.TimetableSyncManager;
import app.timetable3.TimetableMenuListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.internal.list.MultiChoiceDialogAdapter;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.adapters.ScheduleHelper;
import app.widget.util.AppUtils;
import prefs.PreferenceKeys;

@RunWith(RobolectricTestRunner.class)
public class ImportExportTest {

    /** A stored timetable with two lessons. */
    public static Timetable seed(String name, String... lessons) {
        Context context = RuntimeEnvironment.getApplication();
        // The timetable is saved through this repository; the lessons go through
        // AppUtils.getRepository instead.
        TimetableSyncManager repository = CalendarUtils.createEventRepository(context, null);
        Timetable timetable = ScheduleHelper.createTimetable(context, null, Collections.emptyList());
        // The name is set before the save so the stored row carries it.
        timetable.displayName = name;
        repository.saveTimetable(timetable);
        // The day of month starts at 14 and grows by one per title, so the first lesson's dtstart
        // ends in "14T080000" and the second's in "15T080000".
        int day = 14;
        for (String title : lessons) {
            Event event = new Event();
            event.setCalendarId(timetable.uid);
            // Title plus timetable uid keeps lesson uids distinct across several seeded timetables
            // that share titles.
            event.setUid2445(title + "-" + timetable.uid);
            event.setTitle(title);
            // Floating local time; the zone comes from setEventTimezone on the next line.
            event.setDtstart("202612" + (day++) + "T080000");
            event.setDuration("PT45M");
            event.setEventTimezone("Europe/Berlin");
            event.setRrule("FREQ=WEEKLY");
            AppUtils.getRepository(context).saveEvent(event);
        }
        return timetable;
    }

    /**
     * Titles of the timetable's active events, sorted so that comparisons ignore the order the
     * repository returns them in.
     */
    public static List<String> titles(String timetableUid) {
        List<String> titles = new ArrayList<>();
        for (Event event : AppUtils.getRepository(RuntimeEnvironment.getApplication()).getActiveEventsForTimetable(timetableUid)) {
            titles.add(event.getTitle());
        }
        Collections.sort(titles);
        return titles;
    }

    /** The activity started for a result, once the background export has started it. */
    public static ShadowActivity.IntentForResult awaitStarted(Activity activity) throws InterruptedException {
        // Up to 300 rounds of idling and 20 ms sleeps, about 6 s plus idle time, give background
        // threads time to start the activity.
        for (int i = 0; i < 300; i++) {
            idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            // Only an entry with a request code of 0 or more is returned; any other entry is
            // consumed and polling goes on.
            if (started != null && started.requestCode >= 0) return started;
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started");
    }

    public static void click(WhichButton which) {
        // Presses the chosen button of the latest MaterialDialog, then drains the looper so its
        // handler's posted work runs.
        DialogActionExtKt.getActionButton(latestDialog(), which).performClick();
        idle();
    }

    /** Ticks every unticked timetable of the latest list dialog, as taps on its rows do. */
    public static void tickAll() {
        // Assumes the latest dialog is a multi-choice list; the cast fails otherwise.
        MultiChoiceDialogAdapter list = (MultiChoiceDialogAdapter) DialogListExtKt.getListAdapter(latestDialog());
        for (int i = 0; i < list.getItemCount(); i++) {
            // itemClicked$core is the Kotlin name of the adapter's internal row-click handler, so
            // toggling goes through the same code as a tap.
            if (!list.isItemChecked(i)) list.itemClicked$core(i);
        }
    }

    /** Chooses [file] in the system's file picker that the screen opened with request code 124. */
    public static void pickFile(Activity activity, File file) throws InterruptedException {
        // The next activity started for a result must be the content picker, with request code 124
        // and ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult picker = awaitStarted(activity);
        assertEquals(124, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Delivers RESULT_OK with a file Uri to the activity's result handling, as the picker
        // would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Imports every calendar the import dialog offers; returns the timetables that came new. */
    public static List<Timetable> importAll(List<Timetable> before) throws InterruptedException {
        // Waits up to 300 rounds of 20 ms for a shown dialog whose list adapter is a
        // MultiChoiceDialogAdapter, the list of calendars to import.
        for (int i = 0; i < 300 && !(latestDialog() != null && latestDialog().isShowing()
                && DialogListExtKt.getListAdapter(latestDialog()) instanceof MultiChoiceDialogAdapter); i++) {
            idle();
            Thread.sleep(20);
        }
        // Positive is pressed on the list as it was shown, without calling tickAll.
        click(WhichButton.POSITIVE);
        // A fixed 100 rounds of idling and 20 ms sleeps, not a condition, give the background
        // import time to finish.
        for (int i = 0; i < 100; i++) {
            idle();
            Thread.sleep(20);
        }
        List<Timetable> added = new ArrayList<>();
        List<String> old = new ArrayList<>();
        for (Timetable t : before) old.add(t.uid);
        // New timetables are those whose uid is not among before's uids; a timetable changed in
        // place is not counted.
        for (Timetable t : stored(RuntimeEnvironment.getApplication())) {
            if (!old.contains(t.uid)) added.add(t);
        }
        return added;
    }

    /** The texts shown in a view tree. */
    public static List<String> texts(android.view.View view) {
        // Collects the text of each TextView in depth-first order, recursing into every ViewGroup.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void timetableIsExportedToAnIcsFileAndImportedBack() throws Exception {
        // Source timetable with two weekly lessons whose titles the round trip must keep.
        Timetable maths = seed("Maths", "Algebra", "Geometry");
        TimetablesActivity activity = openFromMain();
        // Three timetables go over the free limit: the feature package is bought here.
        PreferenceKeys.getPreferences(activity).edit().putBoolean("feature_package", true).commit();

        // Export: tools › Export › Save, the file is written where the user chose.
        new TimetableMenuListener(adapterOf(activity), maths, 0).onMenuItemClick(new RoboMenuItem(R.id.action_export));
        // Runs the export menu action's posted work so its dialog is showing.
        idle();
        // Neutral is the Save button of the export dialog.
        click(WhichButton.NEUTRAL);
        // The export asks for a target document with request code 125 once its background work is
        // done.
        ShadowActivity.IntentForResult save = awaitStarted(activity);
        assertEquals(125, save.requestCode);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.intent.getAction());
        assertTrue(save.intent.getStringExtra(Intent.EXTRA_TITLE).endsWith(".ics"));
        // The file must exist before its Uri is returned, because the export writes into the
        // document at that Uri.
        File chosen = new File(activity.getFilesDir(), "maths.ics");
        chosen.createNewFile();
        shadowOf(activity).receiveResult(save.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        idle();
        // The written file is read back as UTF-8 to check its header and both lesson titles.
        String ics = new String(Files.readAllBytes(chosen.toPath()), StandardCharsets.UTF_8);
        assertTrue(ics, ics.startsWith("BEGIN:VCALENDAR"));
        assertTrue(ics, ics.contains("Algebra") && ics.contains("Geometry"));

        // Import: menu › Import file › Select file, the picker hands the file back.
        List<Timetable> before = stored(activity);
        // The menu helper asserts the item is visible before performing it.
        TimetablesActivityTest.menu(activity, R.id.action_import_file);
        click(WhichButton.POSITIVE);
        // The same file is handed back, so the import reads exactly what the export wrote.
        pickFile(activity, chosen);
        List<Timetable> added = importAll(before);
        // Exactly one timetable is added, and its sorted titles equal the source's, two of them.
        assertEquals(1, added.size());
        assertEquals(titles(maths.uid), titles(added.get(0).uid));
        assertEquals(2, titles(added.get(0).uid).size());
        // OK on the success message brings the new timetable into the list.
        click(WhichButton.POSITIVE);
        // indexOf returns -1 when the uid is not in the activity's list.
        assertTrue(TimetablesActivityTest.indexOf(activity, added.get(0).uid) >= 0);
    }

    @Test
    public void pickedFileThatBreaksOffHalfWayIsReportedAsAnError() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lessons.zip");
        StringBuilder ics = new StringBuilder("BEGIN:VCALENDAR\r\nVERSION:2.0\r\n");
        // 500 events whose summaries use i * 7919 % 1000 to differ, for example i = 1 gives 919
        // and i = 2 gives 838.
        for (int i = 0; i < 500; i++) {
            ics.append("BEGIN:VEVENT\r\nUID:lesson-").append(i).append("\r\nSUMMARY:Lesson ").append(i * 7919 % 1000)
                    .append("\r\nDTSTART:20261214T080000Z\r\nEND:VEVENT\r\n");
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("lessons.ics"));
            // END:VCALENDAR is appended to the builder itself here, so the second half of the test
            // reuses a closed calendar.
            out.write(ics.append("END:VCALENDAR\r\n").toString().getBytes(StandardCharsets.UTF_8));
        }
        // A download that broke off: only the first half of the archive arrived.
        byte[] whole = Files.readAllBytes(zip.toPath());
        // Keeps only the first half of the bytes, for example 4,000 of 8,000. This cuts into the
        // compressed data and drops the zip's central directory at the end.
        Files.write(zip.toPath(), Arrays.copyOf(whole, whole.length / 2));

        TimetablesActivity activity = openFromMain();
        TimetablesActivityTest.menu(activity, R.id.action_import_file);
        click(WhichButton.POSITIVE);
        pickFile(activity, zip);
        // Waits until exactly one toast has been shown, then its text must be the generic error
        // message.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());

        // A calendar on a drive whose connection is lost half way through reading it.
        byte[] calendar = ics.toString().getBytes(StandardCharsets.UTF_8);
        Uri cut = Uri.parse("content://drive/lessons.ics");
        // The content resolver returns this stream for cut: the first half of the calendar's
        // bytes, then a read that throws IOException once the first part is used up.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(cut, new SequenceInputStream(
                new ByteArrayInputStream(Arrays.copyOf(calendar, calendar.length / 2)), new InputStream() {
                    @Override
                    public int read() throws IOException {
                        throw new IOException("connection lost");
                    }
                }));
        TimetablesActivityTest.menu(activity, R.id.action_import_file);
        click(WhichButton.POSITIVE);
        // The started picker is answered with the content Uri directly, since pickFile takes a
        // File.
        shadowOf(activity).receiveResult(awaitStarted(activity).intent, Activity.RESULT_OK, new Intent().setData(cut));
        // A second toast counts this failure apart from the first one.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedIcsFileOpenedWithTheAppHoldsNoTimetable() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.ics");
        // Text that holds no VCALENDAR at all.
        Files.write(broken.toPath(), "this is no calendar\n".getBytes(StandardCharsets.UTF_8));
        int before = stored(RuntimeEnvironment.getApplication()).size();

        // ACTION_VIEW with the file Uri, aimed at TimetablesActivity, as opening a file with the
        // app would send it.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.fromFile(broken));
        open.setClass(RuntimeEnvironment.getApplication(), TimetablesActivity.class);
        TimetablesActivity activity = Robolectric.buildActivity(TimetablesActivity.class, open).setup().get();
        // 50 rounds of idling and 10 ms sleeps give the background parse time to finish and show
        // its message.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(10);
        }
        MaterialDialog message = latestDialog();
        assertNotNull(message);
        // The message is found among the dialog's texts, not by a view id.
        assertTrue(texts(message.getView()).contains(activity.getString(R.string.no_calendar_data_found)));
        // The count of stored timetables must not change.
        assertEquals(before, stored(activity).size());
    }

    @Test
    public void subscribingByUrlDownloadsTheCalendarFromTheServerAndUpdatesItOnTap() throws Exception {
        String[] served = {"Chess", "20261201T000000Z"}; // summary and last change
        // Port 0 on loopback lets the system pick a free port, which is read back into the URL.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // The handler builds the calendar from served on every request, so changing served changes
        // the next download.
        server.createContext("/club.ics", exchange -> {
            String ics = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:test\r\nX-WR-CALNAME:Club\r\n"
                    + "BEGIN:VEVENT\r\nUID:chess@club\r\nDTSTAMP:20261201T000000Z\r\nLAST-MODIFIED:" + served[1] + "\r\n"
                    + "DTSTART:20261214T150000Z\r\nDTEND:20261214T160000Z\r\nSUMMARY:" + served[0] + "\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";
            byte[] body = ics.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/calendar");
            // The exact body length is sent as the content length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/club.ics";
            TimetablesActivity activity = openFromMain();
            // As in the export test, the feature package flag is set before a timetable is added.
            PreferenceKeys.getPreferences(activity).edit().putBoolean("feature_package", true).commit();
            List<Timetable> before = stored(activity);
            TimetablesActivityTest.menu(activity, R.id.action_subscribe_url);
            // The subscription dialog's input field takes the server's URL.
            com.afollestad.materialdialogs.input.DialogInputExtKt.getInputField(latestDialog()).setText(url);
            click(WhichButton.POSITIVE);
            Timetable club = null;
            // Polls until a stored timetable with this URL also has lessons, so both the new row
            // and its downloaded events exist.
            for (int i = 0; i < 300 && club == null; i++) {
                idle();
                Thread.sleep(20);
                for (Timetable t : stored(activity)) {
                    if (url.equals(t.subCalendarUrl) && !titles(t.uid).isEmpty()) club = t;
                }
            }
            assertNotNull(club);
            assertTrue(club.subbed);
            assertEquals(Integer.valueOf(1), club.subType);
            assertEquals(Collections.singletonList("Chess"), titles(club.uid));
            // Exactly one timetable is added by the subscription.
            assertEquals(before.size() + 1, stored(activity).size());

            // The subscription row: "Update now" downloads the changed calendar, "Edit" turns
            // automatic updates off.
            served[0] = "Go";
            // Summary and last-change stamp both change, so the next download differs from what is
            // stored.
            served[1] = "20261202T000000Z";
            // tap asserts that the control is shown in the subscription's row before clicking it.
            TimetablesActivityTest.tap(activity, club.uid, R.id.tv_update_sub_now);
            // Copied into a local that does not change, for the lambda; club itself is reassigned
            // in the loop.
            String clubUid = club.uid;
            waitFor(() -> titles(clubUid).equals(Collections.singletonList("Go")));
            TimetablesActivityTest.tap(activity, club.uid, R.id.tv_edit_sub);
            ((android.widget.CheckBox) latestDialog().findViewById(R.id.cb_auto_update)).setChecked(false);
            click(WhichButton.POSITIVE);
            // Read back through a new repository so the stored flag is checked, not the list's
            // copy.
            assertFalse(CalendarUtils.createEventRepository(activity, null).findTimetableByUid(club.uid).subAutoUpdates);
        } finally {
            // stop(0) closes the server at once, also when an assertion has failed.
            server.stop(0);
        }
    }
}
