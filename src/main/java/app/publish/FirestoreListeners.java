package app.publish;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.ixlerex.neo.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.calendar.db.Timetable;
import app.calendar.ical.CalendarUtils;
import app.debug.TimetableResultCallback;
import app.timetable.sync.TimetableSyncManager;

/**
 * The realtime updates of the main screen: while it is started, every enabled timetable that is
 * subscribed to a publication or synced between devices listens to the events of its Firestore
 * document, and SnapshotListener imports what changes there.
 */
public final class FirestoreListeners {
    private final List<ListenerRegistration> registrations = new ArrayList<>();

    public void attach(MainActivity activity) {
        detach();
        if (FirebaseAuth.getInstance().f == null) {
            return;
        }
        for (Timetable timetable : CalendarUtils.createEventRepository(activity, null).getTimetables()) {
            String collection = timetable.subbed ? "published_timetables" : timetable.syncWithFirebase ? "synced_timetables" : null;
            String documentId = timetable.subbed ? timetable.subCalendarName : timetable.syncCalendarId;
            if (timetable.enabled && collection != null && documentId != null) {
                registrations.add(FirebaseFirestore.getInstance().collection(collection).document(documentId)
                        .collection("events").addSnapshotListener(new SnapshotListener(activity, timetable,
                                new TimetableSyncManager(29), new TimetableResultCallback(activity, 1))));
            }
        }
    }

    public void detach() {
        for (ListenerRegistration registration : registrations) {
            registration.remove();
        }
        registrations.clear();
    }
}
