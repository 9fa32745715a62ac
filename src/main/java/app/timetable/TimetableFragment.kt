/*
 * Base fragment for a paged timetable whose subclasses supply the view mode and a shared load
 * state. onCreateView connects the pager to CalendarPagerAdapter, opens it on today's page and
 * attaches the header and arrow buttons. onRefresh runs on every resume: it drops cached and
 * pending page loads, reposts page setup and restarts a timer that fires each minute. updateHeader
 * derives the header texts and the visible today arrow from selectedDateMillis, and jumpToToday
 * returns the pager to the current date.
 */
package app.timetable

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.calendar.RefreshableFragment
import app.neo.util.TimetableUtils
import app.timetable2.ClickTarget
import app.timetable2.EventBlock
import com.ixlerex.neo.MainActivity
import com.ixlerex.neo.R
import com.ixlerex.neo.databinding.ActivityMainBinding
import com.ixlerex.neo.databinding.FragmentTimetableViewBinding
import com.ixlerex.neo.events.NewEventActivity
import ic.CalendarDate
import dates.DateMath
import prefs.PreferenceKeys
import app.calendar.CalendarBuilder
import app.state.TimetableLoadState
import java.util.Calendar
import java.util.Timer
import java.util.concurrent.TimeUnit

abstract class TimetableFragment : RefreshableFragment(), Refreshable {

    abstract val viewMode: ViewMode
    abstract val loadState: TimetableLoadState
    /**
     * Set in onCreateView and used with !! everywhere, so any method that touches it must run only
     * after the view exists.
     */
    var binding: FragmentTimetableViewBinding? = null
    lateinit var mBindingActivity: ActivityMainBinding

    companion object { const val INITIAL_PAGE = 0 }

    var refreshTimer: Timer? = null
    /**
     * The date the header describes. It is reset to now when the view is created and set from
     * today's page by jumpToToday.
     */
    @JvmField
    var selectedDateMillis = System.currentTimeMillis()
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * True when updateHeader hid both today arrows; jumpToToday then returns false without moving
     * the pager.
     */
    var showingDefault = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTimetableViewBinding.inflate(inflater, container, false)
        // Throws NullPointerException if the host is not a MainActivity, because the header views
        // live in that activity's binding.
        mBindingActivity = (activity as? MainActivity)?.binding ?: throw NullPointerException()

        val firstDayOfWeek = TimetableUtils.getFirstDayOfWeek(context)

        val adapter = CalendarPagerAdapter(this, loadState, firstDayOfWeek)
        binding!!.viewpager?.adapter = adapter
        binding!!.viewpager?.offscreenPageLimit = 1

        selectedDateMillis = System.currentTimeMillis()
        binding!!.viewpager?.addOnPageChangeListener(PageChangeListener(this, 0))
        binding!!.viewpager?.setCurrentItem(
            CalendarPagerAdapter.millisToPage(selectedDateMillis, viewMode, firstDayOfWeek),
            false
        )

        mBindingActivity.header.btnPickDate.setOnClickListener(PickerClickListener(this, 0))
        binding!!.floatingTodayArrowLeft.setOnClickListener(PickerClickListener(this, 1))
        binding!!.floatingTodayArrowRight.setOnClickListener(PickerClickListener(this, 2))

