/*
 * Resumes a publish or sync request once a FirebaseUser is supplied. It reports true to
 * onSignedIn, then reads the published_timetables document named by its publicationName field. The
 * result of that read goes through FirestoreResultListener to a new AuthCheckCallback built with
 * needsSignIn false.
 */
package app.publish;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestore;

import listeners.FirestoreResultListener;
import app.timetable.sync.TimetableSyncManager;
import app.calendar.db.Timetable;

public final class PublishAfterAuth implements kotlin.jvm.functions.Function1 {
    public final TimetableSyncManager store;
    public final Context context;
    public final Timetable timetable;
    public final String publicationName;
    public final String documentId;
    public final boolean publish;
    public final boolean sync;
    public final kotlin.jvm.functions.Function1 onSignedIn;
    public final kotlin.jvm.functions.Function1 onDone;

    public PublishAfterAuth(TimetableSyncManager timetableStore, Context context, Timetable timetable, String publicationName, String documentId, boolean publish, boolean sync, kotlin.jvm.functions.Function1 onSignedIn, kotlin.jvm.functions.Function1 onDone) {
        this.store = timetableStore;
        this.context = context;
        this.timetable = timetable;
        this.publicationName = publicationName;
        this.documentId = documentId;
        this.publish = publish;
        this.sync = sync;
        this.onSignedIn = onSignedIn;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object obj) {
        Context context = this.context;
        Timetable timetable = this.timetable;
        String publicationName = this.publicationName;
        String documentId = this.documentId;
        boolean publish = this.publish;
        boolean sync = this.sync;
        kotlin.jvm.functions.Function1 onDone = this.onDone;
        com.google.firebase.auth.FirebaseUser user = (com.google.firebase.auth.FirebaseUser) obj;
        TimetableSyncManager syncManager = this.store;
        syncManager.getClass();
        kotlin.jvm.functions.Function1 onSignedIn = this.onSignedIn;
        // onSignedIn hears true before the document lookup starts, and the same function becomes
        // the AuthCheckCallback's callback, so it may later also receive false.
        onSignedIn.invoke(Boolean.TRUE);
        // Fields are passed in swapped order: documentId goes into the publication slot and sync
        // comes before publish. This undoes the reordering AuthCheckCallback used when it built
        // this object.
        AuthCheckCallback authCheckCallback = new AuthCheckCallback(false, syncManager, onSignedIn, context, timetable, documentId, publicationName, sync, publish, onDone);
        FirebaseFirestore firestore = FirebaseFirestore.b();
        firestore.i.z();
        firestore.collection("published_timetables").document(publicationName).get().addOnCompleteListener(new FirestoreResultListener(authCheckCallback, 2));
        return kotlin.Unit.INSTANCE;
    }
}
