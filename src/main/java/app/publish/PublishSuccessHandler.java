/*
 * Completes publishing a timetable under a publication name once the result arrives as (ok, msg).
 * It always clears busy first. On success it reloads the timetable by uid and marks it as
 * published as a file, storing the chosen options, the password and the account identity. It saves
 * the timetable, hands it to onPublished, and then shows a dialog with the name filled into
 * published_successfully_as. On failure it only shows the generic error toast.
 */
package app.publish;

import android.content.Context;

import com.ixlerex.neo.R;

import app.calendar.ical.CalendarUtils;
import app.calendar.db.Timetable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.timetable.sync.TimetableSyncManager;
import toast.ToastUtils;

public final class PublishSuccessHandler implements Function2 {
    public final Function1 onBusy;
    public final TimetableSyncManager syncManager;
    public final Context context;
    public final Timetable timetable;
    public final com.google.firebase.auth.FirebaseUser user;
    public final String publicationName;
    public final String password;
    public final boolean autoUpdate;
    public final boolean eventsOnly;
    public final Function1 onPublished;

    public PublishSuccessHandler(Context context, com.google.firebase.auth.FirebaseUser user, TimetableSyncManager syncManager,
            Timetable timetable, String publicationName, String password,
            Function1 onBusy, Function1 onPublished, boolean autoUpdate, boolean eventsOnly) {
        this.onBusy = onBusy;
        this.syncManager = syncManager;
        this.context = context;
        this.timetable = timetable;
        this.user = user;
        this.publicationName = publicationName;
        this.password = password;
        this.autoUpdate = autoUpdate;
        this.eventsOnly = eventsOnly;
        this.onPublished = onPublished;
    }

    @Override
    public Object invoke(Object ok, Object msg) {
        // ok must be a non-null Boolean, or unboxing throws NullPointerException; msg is never
        // read.
        boolean success = (Boolean) ok;
        this.onBusy.invoke(Boolean.FALSE);
        if (success) {
            Context ctx = context;
            // Reloading by uid keeps changes saved since publishing started instead of overwriting
            // them with the captured copy.
            Timetable repos = CalendarUtils.createEventRepository(ctx, null).getTimetable(timetable.uid);
            String name = publicationName;
            // If the timetable no longer exists, nothing is saved and onPublished is not called,
            // yet the success dialog below still appears.
            if (repos != null) {
                repos.pubAsFile = true;
                repos.pubFileAutoUpdate = autoUpdate;
                repos.pubFileEventsOnly = eventsOnly;
                repos.pubFilePublicationName = name;
                // The start and update timestamps come from two separate currentTimeMillis calls,
                // so they can differ by a millisecond.
                repos.pubFileStartTimestamp = System.currentTimeMillis();
                repos.pubFileUpdateTimestamp = System.currentTimeMillis();
                // The password is stored exactly as it was passed in.
                repos.pubFirestoreEventsPassword = password;
                com.google.firebase.auth.FirebaseUser profile = user;
                repos.firebaseUserMail = profile.getEmail();
                repos.firebaseUserName = profile.getDisplayName();
                repos.firebaseUserId = profile.getUid();

                CalendarUtils.createEventRepository(ctx, null).updateTimetable(repos);
                onPublished.invoke(repos);
            }

            com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog(ctx, com.afollestad.materialdialogs.MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            String str = ctx.getString(R.string.published_successfully_as);
            // String.format uses the default locale to fill the resource's placeholder with the
            // publication name.
            dialog.message(null, String.format(str, new Object[]{
                                name}), null);
            dialog.positiveButton(17039370, null, null);
            dialog.cancelOnTouchOutside(true);
            dialog.cancelable(false);
            dialog.show();
        } else {
            ToastUtils.show(R.string.error_occurred);
        }
        return Unit.INSTANCE;
    }
}
