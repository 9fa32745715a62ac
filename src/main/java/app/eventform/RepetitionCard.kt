/*
 * Provides an Android card view for editing one repetition rule of a timetable event, keeping the
 * rule's state in a SettingsModel and showing it through many toggled sub-containers. Construction
 * runs in a fixed order: it loads the time intervals, takes the given model or builds a default
 * one from the first interval and the event's dates, inflates and binds every view, and then wires
 * the controls. Spinners, switches, text watchers and click listeners are separate classes that
 * get the card plus a numeric id; they change `model` and then call back into the card's public
 * update and show methods to redraw. `model`, `intervalSet` and `mBinding` are shared by all of
 * these, so no update method may run before the binding exists. A read-only model shows the
 * unsupported pane, dims the time controls and skips almost all wiring.
 */
package app.eventform

import app.eventform.FieldTextWatcher as DiffTextWatcher
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView

import app.calendar.CalendarBuilder

import com.prolificinteractive.materialcalendarview.CalendarDay

import callbacks.DeletionCallback

import app.ui.click.ActionClickListener

import com.ixlerex.neo.R
import com.ixlerex.neo.database.Event
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

import app.widget.util.AppUtils

import app.ui.EventBinding

import app.timetable3.TimetableDialog

import helper.DialogHelper

import app.calendar.ical.CalendarUtils

import app.ui.intervals.TimeInterval
import app.ui.intervals.TimeIntervalSet

import listeners.IndexedItemSelectedListener

import app.attachments.TimeSetListener

import androidx.preference.PreferenceManager

import ic.CalendarDate
import time.TimeOfDay

import app.calendar.db.Timetable

import views.ViewUtils

import select.internal.CursorUtils as DisplayUtils

import app.neo.util.TimetableUtils

import java.util.concurrent.TimeUnit

/**
 * The card's layout is inflated into this FrameLayout; when `initialModel` is null, a default
 * model is built and filled from `initialEventData`.
 */
