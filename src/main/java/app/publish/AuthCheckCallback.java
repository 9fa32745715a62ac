/*
 * Continues a publish or sync request once a Boolean verdict arrives, keeping every argument it
 * needs to resume in final fields. On true it starts remote timetable creation for the user read
 * from FirebaseAuth, waits for a user through PublishAfterAuth, or gives up with a toast. On false
 * it reports false and opens a dialog asking for another name. PublishAfterAuth builds a new
 * instance with needsSignIn false, so a verdict handled by that second instance never waits for
 * sign-in again.
 */
package app.publish;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.ixlerex.neo.R;

import app.timetable.sync.TimetableSyncManager;
import app.calendar.db.Timetable;

public final class AuthCheckCallback implements kotlin.jvm.functions.Function1 {
    /**
     * When true and no user is present, the request waits for sign-in instead of failing;
     * PublishAfterAuth passes false so the retry cannot wait again.
     */
    public final boolean needsSignIn;
    public final TimetableSyncManager store;
    public final kotlin.jvm.functions.Function1 callback;
    public final Context context;
    public final Timetable timetable;
    public final String publicationName;
    public final String timetableName;
    public final boolean publish;
    public final boolean sync;
    public final kotlin.jvm.functions.Function1 onDone;

    public AuthCheckCallback(boolean needsSignIn, TimetableSyncManager timetableStore, kotlin.jvm.functions.Function1 callback, Context context, Timetable timetable, String publicationName, String timetableName, boolean publish, boolean sync, kotlin.jvm.functions.Function1 onDone) {
        this.needsSignIn = needsSignIn;
        this.store = timetableStore;
        this.callback = callback;
        this.context = context;
        this.timetable = timetable;
        this.publicationName = publicationName;
        this.timetableName = timetableName;
        this.publish = publish;
        this.sync = sync;
        this.onDone = onDone;
    }

    /**
     * Returns Unit except on the failed-authentication branch, where it returns whatever callback
     * gives back for false.
     */
    @Override
    public final Object invoke(Object obj) {
        TimetableSyncManager syncManager = this.store;
        boolean publish = this.publish;
        kotlin.jvm.functions.Function1 callback = this.callback;
        Context context = this.context;
        Timetable timetable = this.timetable;
        String publicationName = this.publicationName;
        String timetableName = this.timetableName;
        boolean sync = this.sync;
        kotlin.jvm.functions.Function1 onDone = this.onDone;
        Object result = kotlin.Unit.INSTANCE;
        if (((Boolean) obj).booleanValue()) {
            com.google.firebase.auth.FirebaseUser currentUser = FirebaseAuth.getInstance().f;
            if (currentUser != null) {
                syncManager.createRemoteTimetable(context, timetable, currentUser, publicationName, timetableName, publish, sync, new PublishSuccessHandler(context, currentUser, syncManager, timetable, timetableName, publicationName, callback, onDone, sync, publish));
            } else if (this.needsSignIn) {
                // Arguments follow PublishAfterAuth's parameter order, and PublishAfterAuth passes
                // them back to the new AuthCheckCallback so each value returns to the slot it left
                // from: timetableName stays timetableName and publish stays publish.
                PublishAfterAuth publishAfterAuth = new PublishAfterAuth(syncManager, context, timetable, timetableName, publicationName, sync, publish, callback, onDone);
                syncManager.getClass();
                TimetableSyncManager.runWhenUserReady(publishAfterAuth);
            } else {
                toast.ToastUtils.show(R.string.error_authentication_failed);
                result = callback.invoke(Boolean.FALSE);
            }
        } else {
            // Unlike the sign-in failure branch, callback's return value is dropped here and the
            // method still returns Unit.
            callback.invoke(Boolean.FALSE);
            syncManager.getClass();
            // The message depends on connectivity at this moment: online asks for a different
            // publication name and password, offline reports no connection.
            int message = network.NetworkUtils.isOnline() ? R.string.enter_different_publication_name_and_password : R.string.no_internet_connection;
            com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog(context, com.afollestad.materialdialogs.MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(R.string.error, null);
            dialog.message(message, null, null);
            // PublishNameHandler gets every request field except timetableName, which appears only
            // as the field's prefilled text.
            app.util.AppSettingsKt.input(dialog, R.string.timetable_name, timetableName, android.text.InputType.TYPE_CLASS_TEXT, null, new PublishNameHandler(syncManager, context, timetable, publicationName, sync, publish, callback, onDone), 0x40);
            dialog.positiveButton(R.string.continu, null, null);
            dialog.negativeButton(R.string.cancel, null, null);
            dialog.cancelOnTouchOutside(true);
            dialog.cancelable(false);
            dialog.show();
        }
        return result;
    }
}
