/*
 * Handles a pick from a list dialog of the activity's timetables. The chosen index selects a
 * timetable, and a share action for it runs through FeatureGate under the SHARE_SYNC share type.
 * When shareSync is true, TimetableActionHandler gets code 2, which it treats as the
 * publish-as-URL prompt. Otherwise it gets code 1, which publishes the timetable.
 */
package app.timetable3;

import com.ixlerex.neo.timetables.TimetablesActivity;

import premium.FeatureGate;
import app.calendar.db.Timetable;
import dialogs.AlertDialogBuilder;
import settings.AppSettings;
import kotlin.jvm.functions.Function3;
import app.neo.util.TimetableUtils;

public final class SyncShareConfirmListener implements Function3 {
    public final TimetablesActivity activity;
    public final boolean shareSync;

    public SyncShareConfirmListener(TimetablesActivity activity, boolean shareSync) {
        this.activity = activity;
        this.shareSync = shareSync;
    }

    @Override
    public final Object invoke(Object dialogObject, Object indexObject, Object textObject) {
        AlertDialogBuilder dialog = (AlertDialogBuilder) dialogObject;
        int index = (Integer) indexObject;
        CharSequence text = (CharSequence) textObject;
        TimetableUtils.checkParameterIsNotNull(dialog, "<unused var>");
        TimetableUtils.checkParameterIsNotNull(text, "<unused var>");
        TimetablesActivity activity = this.activity;
        // The index is the row position in the dialog's list and must line up with
        // activity.timetables; an index outside the list makes List.get throw.
        Timetable timetable = (Timetable) activity.timetables.get(index);
        if (shareSync) {
            TimetableUtils.checkParameterIsNotNull(timetable, "timetable");
            FeatureGate.runWithFeature(activity, app.calendar.ShareType.SHARE_SYNC, new TimetableActionHandler(activity, timetable, 2));
        } else {
            TimetableUtils.checkParameterIsNotNull(timetable, "timetable");
            FeatureGate.runWithFeature(activity, app.calendar.ShareType.SHARE_SYNC, new TimetableActionHandler(activity, timetable, 1));
        }

        // Returns Unit, as the Kotlin three-argument function type requires.
        return kotlin.Unit.INSTANCE;
    }
}
