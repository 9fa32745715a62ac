/*
 * Handles the text entered as a publication name. It trims the input, marks the caller busy, and
 * fetches the document with that name from the published_timetables Firestore collection. The
 * fetch result goes through FirestoreResultListener with code 2 to an AuthCheckCallback. That
 * callback carries the name, password, flags and callbacks needed to continue publishing.
 */
package app.publish;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestore;

import app.calendar.db.Timetable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import listeners.FirestoreResultListener;
import app.timetable.sync.TimetableSyncManager;

public final class PublishNameHandler implements Function2 {
    public final TimetableSyncManager syncManager;
    public final Context context;
    public final Timetable timetable;
    public final String password;
    public final boolean autoUpdate;
    public final boolean eventsOnly;
    public final Function1 onBusy;
    public final Function1 onPublished;

    public PublishNameHandler(TimetableSyncManager syncManager,
            Context context, Timetable timetable, String
            password, boolean autoUpdate, boolean eventsOnly,
            Function1 onBusy, Function1 onPublished) {
        this.syncManager = syncManager;
        this.context = context;
        this.timetable = timetable;
        this.password = password;
        this.autoUpdate = autoUpdate;
        this.eventsOnly = eventsOnly;
        this.onBusy = onBusy;
        this.onPublished = onPublished;
    }

    @Override
    public Object invoke(Object dialog,
            Object input) {
        CharSequence text = (CharSequence) input;
        // The lookup key is derived from the entered text through StringsKt.trim, and the same key is
        // passed on to AuthCheckCallback.
        String str = kotlin.text.StringsKt.trim((CharSequence) text.toString()).toString();
        TimetableSyncManager timetableSyncManager = this.syncManager;
        // Busy is raised before the lookup starts, and invoke never lowers it again because it
        // returns right after starting the lookup.
        this.onBusy.invoke(Boolean.TRUE);
        AuthCheckCallback callback = new AuthCheckCallback(
                true, timetableSyncManager, this.onBusy,
                this.context, this.timetable, this.password, str, this.eventsOnly,
                this.autoUpdate, this.onPublished);
        FirebaseFirestore db = FirebaseFirestore.b();
        db.i.z();
        // look up whether the publication name is already taken
        db.collection(
                "published_timetables").document(str).get()
                .addOnCompleteListener(
                new FirestoreResultListener(callback, 2));
        // The dialog argument is unused, and Unit is returned before the lookup finishes.
        return Unit.INSTANCE;
    }
}
