/*
 * Dialog action that passes its stored manager, activity, user, file manager, timetable and both
 * callbacks to fetchTimetableData, with false as the second argument.
 */
package app.publish

import android.app.Activity
import app.calendar.db.Timetable
import app.calendar.io.CalendarFileManager
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.google.firebase.auth.FirebaseUser
import app.timetable.sync.TimetableSyncManager
import kotlin.jvm.internal.Ref

internal class TimetableActionHandler(
    private val repository: TimetableSyncManager,
    private val activity: Activity,
    private val preferences: FirebaseUser,
    private val settings: CalendarFileManager,
    private val timetable: Timetable,
    private val flag: Ref.BooleanRef,
    private val onSuccess: Function1<Boolean, Unit>,
    private val onFailure: Function1<Timetable, Unit>
) : Function1<AlertDialogBuilder, Unit> {
    override fun invoke(builder: AlertDialogBuilder) {
        // The flag is read when the action runs, so the value the shared reference holds at that
        // moment is the one passed.
        this.repository.fetchTimetableData(
            this.activity,
            false,
            this.preferences,
            this.settings,
            this.timetable,
            this.flag.element,
            this.onSuccess,
            this.onFailure
        )
    }
}
