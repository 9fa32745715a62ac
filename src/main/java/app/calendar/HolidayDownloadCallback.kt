package app.calendar

import android.content.Context
import app.calendar.db.Timetable
import app.calendar.io.CalendarFileManager
import com.ixlerex.neo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import subscription.AccountBinding
import toast.ToastUtils
import java.io.File

/**
 * Receives the calendar file downloaded from [url] for a subscription of type [subType] (1 by URL,
 * 2 public and 3 school holidays) and imports it as a new subscribed timetable, with its entries
 * marked as days off when [markDaysOff] is set. A failed download of a subscription by URL shows the
 * address dialog again with the reason; of holidays, an error message.
 */
class HolidayDownloadCallback(
    private val binding: AccountBinding,
    private val context: Context,
    private val manager: CalendarFileManager,
    private val url: String,
    private val markDaysOff: Boolean,
    private val onLoading: (Boolean) -> Unit,
    private val onAdded: (Timetable) -> Unit,
    private val subType: Int = 1
) : (File?, Boolean) -> Unit {
    override fun invoke(file: File?, notFound: Boolean) {
        if (file == null) {
            onLoading(false)
            if (subType == 1) {
                binding.subscribe(context, manager, url, markDaysOff, notFound, !notFound, onLoading, onAdded)
            } else {
                ToastUtils.show(R.string.error_occurred)
            }
            return
        }
        val onResult: (Boolean) -> Unit = { imported ->
            onLoading(false)
            if (!imported) {
                ToastUtils.show(R.string.no_calendar_data_found)
            }
        }
        binding.job = GlobalScope.launch(Dispatchers.Main) {
            SaveTimetableJob(manager, file, markDaysOff, url, subType, context, onAdded, onResult, null).invoke(this, null)
        }
    }
}