class RepetitionCard(
    context: Context,
    initialModel: SettingsModel?,
    initialEventData: Timetable?,
) : FrameLayout(context) {
    /**
     * Public field for the Java listeners; no code in this class reads or writes it.
     */
    @JvmField
    var suppressCallbacks: Boolean = false
    @JvmField
    var pendingStartMinutes: Int? = null
    @JvmField
    var pendingEndMinutes: Int? = null
    /**
     * Decides whether `showDateRangePicker` passes the model's start date to the dialog; it is
     * only seeded from `showLabels` when a model is passed in, and otherwise stays false.
     */
    @JvmField
    var startRangeEnabled: Boolean = false
    /**
     * Same as `startRangeEnabled`, but for the end date, seeded from `showGrid`.
     */
    @JvmField
    var endRangeEnabled: Boolean = false
    var deletionHandler: DeletionCallback? = null
    /**
     * This is the card's own flag, not `model.readOnly`; `updateRepetitionVisibility` uses it to
     * show every detail section and hide the "more" button.
     */
    var readOnly = false
    /**
     * Set by `loadEvent` before any other code reads it, so the `!!` uses that follow it depend on
     * that call order.
     */
    var intervalSet: TimeIntervalSet? = null
    /**
     * Holds the popup that `showTimePopup` shows most recently.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Only chooses which array fills the repeat-mode spinner's list; the button text is always
     * taken by `viewMode` from both arrays.
     */
    @JvmField
    var useAlternateRepeatModes: Boolean = false // R.array.repeat_modes_1 を使うか、R.array.repeat_modes_2 を使うか
    @JvmField
    var showAdvanced: Boolean = false
    /**
     * Added to each number-of-days label, so with an offset of 7 the labels run from 8 to 14 days.
     */
    @JvmField
    var numberOffset: Int = 0
    /**
     * Backs the number-of-days adapter and is refilled in place, so the adapter, which is created
     * once, sees the new labels after `notifyDataSetChanged`.
     */
    val numberOfDaysLabels: MutableList<String?> = ArrayList<String?>()
    /**
     * Backs the repeat-mode adapter in the same refill-in-place way as `numberOfDaysLabels`.
     */
    val repeatModeLabels: MutableList<String?> = ArrayList<String?>()
    val numberOfOptionsForNumberOfDays: Int = 7
    @JvmField
    var model: SettingsModel? = null

    /** The model for the Java callers (model is a field for the card's Java listeners). */
    fun getModel(): SettingsModel? = model
    /**
     * The timetable entry that supplies the start and end dates and the uid used to look up the
     * preferred event; it may be null.
     */
    var eventData: Timetable? = null
    lateinit var mBinding: EventBinding

    /** The same binding for the card's Java listeners, null until the views are looked up. */
    @JvmField
    var binding: EventBinding? = null

    /**
     * The steps below must keep this order: the intervals and model come first, then the binding,
     * because every later update reads both.
     */
    init {
        model = initialModel
        eventData = initialEventData
        // `loadEvent` has to run before the default model is built, because that build reads the
        // first interval from `intervalSet`.
        loadEvent()
        val existingModel = model
        if (existingModel == null) {
            model = SettingsModel.createDefault()
            // A new model takes its start and end times from the first interval, for example 08:00
            // to 09:30 becomes 480 and 570 minutes.
            if (intervalSet!!.intervals.size > 0) {
                model!!.startTime = TimeOfDay((intervalSet!!.intervals[0] as TimeInterval).start.toMinutes())
                model!!.endTime = TimeOfDay((intervalSet!!.intervals[0] as TimeInterval).end.toMinutes())
            }
            // Only a freshly built model takes the event's dates; a model that was passed in keeps
            // its own and only seeds the two range flags.
            loadFromEvent()
        } else {
            startRangeEnabled = existingModel.showLabels
            endRangeEnabled = existingModel.showGrid
        }

        // The view is inflated with attachToRoot false and then added explicitly, so it becomes
        // the only direct child of this card.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.content_new_event_repetition_card, this, false)
        addView(view)

        // Every view of the card is required; a missing one fails with its resource name
        fun <T : View> requireView(id: Int): T =
            androidx.viewbinding.ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        mBinding = EventBinding(
            requireView(R.id.atv_location_diff),
            requireView(R.id.atv_teacher_diff),
            requireView(R.id.atv_type_diff),
            requireView(R.id.btn_all_day),
            requireView(R.id.btn_cycle_pattern_delete),
            requireView(R.id.btn_cycle_pattern_no_occurrence),
            requireView(R.id.btn_cylce_pattern_occurrence),
            requireView(R.id.btn_select_days),
            requireView(R.id.btn_spinner_number_of_days),
            requireView(R.id.btn_spinner_repeat_mode),
            requireView(R.id.btn_time_end),
            requireView(R.id.btn_time_end_multiple_days),
            requireView(R.id.btn_time_start),
            requireView(R.id.card_content_supported),
            requireView(R.id.card_content_unsupported),
            requireView(R.id.cb_day_off),
            requireView(R.id.container_time),
            requireView(R.id.iv_card_overflow_menu),
            requireView(R.id.iv_time_icon),
            requireView(R.id.repetition_container_cyclic),
            requireView(R.id.repetition_container_every_two_weeks),
            requireView(R.id.repetition_container_every_x_weeks),
            requireView(R.id.repetition_container_more_end),
            requireView(R.id.repetition_container_more_end_content),
            requireView(R.id.repetition_container_more_end_default),
            requireView(R.id.repetition_container_more_location),
            requireView(R.id.repetition_container_more_start),
            requireView(R.id.repetition_container_more_start_content),
            requireView(R.id.repetition_container_more_start_default),
            requireView(R.id.repetition_container_more_teacher),
            requireView(R.id.repetition_container_more_type),
            requireView(R.id.repetition_container_once),
            requireView(R.id.repetition_container_several_times),
            requireView(R.id.repetition_container_weekly),
            requireView(R.id.spinner_day_of_week_every_two_weeks),
            requireView(R.id.spinner_day_of_week_weekly),
            requireView(R.id.spinner_every_two_weeks_options),
            requireView(R.id.spinner_every_x_weeks_number),
            requireView(R.id.spinner_number_of_days),
            requireView(R.id.spinner_repeat_mode),
            requireView(R.id.switch_end),
            requireView(R.id.switch_location),
            requireView(R.id.switch_start),
            requireView(R.id.switch_teacher),
            requireView(R.id.switch_type),
            requireView(R.id.time_container_multiple_days),
            requireView(R.id.time_container_multiple_days_end_time),
            requireView(R.id.tv_btn_more),
            requireView(R.id.tv_cycle_pattern),
            requireView(R.id.tv_date_cyclic),
            requireView(R.id.tv_date_end),
            requireView(R.id.tv_date_every_x_weeks),
            requireView(R.id.tv_date_once),
            requireView(R.id.tv_date_start),
            requireView(R.id.tv_number_of_days_prefix),
            requireView(R.id.tv_several_dates),
            requireView(R.id.tv_time_end_prefix),
            requireView(R.id.tv_time_end_prefix_multiple_days),
            requireView(R.id.tv_time_start_prefix)
        )
        // Copies the binding into the nullable field used by the Java listeners; before this point
        // that field is null.
        binding = mBinding

        // A read-only model switches the card to the unsupported pane and dims the time controls,
        // which then stay visible but cannot be clicked.
        val unsupported = model!!.readOnly
        val supported = !unsupported
        ViewUtils.setVisible(mBinding.cardContentUnsupported, unsupported)
        ViewUtils.setVisible(mBinding.cardContentSupported, supported)
        if (!supported) {
            mBinding.ivTimeIcon.setAlpha(0.5f)
            mBinding.spinnerNumberOfDays.setClickable(false)
            val disabledViews = arrayOf<TextView>(
                mBinding.btnTimeStart,
                mBinding.btnTimeEnd,
                mBinding.tvTimeEndPrefix,
                mBinding.tvTimeStartPrefix,
                mBinding.btnAllDay,
                mBinding.tvNumberOfDaysPrefix,
                mBinding.tvTimeEndPrefixMultipleDays,
                mBinding.btnTimeEndMultipleDays,
                mBinding.btnSpinnerNumberOfDays
            )
            for (disabledView in disabledViews) {
                disabledView.setAlpha(0.5f)
                disabledView.setClickable(false)
            }
        }

        // All editing wiring is skipped for a read-only model; only the overflow menu and the time
        // display are set up after this block.
        if (!model!!.readOnly) {
            updateRepetitionVisibility()
            setupRepeatModeSpinner()
            updateRepeatModeVisibility()
            setupDayOfWeekSpinners()

            // Every x weeks: 2 to 6 weeks, plus the model's own value if it is larger
            val weeksFormatTemplate = getResources().getString(R.string.x_weeks_decimal)
            // Spinner entries 0 to 4 cover 2 to 6 weeks; a larger model value adds a sixth entry.
            // For example, 8 weeks gives six entries, and entry 5 reads "8 weeks" and is selected.
            val customWeeks = if (model!!.everyXWeeks > 6) model!!.everyXWeeks else -1
            val extraOption = if (customWeeks != -1) 1 else 0
            val weekOptions = arrayOfNulls<String>(extraOption + 5)
            for (weeks in 2..6) {
                weekOptions[weeks - 2] = String.format(weeksFormatTemplate, weeks)
            }
            if (customWeeks != -1) {
                weekOptions[extraOption + 4] = String.format(weeksFormatTemplate, customWeeks)
            }
            val weeksAdapter = ArrayAdapter<String?>(getContext(), R.layout.spinner_item, weekOptions)
            weeksAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            mBinding.spinnerEveryXWeeksNumber.setAdapter(weeksAdapter)
            if (customWeeks != -1) {
                mBinding.spinnerEveryXWeeksNumber.setSelection(extraOption + 4)
            } else if (model!!.everyXWeeks >= 2) {
                mBinding.spinnerEveryXWeeksNumber.setSelection(model!!.everyXWeeks - 2)
            }
            mBinding.spinnerEveryXWeeksNumber.setOnItemSelectedListener(
                ModelItemSelectedListener(customWeeks, weekOptions, this)
            )

            val twoWeeksAdapter = ArrayAdapter.createFromResource(
                getContext(),
                R.array.every_two_weeks_options,
                R.layout.spinner_item
            )
            twoWeeksAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            mBinding.spinnerEveryTwoWeeksOptions.setAdapter(twoWeeksAdapter)
            // The stored option index is turned into a spinner position that depends on the
            // preference: when "pref_inverse_a_b_week_a_even" is false, 0 and 1 swap places; when
            // it is true, or for any other index, the value is used as it is.
            var twoWeeksOption = model!!.everyTwoWeeksOption
            val inverseWeeks = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("pref_inverse_a_b_week_a_even", false)
            if (twoWeeksOption == 0 && !inverseWeeks) {
                twoWeeksOption = 1
            } else if (twoWeeksOption == 1 && !inverseWeeks) {
                twoWeeksOption = 0
            }
            mBinding.spinnerEveryTwoWeeksOptions.setSelection(twoWeeksOption)
            mBinding.spinnerEveryTwoWeeksOptions.setOnItemSelectedListener(IndexedItemSelectedListener(this, 3))

            setupCheckBoxes()
            updateSelectedDatesText()
            updateDateTexts()

            // Each text field is filled only when its value is non-empty. Each one then gets a
            // watcher with its own index: 2 for type, 0 for location and 1 for teacher.
            if (!DialogHelper.isEmptyText(model!!.differentType)) {
                mBinding.atvTypeDiff.setText(model!!.differentType)
            }
            mBinding.atvTypeDiff.removeTextChangedListener(null)
            mBinding.atvTypeDiff.addTextChangedListener(DiffTextWatcher(this, 2))
            if (!DialogHelper.isEmptyText(model!!.differentLocation)) {
                mBinding.atvLocationDiff.setText(model!!.differentLocation)
            }
            mBinding.atvLocationDiff.removeTextChangedListener(null)
            mBinding.atvLocationDiff.addTextChangedListener(DiffTextWatcher(this, 0))
            if (!DialogHelper.isEmptyText(model!!.differentTeacher)) {
                mBinding.atvTeacherDiff.setText(model!!.differentTeacher)
            }
            mBinding.atvTeacherDiff.removeTextChangedListener(null)
            mBinding.atvTeacherDiff.addTextChangedListener(DiffTextWatcher(this, 1))

            updateCyclePattern()

            // Each click target gets a RepetitionClickListener with a distinct id; 11 and 19 to 23
            // are named in the companion object, and the other values are used directly here.
            mBinding.btnSpinnerRepeatMode.setOnClickListener(RepetitionClickListener(this, 1))
            mBinding.btnSpinnerNumberOfDays.setOnClickListener(RepetitionClickListener(this, 10))
            mBinding.tvBtnMore.setOnClickListener(RepetitionClickListener(this, MENU_ID_MORE))
            mBinding.btnTimeStart.setOnClickListener(RepetitionClickListener(this, 12))
            mBinding.btnAllDay.setOnClickListener(RepetitionClickListener(this, 13))
            mBinding.tvDateOnce.setOnClickListener(RepetitionClickListener(this, 14))
            mBinding.tvDateEveryXWeeks.setOnClickListener(RepetitionClickListener(this, 15))
            mBinding.tvDateCyclic.setOnClickListener(RepetitionClickListener(this, 16))
            mBinding.tvDateStart.setOnClickListener(RepetitionClickListener(this, 17))
            mBinding.tvDateEnd.setOnClickListener(RepetitionClickListener(this, 18))
            mBinding.btnSelectDays.setOnClickListener(RepetitionClickListener(this, 2))
            mBinding.btnTimeEndMultipleDays.setOnClickListener(RepetitionClickListener(this, 3))
            mBinding.btnTimeEnd.setOnClickListener(RepetitionClickListener(this, 4))
            mBinding.btnCyclePatternOccurrence.setOnClickListener(RepetitionClickListener(this, 5))
            mBinding.btnCyclePatternNoOccurrence.setOnClickListener(RepetitionClickListener(this, 6))
            mBinding.btnCyclePatternDelete.setOnClickListener(RepetitionClickListener(this, 7))
            mBinding.repetitionContainerMoreStartDefault.setOnClickListener(RepetitionClickListener(this, 8))
            mBinding.repetitionContainerMoreEndDefault.setOnClickListener(RepetitionClickListener(this, 9))
        }
        // The overflow menu is wired even in read-only mode, so the card can always be reached
        // through it.
        mBinding.ivCardOverflowMenu.setOnClickListener(RepetitionClickListener(this, 0))
        // `updateTimeUi` runs in every mode and, for multi-day rules, also builds the
        // number-of-days spinner.
        updateTimeUi()
    }

    /**
     * Rotates the `days_of_week` array so that it starts at the configured first day. For example,
     * if that day's ordinal is 1, the result is entries 1 to 6 followed by entry 0.
     */
    private val daysArrayOrdered: Array<String?>
        get() {
            val daysOfWeek = arrayOfNulls<String>(7)
            val allDays = resources.getStringArray(R.array.days_of_week)
            for (i in 0..6) {
                val firstDay = TimetableUtils.getFirstBiweeklyDayOfWeek(getContext())
                daysOfWeek[i] = allDays[(firstDay.ordinal + i) % 7]
            }
            return daysOfWeek
        }

    /**
     * Read from preferences each time it is used; it falls back to 60 minutes when
     * "DEFAULT_EVENT_LENGTH" is not set.
     */
    private val defaultEventLengthInMinutes: Int
        get() = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("DEFAULT_EVENT_LENGTH",
            TimeUnit.HOURS.toMinutes(1).toInt())

    /**
     * Toggles only the inner content or input views; the outer section containers are handled by
     * `updateRepetitionVisibility`.
     */
    fun updateSectionVisibility() {
        mBinding.repetitionContainerMoreStartContent.setVisibility(if (model!!.showLabels) VISIBLE else GONE)
        mBinding.repetitionContainerMoreEndContent.setVisibility(if (model!!.showGrid) VISIBLE else GONE)
        mBinding.atvTypeDiff.setVisibility(if (model!!.showTimeline) VISIBLE else GONE)
        mBinding.atvLocationDiff.setVisibility(if (model!!.showNames) VISIBLE else GONE)
        mBinding.atvTeacherDiff.setVisibility(if (model!!.showRoom) VISIBLE else GONE)
    }

    /**
     * Runs only for rules with `firstDay` below 2 whose end is not after their start; it moves the
     * other time by the default length and flashes the button it changed.
     */
    fun adjustTimeByDefaultLength(changeStart: Boolean) {
        if (model!!.firstDay < 2 && model!!.endTime.toMinutes() <= model!!.startTime.toMinutes()) {
            if (changeStart) {
                // The new end is clamped to 1439 (23:59). For example, a start of 1410 plus 60
                // gives 1470, which becomes 1439.
                val newEndTime = model!!.startTime.toMinutes() + this.defaultEventLengthInMinutes
                val max = (TimeUnit.HOURS.toMinutes(24) - 1).toInt()
                model!!.endTime = TimeOfDay(if (newEndTime > max) max else newEndTime)
                ViewUtils.flashView(mBinding.btnTimeEnd)
            } else {
                val newStartTime = model!!.endTime.toMinutes() - this.defaultEventLengthInMinutes
                // The new start is clamped at 0; for example, an end of 30 minus 60 gives −30,
                // which becomes 0 (00:00).
                model!!.startTime = TimeOfDay(if (newStartTime < 0) 0 else newStartTime)
                ViewUtils.flashView(mBinding.btnTimeStart)
            }
        }
    }

    /**
     * Builds the pattern text from the model's character string, where each 'o' becomes the
     * occurrence symbol and every other character becomes the no-occurrence symbol.
     */
    fun updateCyclePattern() {
        val optionsSequence = model!!.cyclePattern.toCharArray()
        var symbols: String? = ""
        for (option in optionsSequence) {
            symbols = symbols + (
                if ('o'.code.toChar() == option
                ) resources.getString(R.string.cycle_pattern_symbol_occurrence)
                else resources.getString(R.string.cycle_pattern_symbol_no_occurrence)
            )
        }
        // The symbol resources are run through `Html.fromHtml` so that their entities become
        // characters; the escaped `\;` and `\,` sequences are turned back into `;` and `,` both
        // before and after that conversion.
        val text: String =
            (if (symbols != null) Html.fromHtml(
                symbols.replace("\\;", ";").replace("\\,", ","),
                Html.FROM_HTML_MODE_LEGACY
            ).toString() else "")
                .replace("\\;", ";")
                .replace("\\,", ",")
        mBinding.tvCyclePattern.setText(text)
        // The pattern is capped at 10 entries, because both add buttons turn off once the length
        // reaches 10. Delete is enabled only while the pattern is non-empty.
        mBinding.btnCyclePatternOccurrence.setEnabled(model!!.cyclePattern.length < 10)
        mBinding.btnCyclePatternNoOccurrence.setEnabled(model!!.cyclePattern.length < 10)
        mBinding.btnCyclePatternDelete.setEnabled(!DialogHelper.isEmptyText(model!!.cyclePattern))
    }

    /**
     * The type selects which model field gives the day: 0 uses `columnCount`, 2 uses `timeFormat`,
     * and any other value uses 0. The same type is handed to the listener.
     */
    fun setupDayOfWeekSpinner(spinner: Spinner, type: Int) {
        val adapter: ArrayAdapter<String?> = ArrayAdapter<String?>(
            getContext(),
            R.layout.spinner_item,
            this.daysArrayOrdered
        )
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        spinner.setAdapter(adapter)

        // Select the model's day, relative to the first day of the week
        val firstDay = TimetableUtils.getFirstBiweeklyDayOfWeek(getContext())
        val day = when (type) {
            0 -> model!!.columnCount
            2 -> model!!.timeFormat
            else -> 0
        }
        // Converts the absolute day index into a position in the rotated list. For example, day 0
        // with a first-day ordinal of 1 gives (0 − 1 + 7) % 7 = 6.
        spinner.setSelection((day - firstDay.ordinal + 7) % 7)

        spinner.setOnItemSelectedListener(FirstDayItemSelectedListener(this, type))
    }

    fun setupDayOfWeekSpinners() {
        setupDayOfWeekSpinner(mBinding.spinnerDayOfWeekWeekly, 0)
        setupDayOfWeekSpinner(mBinding.spinnerDayOfWeekEveryTwoWeeks, 2)
    }

    /**
     * Each detail section is shown when its switch is on, or always when the card's `readOnly` is
     * set; the start section applies only to modes 0 and 2, and the end section only to modes 0,
     * 2, 3 and 4.
     */
    fun updateRepetitionVisibility() {
        mBinding.repetitionContainerMoreStart.setVisibility(if (this.isDailyOrBiweeklyMode) (if (readOnly) VISIBLE else (if (model!!.showLabels) VISIBLE else GONE)) else GONE)
        mBinding.repetitionContainerMoreEnd.setVisibility(if (this.isWeekBasedMode) (if (readOnly) VISIBLE else (if (model!!.showGrid) VISIBLE else GONE)) else GONE)
        mBinding.repetitionContainerMoreType.setVisibility(if (readOnly) VISIBLE else (if (model!!.showTimeline) VISIBLE else GONE))
        mBinding.repetitionContainerMoreLocation.setVisibility(if (readOnly) VISIBLE else (if (model!!.showNames) VISIBLE else GONE))
        mBinding.repetitionContainerMoreTeacher.setVisibility(if (readOnly) VISIBLE else (if (model!!.showRoom) VISIBLE else GONE))
        // A section that does not apply to the current mode counts as shown, so the "more" button
        // appears only while some applicable section is still hidden.
        val allDetailsShown = (model!!.showLabels || !this.isDailyOrBiweeklyMode) &&
                (model!!.showGrid || !this.isWeekBasedMode) &&
                model!!.showNames && model!!.showTimeline && model!!.showRoom

        mBinding.tvBtnMore.setVisibility(if (!readOnly && !allDetailsShown) VISIBLE else GONE)
    }

    /**
     * Builds `numberOfOptionsForNumberOfDays` labels starting at `numberOffset + 1` and adds a
     * three-dots entry at the end; with an offset of 0 that gives "1 day" to "7 days" and then
     * "…".
     */
    fun setupNumberOfDaysSpinner() {
        val dayLabelFormatTemplate = getResources().getString(R.string.x_days_decimal)
        numberOfDaysLabels.clear()
        for (i in 0..<numberOfOptionsForNumberOfDays) {
            numberOfDaysLabels.add(
                String.format(
                    dayLabelFormatTemplate,
                    numberOffset + i + 1
                )
            )
        }
        val threeDots: String = getResources().getString(R.string.three_dots)
        numberOfDaysLabels.add(threeDots)

        // The button shows `firstDay` itself, formatted with the same template, and does not
        // depend on which spinner entry is selected.
        mBinding.btnSpinnerNumberOfDays.setText(
            String.format(dayLabelFormatTemplate, model!!.firstDay)
        )
        // The adapter and listener are created only on the first call; later calls reuse them and
        // only signal that the refilled list has changed.
        if (mBinding.spinnerNumberOfDays.getAdapter() == null) {
            val adapter = ArrayAdapter<String?>(getContext(), R.layout.spinner_item, numberOfDaysLabels)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            mBinding.spinnerNumberOfDays.setAdapter(adapter)
            mBinding.spinnerNumberOfDays.setOnItemSelectedListener(DaysSpinnerListener(this, dayLabelFormatTemplate))
        } else {
            (mBinding.spinnerNumberOfDays.getAdapter() as ArrayAdapter<*>).notifyDataSetChanged()
        }
    }

    fun setupRepeatModeSpinner() {
        val options1 = resources.getStringArray(R.array.repeat_modes_1)
        val options2 = resources.getStringArray(R.array.repeat_modes_2)
        repeatModeLabels.clear()
        repeatModeLabels.addAll(
            listOf(*(if (useAlternateRepeatModes) options2 else options1))
        )

        // `viewMode` 0 to 2 index the first array and 3 or more index the second array shifted by
        // 3, so mode 4 shows `repeat_modes_2[1]`.
        val selectedOption = if (model!!.viewMode <= 2) options1.get(model!!.viewMode) else options2.get(
            model!!.viewMode - 3
        )
        mBinding.btnSpinnerRepeatMode.setText(selectedOption)
        if (mBinding.spinnerRepeatMode.getAdapter() == null) {
            val adapter = ArrayAdapter<String?>(getContext(), R.layout.spinner_item, repeatModeLabels)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            mBinding.spinnerRepeatMode.setAdapter(adapter)
            mBinding.spinnerRepeatMode.setOnItemSelectedListener(
                ChoiceSpinnerListener(
                    this,
                    options1,
                    options2
                )
            )
        } else {
            (mBinding.spinnerRepeatMode.getAdapter() as ArrayAdapter<*>).notifyDataSetChanged()
        }
    }

    /**
     * Each switch gets its checked state before its listener is attached, and each listener gets
     * its own CHECKBOX id.
     */
    fun setupCheckBoxes() {
        updateSectionVisibility()
        mBinding.switchStart.setChecked(model!!.showLabels)
        mBinding.switchStart.setOnCheckedChangeListener(SettingsCheckedListener(this, CHECKBOX_LABELS))
        mBinding.switchEnd.setChecked(model!!.showGrid)
        mBinding.switchEnd.setOnCheckedChangeListener(SettingsCheckedListener(this, CHECKBOX_GRID))
        mBinding.switchType.setChecked(model!!.showTimeline)
        mBinding.switchType.setOnCheckedChangeListener(SettingsCheckedListener(this, CHECKBOX_TIMELINE))
        mBinding.switchLocation.setChecked(model!!.showNames)
        mBinding.switchLocation.setOnCheckedChangeListener(SettingsCheckedListener(this, CHECKBOX_NAMES))
        mBinding.switchTeacher.setChecked(model!!.showRoom)
        mBinding.switchTeacher.setOnCheckedChangeListener(SettingsCheckedListener(this, CHECKBOX_ROOM))
    }

    /**
     * A rule counts as multi-day when `showWeekend` is set or `firstDay` is above 1. In that case
     * the single end-time button is hidden and the multi-day row is shown instead.
     */
    fun updateTimeUi() {
        val multipleDays = model!!.showWeekend || model!!.firstDay > 1

        mBinding.containerTime.setVisibility(if (model!!.showWeekend) GONE else VISIBLE)
        mBinding.btnTimeEnd.setVisibility(if (multipleDays) GONE else VISIBLE)
        mBinding.tvTimeEndPrefix.setVisibility(if (multipleDays) GONE else VISIBLE)
        mBinding.btnAllDay.setVisibility(if (model!!.showWeekend) VISIBLE else GONE)
        mBinding.cbDayOff.setVisibility(if (model!!.showWeekend) VISIBLE else GONE)
        mBinding.btnTimeStart.setText(model!!.startTime.format(context))
        val endTimeText = model!!.endTime.format(context)
        mBinding.btnTimeEnd.setText(endTimeText)
        mBinding.btnTimeEndMultipleDays.setText(endTimeText)

        mBinding.timeContainerMultipleDays.setVisibility(if (multipleDays) VISIBLE else GONE)
        // The multi-day end time appears only for multi-day rules without `showWeekend`; with
        // `showWeekend`, the whole time container is hidden and the all-day button and day-off box
        // take its place.
        mBinding.timeContainerMultipleDaysEndTime.setVisibility(
            if (multipleDays &&
                !model!!.showWeekend
            ) VISIBLE else GONE
        )
        mBinding.cbDayOff.setChecked(model!!.showTimes)

        mBinding.cbDayOff.setOnCheckedChangeListener(SettingsCheckedListener(this, CHECKBOX_ALL_DAY))
        // The number-of-days spinner is built only when the multi-day row is visible.
        if (multipleDays) {
            setupNumberOfDaysSpinner()
        }
    }

    fun setDeletionCallback(deletionCallback: DeletionCallback) {
        deletionHandler = deletionCallback
    }

    /**
     * With `refresh` false, only the reference is stored; with true, the model takes the event's
     * dates, and for an editable model the sections are redrawn and both date fields flash.
     */
    fun setEventData(eventData: Timetable?, refresh: Boolean) {
        this.eventData = eventData
        if (refresh) {
            loadFromEvent()
            if (!model!!.readOnly) {
                updateRepetitionVisibility()
                setupCheckBoxes()
                updateDateTexts()

                ViewUtils.flashView(mBinding.tvDateStart)
                ViewUtils.flashView(mBinding.tvDateEnd)
            }
        }
    }

    /**
     * The month is passed straight to DatePickerDialog, which counts months from 0.
     */
    fun showDatePicker(pickerType: DatePickerType, year: Int, month: Int, day: Int) {
        DatePickerDialog(
            getContext(),
            DatePickedListener(pickerType, this),
            year,
            month,
            day
        ).show()
    }

    /**
     * Does nothing without event data. Each date bound is passed in milliseconds only when its
     * range flag is on; otherwise null is passed.
     */
    fun showDateRangePicker() {
        val currentEventData = eventData
        if (currentEventData != null) {
            val listener = ModelChangeListener(this)
            val startMillis = model?.headerColor?.toDate()?.time
            val endMillis = model?.todayColor?.toDate()?.time
            TimetableDialog(
                getContext(),
                listener
            )
                .createDialog(
                    currentEventData,
                    true,
                    (if (startRangeEnabled) startMillis else null),
                    (if (endRangeEnabled) endMillis else null)
                )
        }
    }

    /**
     * True for `viewMode` 0, 2, 3 and 4; these modes show the end-date section.
     */
    val isWeekBasedMode: Boolean
        get() {
            val viewMode = model!!.viewMode
            return viewMode == 0 || viewMode == 2 || viewMode == 3 || viewMode == 4
        }

    /**
     * True only for `viewMode` 0 and 2; these modes show the start-date section.
     */
    val isDailyOrBiweeklyMode: Boolean
        get() {
            val viewMode = model!!.viewMode
            return viewMode == 0 || viewMode == 2
        }

    /**
     * Always replaces `intervalSet` with a new default set. The preferred event is looked up by
     * the event data's uid, or by null when there is no event data.
     */
    fun loadEvent() {
        intervalSet = TimeIntervalSet.createDefault()
        val repository = AppUtils.getRepository(context)
        val e: Event? = repository.findPreferredEvent(
            (if (eventData != null) eventData!!.uid else null),
            true,
            null
        )
        if (e != null) {
            intervalSet!!.loadFromEvent(e)
        } else {
            // When no event is found, a single default interval is added, so the set is never left
            // empty in this case.
            intervalSet!!.intervals.add(TimeInterval.createDefault())
        }
    }

    /**
     * Opens with the current start or end hour and minute, in 24-hour format when the device
     * setting asks for it.
     */
    fun showTimePicker(isStartTime: Boolean) {
        TimePickerDialog(
            context, TimeSetListener(this, isStartTime), if (isStartTime) model!!.startTime.hour else model!!.endTime.hour,
            if (isStartTime) model!!.startTime.minute else model!!.endTime.minute,
            ViewUtils.is24HourFormat(context)
        ).show()
    }

    /**
     * Splits the model into atomic rules, turns each into iCal together with a fresh EventData,
     * expands its occurrences within the visible month's bounds, and marks every resulting date as
     * selected. Earlier selections are not cleared here.
     */
    fun markCalendarDates(materialCalendarView: MaterialCalendarView, visibleMonth: CalendarDate) {
        val atomicModels = AppUtils.decomposeRepetition(model!!)
        val result = ArrayList<CalendarDate>()
        for (atomicModel in atomicModels) {
            val context = getContext()
            val firstDay = TimetableUtils.getFirstBiweeklyDayOfWeek(getContext())
            val weekStart = TimetableUtils.getFirstDayOfWeek2(getContext())
            val monthBounds = CalendarBuilder.getMonthBounds(visibleMonth)
            val ical = CalendarUtils.atomicModelToIcal(atomicModel, EventData(), firstDay, weekStart)
            // A rule that cannot be converted, or a month without both bounds, adds no dates.
            val occurrences = if (ical != null) {
                val start = monthBounds.first
                val end = monthBounds.second
                val events = if (start != null && end != null) {
                    common.getEventOccurrences(context, null, ical, start, end, "")
                } else {
                    ArrayList()
                }
                CalendarBuilder.collectOccurrences(events)
            } else {
                ArrayList()
            }
            result.addAll(CalendarBuilder.toCalendarDates(occurrences))
        }
        for (date in result) {
            // CalendarDay receives CalendarDate's month plus one.
            materialCalendarView.setDateSelected(
                CalendarDay.from(
                    date.year,
                    date.month + 1,
                    date.day
                ), true
            )
        }
    }

    /**
     * The two flags describe mutually exclusive cases: a multi-day rule without `showWeekend`, or
     * a rule with `firstDay` exactly 1 and `showWeekend` set. Together they decide which popup
     * rows appear.
     */
    fun showTimePopup(anchorView: View) {
        val onlyOneDurationEnabled = model!!.firstDay > 1 && !model!!.showWeekend
        val multipleDurationsEnabled = model!!.firstDay == 1 && model!!.showWeekend

        val popupView = View.inflate(this.context, R.layout.popup_time_from, null)

        // Time intervals
        if (!onlyOneDurationEnabled) {
            val container = popupView.findViewById<LinearLayout>(R.id.container_time_intervals)
            var index = 0
            while (index < intervalSet!!.intervals.size) {
                val interval = intervalSet!!.intervals[index] as TimeInterval
                val value = interval.start.format(
                    this.context
                ) + "   -   " + interval.end.format(this.context)
                val row: View = View.inflate(this.context, R.layout.popup_time_from_row, null)
                (row.findViewById<View?>(R.id.tv_interval) as TextView).text = value
                (row.findViewById<View?>(R.id.tv_interval_label) as TextView).text =
                    interval.order.toString()
                // Only the first row gets a 6 dp top padding.
                if (index == 0) {
                    row.setPadding(0, DisplayUtils.dpToPx(6f), 0, 0)
                }
                container.addView(row)
                row.findViewById<View>(R.id.v_interval_click_area)
                    .setOnClickListener(ActionClickListener(12, this, interval))
                index++
            }
        } else {
            popupView.findViewById<View>(R.id.module_time_intervals).setVisibility(View.GONE)
        }
        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow!!.setOutsideTouchable(true)
        popupWindow!!.setFocusable(true)

        // The popup is placed at the anchor's on-screen position and shifted 16 dp to the left,
        // with its top aligned to the anchor.
        val location = ViewUtils.getRectOnScreen(anchorView)
        popupWindow!!.setAnimationStyle(android.R.style.Animation_Dialog)
        val offset = DisplayUtils.dpToPx(16f)
        popupWindow!!.showAtLocation(anchorView, Gravity.NO_GRAVITY, location.left - offset, location.top)

        popupView.findViewById<View>(R.id.row_select_time)
            .setOnClickListener(RepetitionClickListener(this, ID_POPUP_FROM_SELECT_TIME))
        popupView.findViewById<View>(R.id.row_edit_time_intervals)
            .setOnClickListener(RepetitionClickListener(this, ID_POPUP_FROM_INTERVAL))
        // The one-day row is shown in either flagged case. The all-day row is hidden only when
        // multiple durations apply, and the multi-day row is hidden only when one duration
        // applies.
        val oneDay = popupView.findViewById<View>(R.id.row_one_day)
        ViewUtils.setVisible(oneDay, onlyOneDurationEnabled || multipleDurationsEnabled)
        oneDay.setOnClickListener(RepetitionClickListener(this, ID_POPUP_FROM_ONE_DAY))
        val allDay = popupView.findViewById<View>(R.id.row_all_day)
        ViewUtils.setVisible(allDay, !multipleDurationsEnabled)
        allDay.setOnClickListener(RepetitionClickListener(this, ID_POPUP_FROM_ALL_DAY))
        val multipleDays = popupView.findViewById<View>(R.id.row_multiple_days_long)
        ViewUtils.setVisible(multipleDays, !onlyOneDurationEnabled)
        multipleDays.setOnClickListener(RepetitionClickListener(this, ID_POPUP_FROM_MULTIPLE_DAYS))
    }

    /**
     * Leaves the model untouched when `eventData` is null. Otherwise, a non-null start or end time
     * turns the matching flag on and stores that date, and a null one turns the flag off but keeps
     * the old date.
     */
    fun loadFromEvent() {
        if (eventData != null) {
            if (eventData!!.startTime != null) {
                model!!.showLabels = true
                model!!.headerColor = CalendarDate.fromMillis(eventData!!.startTime!!)
            } else {
                model!!.showLabels = false
            }
            if (eventData!!.endTime != null) {
                model!!.showGrid = true
                model!!.todayColor = CalendarDate.fromMillis(eventData!!.endTime!!)
            } else {
                model!!.showGrid = false
            }
        }
    }

    /**
     * Formats all five model dates with the day-month-year pattern, whether or not their sections
     * are visible.
     */
    fun updateDateTexts() {
        mBinding.tvDateOnce.setText(CalendarBuilder.formatDate(R.string.date_format_day_month_year, model!!.defaultColor.toDate().time))
        mBinding.tvDateEveryXWeeks.setText(CalendarBuilder.formatDate(R.string.date_format_day_month_year, model!!.lineColor.toDate().time))
        mBinding.tvDateCyclic.setText(CalendarBuilder.formatDate(R.string.date_format_day_month_year, model!!.textColor.toDate().time))
        mBinding.tvDateStart.setText(CalendarBuilder.formatDate(R.string.date_format_day_month_year, model!!.headerColor.toDate().time))
        mBinding.tvDateEnd.setText(CalendarBuilder.formatDate(R.string.date_format_day_month_year, model!!.todayColor.toDate().time))
    }

    /**
     * Exactly one container is shown for each `viewMode` from 0 to 5. `updateRepetitionVisibility`
     * then applies the switches and `readOnly` to the detail sections.
     */
    fun updateRepeatModeVisibility() {
        mBinding.repetitionContainerWeekly.setVisibility(if (model!!.viewMode == 0) VISIBLE else GONE)
        mBinding.repetitionContainerOnce.setVisibility(if (model!!.viewMode == 1) VISIBLE else GONE)
        mBinding.repetitionContainerEveryTwoWeeks.setVisibility(if (model!!.viewMode == 2) VISIBLE else GONE)
        mBinding.repetitionContainerEveryXWeeks.setVisibility(if (model!!.viewMode == 3) VISIBLE else GONE)
        mBinding.repetitionContainerCyclic.setVisibility(if (model!!.viewMode == 4) VISIBLE else GONE)
        mBinding.repetitionContainerSeveralTimes.setVisibility(if (model!!.viewMode == 5) VISIBLE else GONE)

        mBinding.repetitionContainerMoreStart.setVisibility(if (this.isDailyOrBiweeklyMode) VISIBLE else GONE)
        mBinding.repetitionContainerMoreEnd.setVisibility(if (this.isWeekBasedMode) VISIBLE else GONE)
        updateRepetitionVisibility()
    }

    fun updateSelectedDatesText() {
        // A null event list counts as zero and shows the "no dates selected" text; otherwise the
        // count is put into the format string.
        val selectedDatesCount: Int = if (model!!.events != null) model!!.events?.size ?: 0 else 0
        val message: String?
        if (selectedDatesCount == 0) {
            message = getResources().getString(R.string.no_dates_selected)
        } else {
            val formatString: String = getResources().getString(R.string.number_of_dates_selected)
            message = String.format(formatString, selectedDatesCount)
        }
        mBinding.tvSeveralDates.setText(message)
    }

    /**
     * The CHECKBOX ids go to SettingsCheckedListener. `MENU_ID_MORE` and the popup ids go to
     * RepetitionClickListener, and they sit beside the literal ids 0 to 18 used in `init`, so new
     * ids must not collide with them.
     */
    companion object {
        // Card Ids
        /** Index of the first entry of the card's spinners. */
        const val INITIAL_INDEX: Int = 0
        const val CHECKBOX_ALL_DAY: Int = 0
        private const val CHECKBOX_LABELS = 1
        private const val CHECKBOX_GRID = 2
        private const val CHECKBOX_TIMELINE = 3
        private const val CHECKBOX_NAMES = 4
        private const val CHECKBOX_ROOM = 5
        private const val MENU_ID_MORE = 11
        private const val ID_POPUP_FROM_SELECT_TIME = 19
        private const val ID_POPUP_FROM_INTERVAL = 20
        private const val ID_POPUP_FROM_ONE_DAY = 21
        private const val ID_POPUP_FROM_ALL_DAY = 22
        private const val ID_POPUP_FROM_MULTIPLE_DAYS = 23
    }
}
