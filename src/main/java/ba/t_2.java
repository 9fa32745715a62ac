package ba;

import app.calendar.db.Timetable;

/**
 * Static helpers the shrinker merged under one name: h0 is an internal assertion of the Firestore
 * snapshot code, Y0 detaches a local timetable from the synced copy of a removed account.
 */
public final class t_2 {
    private t_2() {
    }

    /** Fails with the message when the condition does not hold. */
    public static void h0(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException("INTERNAL ASSERTION FAILED: " + message);
        }
    }

    /**
     * Undoes the sync setup of the timetable: it no longer syncs with its online copy. The account
     * identity fields are cleared only if no publication (file or URL) still refers to them.
     */
    public static void Y0(Timetable timetable) {
        timetable.firstSyncDone = false;
        timetable.syncWithFirebase = false;
        timetable.inFirestoreForSync = false;
        timetable.syncCalendarId = null;
        timetable.syncCalendarName = null;
        timetable.syncFirestoreEventsPassword = null;
        timetable.syncLastTimestamp = null;
        timetable.syncLastResultCode = null;
        if (!timetable.pubAsFile && !timetable.pubAsUrl) {
            timetable.firebaseUserId = null;
            timetable.firebaseUserMail = null;
            timetable.firebaseUserName = null;
        }
    }
}
