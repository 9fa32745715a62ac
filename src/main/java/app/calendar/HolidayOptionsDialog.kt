package app.calendar

import android.app.Activity
import app.calendar.db.Timetable
import app.calendar.io.CalendarFileManager
import com.ixlerex.neo.R
import dialogs.AlertDialogBuilder
import subscription.AccountBinding

/**
 * The region choice of the timetables screen's "get holidays" item: the tapped region's public
 * holidays are subscribed by URL (subscription type 2) and, where the app has school holidays too,
 * its school holidays (type 3). The region's index picks the URL in public_holiday_urls and
 * school_holiday_urls, which hold one URL for each entry of regions.
 */
class HolidayOptionsDialog(
    val binding: AccountBinding,
    val activity: Activity,
    val manager: CalendarFileManager,
    val withSchoolHolidays: Boolean,
    val onLoading: (Boolean) -> Unit,
    val onAdded: (Timetable) -> Unit,
) : (AlertDialogBuilder, Int, CharSequence) -> Unit {

    override fun invoke(dialog: AlertDialogBuilder, index: Int, region: CharSequence) {
        val publicUrls = activity.resources.getStringArray(R.array.public_holiday_urls)
        binding.subscribeHolidays(activity, manager, publicUrls[index], 2, onLoading, onAdded)
        if (withSchoolHolidays) {
            val schoolUrls = activity.resources.getStringArray(R.array.school_holiday_urls)
            binding.subscribeHolidays(activity, manager, schoolUrls[index], 3, onLoading, onAdded)
        }
    }
}
