/*
 * Carries out the sharing action selected by the action code. Sync setup first asks
 * TimetableSyncManager whether sync is allowed, given this timetable's event count, and then shows
 * a dialog. If pubAsFile is set, the dialog's continue button goes to TimetableActionHandler2;
 * otherwise a password input feeds TimetableInputHandler. Publishing calls publishTimetable
 * directly, and the URL branch shows an explanation before handing off to UiActionHandler with
 * code 25. Progress and results return through TimetableResultHandler codes that toggle the
 * activity's loading state or pass on the modified timetable.
 */
package app.timetable3;

import com.google.firebase.auth.FirebaseAuth;
import com.ixlerex.neo.R;
import com.ixlerex.neo.timetables.TimetablesActivity;

import app.action.UiActionHandler;
import app.widget.util.AppUtils;
import app.calendar.db.Timetable;
import dialogs.AlertDialogBuilder;
import app.publish.TimetableInputHandler;
import app.publish.TimetableActionHandler2;
import settings.AppSettings;
import app.timetable.sync.TimetableSyncManager;
import kotlin.jvm.functions.Function0;
import app.neo.util.TimetableUtils;

/**
 * Runs one of three sharing actions; every branch returns kotlin.Unit.INSTANCE.
 */
public final class TimetableActionHandler implements Function0 {
    /** 0 sets up sync, 1 publishes the timetable, any other value asks to publish it as a URL. */
    public final int action;
    public final TimetablesActivity activity;
    public final Timetable timetable;

    public TimetableActionHandler(TimetablesActivity activity, Timetable timetable, int action) {
        this.action = action;
        this.activity = activity;
        this.timetable = timetable;
    }

    @Override
    public final Object invoke() {
       Integer cancel = R.string.cancel;
       kotlin.Unit unit = kotlin.Unit.INSTANCE;
       Timetable timetable = this.timetable;
       TimetablesActivity activity = this.activity;
       switch (action) {
          case 0:
             {
                TimetableSyncManager syncManager = new TimetableSyncManager(29);
                // Handler 13 forwards loading flags to activity.setLoading, and handler 14 passes
                // a modified timetable to activity.updateTimetable.
                TimetableResultHandler loadingHandler = new TimetableResultHandler(activity, 13);
                TimetableResultHandler modifiedHandler = new TimetableResultHandler(activity, 14);
                TimetableUtils.checkParameterIsNotNull(timetable, "timetable");
                // If the check fails, nothing is shown. The event count is the size of the
                // repository's event list for this timetable's uid.
                if (syncManager.checkSyncAllowed(activity, false, true, false, null,
                        AppUtils.getRepository(activity).getEventsForTimetable(timetable.uid).size(), false, false)) {
                   com.google.firebase.auth.FirebaseUser user = FirebaseAuth.getInstance().f;
                   boolean pubAsFile = timetable.pubAsFile;
                   AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                   AlertDialogBuilder.setNegativeButton(builder, cancel, null, 6);
                   builder.setCancelable(true);
                   // The back key can dismiss this dialog but a touch outside cannot, unlike the
                   // URL prompt below.
                   builder.setCanceledOnTouchOutside(false);
                   if (pubAsFile) {
                      AlertDialogBuilder.setMessage(builder, R.string.password_alredy_set_for_publication, null, null, 6);
                      AlertDialogBuilder.setPositiveButton(builder, R.string.continu,
                              new TimetableActionHandler2(syncManager, activity, timetable, user, loadingHandler, modifiedHandler, 0), 2);
                   } else {
                      AlertDialogBuilder.setMessage(builder, R.string.create_sync_password, null, null, 6);
                      // This positive button has no callback of its own; the follow-up work is
                      // left to the TimetableInputHandler attached through showInputDialog.
                      AlertDialogBuilder.setPositiveButton(builder, R.string.continu, null, 6);
                      AppSettings.showInputDialog(builder, R.string.password, null, 128, null,
                              new TimetableInputHandler(syncManager, activity, timetable, user, loadingHandler, modifiedHandler, 0), 109);
                   }

                   builder.show();
                }

                return unit;
             }
          case 1:
             {
                // Handlers 15 and 16 play the same loading and modified-timetable roles as 13 and
                // 14 above.
                new TimetableSyncManager(29).publishTimetable(activity, timetable, true, null,
                        new TimetableResultHandler(activity, 15), new TimetableResultHandler(activity, 16));
                return unit;
             }
          default:
             {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                AlertDialogBuilder.setMessage(builder, R.string.publish_url_description, null, null, 6);
                AlertDialogBuilder.setNegativeButton(builder, cancel, null, 6);
                AlertDialogBuilder.setPositiveButton(builder, R.string.publish_timetable,
                        d -> (kotlin.Unit) new UiActionHandler(25, activity, timetable).invoke(d.getDialog()), 2);
                builder.setCancelable(true);
                builder.setCanceledOnTouchOutside(true);
                builder.show();
                return unit;
             }
       }
    }
}
