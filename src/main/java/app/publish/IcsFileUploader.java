/*
 * Uploads an exported .ics file to Firebase Storage for a timetable published as a URL. invoke
 * receives the File and picks a storage file name: the timetable's stored name when it is already
 * published as a URL, otherwise a freshly generated one. It then resolves the storage reference
 * from the user's uid and that name, and starts the upload. UploadContinuation gets onBusy as its
 * error callback, and IcsUploadListener is attached to the resulting task to record the published
 * URL. A missing or non-regular file ends the flow at once with onBusy(false).
 */
package app.publish;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixlerex.neo.R;

import java.io.File;
import java.util.Iterator;

import app.calendar.db.Timetable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.timetable.sync.TimetableSyncManager;
import toast.ToastUtils;

public final class IcsFileUploader implements Function1 {
    public final TimetableSyncManager syncManager;
    public final Context context;
    /**
     * When true, status updates, toasts and dialogs are skipped, but onBusy is still invoked.
     */
    public final boolean silent;
    public final com.google.firebase.auth.FirebaseUser user;
    public final Timetable timetable;
    public final boolean autoUpdate;
    public final Function1 onBusy;
    public final Function1 onPublished;

    public IcsFileUploader(TimetableSyncManager syncManager,
                           Context context, boolean silent, com.google.firebase.auth.FirebaseUser user,
                           Timetable timetable, boolean autoUpdate, Function1 onBusy, Function1 onPublished) {
        this.syncManager = syncManager;
        this.context = context;
        this.silent = silent;
        this.user = user;
        this.timetable = timetable;
        this.autoUpdate = autoUpdate;
        this.onBusy = onBusy;
        this.onPublished = onPublished;
    }

    @Override
    public Object invoke(Object object) {
        String sb2;
        Context context = this.context;
        boolean z = this.silent;
        com.google.firebase.auth.FirebaseUser user = this.user;
        boolean z2 = this.autoUpdate;
        Function1 function1 = this.onBusy;
        Function1 onPublished = this.onPublished;
        File icsFile = (File) object;
        TimetableSyncManager timetableSyncManager = this.syncManager;
        Timetable timetable = this.timetable;
        // isFile is false for directories and for paths that do not exist, so both take the else
        // branch.
        if (icsFile != null && icsFile.isFile()) {
            f.t0_2 builder = new f.t0_2(7);
            ((com.google.firebase.storage.f_2) builder.b).a = f.t0_2.f("text/calendar");
            com.google.firebase.storage.f_2 metadata = builder.a();
            // Reusing the stored name means a republish writes to the same storage reference as
            // the earlier upload.
            if (timetable.pubAsUrl) {
                sb2 = timetable.pubUrlStorageFilename;
            } else {
                // new storage file name: three random characters plus ".ics"
                StringBuilder sb = new StringBuilder();
                // nextInt(length) returns an index from 0 to length minus one, so charAt stays in
                // range; with ".ics" the name is seven characters long.
                kotlin.ranges.IntProgression range = new kotlin.ranges.IntRange(1, 3);
                kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10);
                Iterator it = range.iterator();
                while (it.hasNext()) {
                    ((kotlin.collections.IntIterator) it).nextInt();
                    kotlin.random.Random random = kotlin.random.Random.Default;
                    String chars = "ABCDEFGHIJKLMNOPQRSTUVWXTZabcdefghiklmnopqrstuvwxyz0123456789";
                    sb.append(chars.charAt(random.nextInt(((CharSequence) chars).length())));
                }
                sb.append(".ics");
                sb2 = sb.toString();
            }
            String filename = sb2;
            String u2445 = user.getUid();
            // Throws NullPointerException when the timetable is marked pubAsUrl but has no stored
            // storage filename.
            kotlin.jvm.internal.Intrinsics.checkNotNull(filename);
            com.google.firebase.storage.i_2 uploadRef = TimetableSyncManager.icsStorageRef(u2445, filename);

            Uri uri = Uri.fromFile(icsFile);
            // Preconditions.checkArgument throws IllegalArgumentException with this message if the
            // condition is false.
            com.google.android.gms.common.internal.Preconditions.checkArgument(uri != null, "uri cannot be null");

            com.google.firebase.storage.w_2 upload = new com.google.firebase.storage.w_2(uploadRef, metadata, uri);
            if (upload.l(2)) upload.p();

            Context finalContext = context;
            // Failure reporting for the upload itself lives in UploadContinuation, while the
            // listener below handles the outcome of the task returned by upload.a.
            Continuation success = new UploadContinuation(z, timetableSyncManager, finalContext, timetable, function1, uploadRef);
            Task firebaseSuccess = upload.a(null, success);
            OnCompleteListener saveCompleteListener = new IcsUploadListener(timetableSyncManager, context, z, user, filename, timetable, z2, function1, onPublished);

            firebaseSuccess.addOnCompleteListener(saveCompleteListener);
        } else {
            if (!z) {
                // This path sets status 11, which differs from the 12 that UploadContinuation sets
                // for a failed upload.
                TimetableSyncManager.updateTimetableSyncStatus(11, context, timetable.uid);
                ToastUtils.show(R.string.error_occurred);
            }
            // onBusy(false) runs in silent mode too, so the caller always leaves its busy state on
            // this path.
            function1.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
