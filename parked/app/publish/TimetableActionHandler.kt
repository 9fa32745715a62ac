package app.publish

import android.app.Activity
import app.calendar.db.Timetable
import app.calendar.io.CalendarFileManager
import dialogs.AlertDialogBuilder
import app.prefs.PreferenceStore
import app.timetable.sync.TimetableSyncManager
import kotlin.jvm.internal.Ref

internal class TimetableActionHandler(
    private val repository: TimetableSyncManager,
    private val activity: Activity,
    private val preferences: PreferenceStore,
    private val settings: CalendarFileManager,
    private val timetable: Timetable,
    private val flag: Ref.BooleanRef,
    private val onSuccess: Function1<Any, Any?>,
    private val onFailure: Function1<Any?, Any?>
) : Function1<AlertDialogBuilder, Unit> {
    /**
     * The flag is read here, when the dialog action runs, so changes made after construction still
     * take effect.
     */
    override fun invoke(builder: AlertDialogBuilder) {
        // The second argument is always false from this handler.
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
