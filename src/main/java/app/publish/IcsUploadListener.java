/*
 * Finishes an .ics upload to storage. On success it stores the download URL, stripped of its token
 * parameter, on a repository copy of the timetable and saves it. It then calls onPublished and
 * onBusy and, unless silent, shows a confirmation dialog. On failure it shows a toast unless
 * silent, clears busy and logs any exception.
 */
package app.publish;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixlerex.neo.R;

import app.action.UiActionHandler;
import app.calendar.ical.CalendarUtils;
import app.calendar.db.Timetable;
import kotlin.jvm.functions.Function1;
import logging.ErrorLogger;
import app.timetable.sync.TimetableSyncManager;
import toast.ToastUtils;

public final class IcsUploadListener implements OnCompleteListener {
    public final TimetableSyncManager syncManager;
    public final Context context;
    public final boolean silent;
    public final com.google.firebase.auth.FirebaseUser user;
    public final String filename;
    public final Timetable timetable;
    public final boolean autoUpdate;
    public final Function1 onBusy;
    public final Function1 onPublished;

    public IcsUploadListener(final TimetableSyncManager syncManager,
                             final Context context, final boolean silent, final com.google.firebase.auth.FirebaseUser user, final String filename, final Timetable timetable, final boolean autoUpdate, final Function1 onBusy, final Function1 onPublished) {
        this.syncManager = syncManager;
        this.context = context;
        this.silent = silent;
        this.user = user;
        this.filename = filename;
        this.timetable = timetable;
        this.autoUpdate = autoUpdate;
        this.onBusy = onBusy;
        this.onPublished = onPublished;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            Uri downloadUrl = (Uri) task.getResult();
            String str = String.valueOf(downloadUrl);
            // substringBefore keeps the text before the first "&token="; "a?alt=media&token=xyz"
            // becomes "a?alt=media", and a string without the marker is kept whole.
            str = kotlin.text.StringsKt.substringBefore(str, "&token=", str);
            String timetableUid = timetable.uid;
            // Reading the timetable again by uid picks up changes saved since the upload began;
            // the captured timetable is used only for its uid.
            Timetable repCopy = CalendarUtils.createEventRepository(context, null).getTimetable(timetableUid);

            // If the timetable was deleted meanwhile, this clears busy and returns without calling
            // onPublished.
            if (repCopy == null) {
                onBusy.invoke(Boolean.FALSE);
                return;
            }

            // Read before pubAsUrl is overwritten, so it tells a republish apart from a first
            // publish.
            boolean pubUrlWasAlreadyUpdating = repCopy.pubAsUrl;
            repCopy.pubAsUrl = true;
            repCopy.pubUrl = str;
            repCopy.pubUrlAutoUpdate = autoUpdate;
            // A republish records result code 1 and an update time; a first publish sets only the
            // start time and leaves the update fields as they were.
            if (pubUrlWasAlreadyUpdating) {
                repCopy.pubUrlLastResultCode = 1;
                repCopy.pubUrlUpdateTimestamp = System.currentTimeMillis();
            } else {
                repCopy.pubUrlStartTimestamp = System.currentTimeMillis();
            }
            repCopy.pubUrlStorageFilename = filename;
            com.google.firebase.auth.FirebaseUser profile = user;
            // The signed-in account's email, display name and uid are stored as the publisher's
            // identity.
            repCopy.firebaseUserMail = profile.getEmail();
            repCopy.firebaseUserName = profile.getDisplayName();
            repCopy.firebaseUserId = profile.getUid();

            CalendarUtils.createEventRepository(context, null).updateTimetable(repCopy);
            // onPublished receives the saved copy before busy is cleared.
            onPublished.invoke(repCopy);
            onBusy.invoke(Boolean.FALSE);
            if (!silent) {
                com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog(context, com.afollestad.materialdialogs.MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
                dialog.message(R.string.published_successfully, null, null);
                dialog.positiveButton(17039370, null, null);
                dialog.cancelOnTouchOutside(true);
                dialog.cancelable(false);
                // Only a first publish offers the share-URL button, which passes the copy to
                // UiActionHandler with action 20.
                if (!pubUrlWasAlreadyUpdating)
                    dialog.negativeButton(R.string.share_url, null, new UiActionHandler(20, context, repCopy));
                dialog.show();
            }
        } else {
            if (!silent) {
                ToastUtils.show(R.string.error_occurred);
            }
            onBusy.invoke(Boolean.FALSE);
            // The toast and busy reset above do not depend on this; only logging needs a non-null
            // exception.
            Exception exception = task.getException();
            if (exception != null) {
                String msg = "failed to upload ics, did not complete";
                ErrorLogger.log(msg, exception);
            }
        }
    }

}