        return binding!!.root
    }

    override fun onDestroyView() {
        // Cancels any load still running and empties the page queues so no result lands on a
        // destroyed view.
        loadState.loadTask?.cancel(true); loadState.loadTask = null
        loadState.pendingPages.clear(); loadState.cache.clear()
        refreshTimer?.cancel(); refreshTimer = null
        System.currentTimeMillis()
        super.onDestroyView()
    }

    override fun onResume() { super.onResume(); onRefresh() }

    override fun onRefresh() {
        loadState.loadTask?.cancel(true); loadState.loadTask = null
        loadState.pendingPages.clear(); loadState.cache.clear()

        // Clearing the cache makes every page load again. The posted runnable runs later on the
        // main thread, after this method returns.
        binding!!.viewpager?.post(CalendarRunnable(this, 0))
        val task = RefreshTimerTask(this)
        // First run at the start of the next minute, then every minute
        val cal = Calendar.getInstance().apply {
            // For example, at 10:15:42.300 the first tick is at 10:16:00.000, then every 60000 ms.
            add(Calendar.MINUTE, 1); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        // onResume refreshes on every resume, so without cancelling the previous timer each resume
        // would add another one.
        refreshTimer?.cancel()
        refreshTimer = Timer().apply {
            scheduleAtFixedRate(task, cal.time, TimeUnit.MINUTES.toMillis(1))
        }

        updateHeader()
    }

    fun updateHeader() {
        val ctx = context ?: return
        val label = WeekLabel.of(
            ctx, selectedDateMillis, viewMode == ViewMode.WEEK
        )
        // In week mode the label's own value is used; otherwise the value comes from
        // DateMath.startOfMonth for the selected date.
        val lastUpdated = if (viewMode == ViewMode.WEEK) label.lastUpdated
        else DateMath.startOfMonth(selectedDateMillis)

        // 1. Build the primary label, optionally with the week number
        var name = label.name
        // When the preference is on (default off), appends ", " plus the week-number string filled
        // with the selected date's WEEK_OF_YEAR.
        if (
            ctx.getSharedPreferences(PreferenceKeys.sharedPrefsName(ctx), Context.MODE_PRIVATE)
                .getBoolean("pref_display_week_number", false)
        ) {
            name += ", " +
                    resources.getString(R.string.week_number_short).format(
                        Calendar.getInstance().apply { timeInMillis = selectedDateMillis }
                            .get(Calendar.WEEK_OF_YEAR)
                    )
        }

        // 2. Build the month sub-label
        var month = CalendarBuilder.formatDate(
            R.string.date_format_month,
            if (viewMode == ViewMode.WEEK && label.dirty) System.currentTimeMillis()
            else lastUpdated
        )
        // Cuts the month text to the configured length; for example, a limit of 3 turns September
        // into Sep.
        val maxMonthChars = resources.getInteger(R.integer.week_view_max_month_characters)
        if (month.length > maxMonthChars) month = month.substring(0, maxMonthChars)

        mBindingActivity.header.tvMonth.text = month
        mBindingActivity.header.txtPickDate.text = name


        // enabled wins over visible, and each shows one arrow; with neither set, both arrows are
        // hidden.
        if (label.enabled) {
            binding!!.floatingTodayArrowRight?.show()
            binding!!.floatingTodayArrowLeft?.hide()
            showingDefault = false

        } else if (label.visible) {
            binding!!.floatingTodayArrowRight?.hide()
            binding!!.floatingTodayArrowLeft?.show()
            showingDefault = false

        } else {
            binding!!.floatingTodayArrowRight?.hide()
            binding!!.floatingTodayArrowLeft?.hide()
            showingDefault = true
        }
    }

    /**
     * Each non-null argument adds one extra, for example minuteOfDay 540 adds EXTRA_MINUTE_OF_DAY
     * = 540. With all arguments null, the editor opens with no extras.
     */
    fun openEventEditor(
        block: EventBlock?,
        target: ClickTarget?,
        date: CalendarDate?,
        minuteOfDay: Int?
    ) {
        val intent = Intent(context, NewEventActivity::class.java)

        block?.let { intent.putExtra("EXTRA_EVENT_ID", it.subject.id) }
        target?.let { intent.putExtra("EXTRA_TIME_INTERVAL", it.event) }
        date?.let { intent.putExtra("EXTRA_CALENDAR_DAY", it.toCalendar().timeInMillis) }
        minuteOfDay?.let { intent.putExtra("EXTRA_MINUTE_OF_DAY", it) }

        startActivity(intent)
    }

    fun jumpToToday(): Boolean {
        // Returns false and does nothing when no arrow is showing or the layout has no pager.
        if (showingDefault || binding!!.viewpager == null) return false
        animatePagerTransition()
        binding!!.viewpager?.setCurrentItem(
            CalendarPagerAdapter.millisToPage(
                System.currentTimeMillis(), viewMode,
                TimetableUtils.getFirstDayOfWeek(
                    context
                )
            )
        )
        // Reads the page back and converts it, so selectedDateMillis holds pageToMillis of today's
        // page rather than the raw current time.
        val idx = binding!!.viewpager?.currentItem
        selectedDateMillis = CalendarPagerAdapter.pageToMillis(
            idx!!, viewMode,
            TimetableUtils.getFirstDayOfWeek(
                context
            )
        )
        updateHeader()
        return true
    }

    fun openCanvasEvent(canvasEvent: EventBlock) {
        (activity as MainActivity).showEventPopup(canvasEvent, null)
    }

    fun animatePagerTransition() {
        binding!!.viewpager
            ?.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    android.R.anim.fade_out
                )
            )
        binding!!.viewpager
            ?.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    android.R.anim.fade_in
                )
            )
    }
}
