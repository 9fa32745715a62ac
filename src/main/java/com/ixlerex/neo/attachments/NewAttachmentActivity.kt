/*
 * Drives a screen that creates or edits one timetable item of type 1, 2 or 3 (titled exercise,
 * exam or note), together with its pictures, recordings and reminders. onCreate binds the layout,
 * loads the item from saved state, the repository or fresh defaults, snapshots it into
 * originalItem and wires listener objects built around this activity. Edits land in item and the
 * notifications list, and hasUnsavedChanges compares those against their originals. saveItem
 * writes reminders, can create a linked appointment, saves the item, requests a sync and returns
 * the row id. onDestroy deletes the files queued for removal.
 */
package com.ixlerex.neo.attachments

import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.action.UiActionHandler as DaoAction
import app.attachments.AppDirectories
import app.attachments.AttachmentActionListener
import app.attachments.AttachmentCalendarListener
import app.attachments.AttachmentModification
import app.attachments.AttachmentPickCallback
import app.attachments.AttachmentType
import app.attachments.AverageGradeCalculator
import app.attachments.EventKey as BooleanFlagData
import app.attachments.AttachmentActionHandler as DateTimeClickListener
import app.attachments.AttachmentField as FieldMode
import app.attachments.FieldTextWatcher
import app.attachments.DateTimeClickListener as NotificationItemListener
import app.attachments.PopupShowClickListener
import app.attachments.TimeSetListener
import app.attachments.TimetableMenuListener
import app.debug.BaseTimetableActivity
import app.ui.ContentBinding
import app.calendar.ical.CalendarUtils
import app.ui.click.ActionClickListener
import app.clusters.AttachmentIterator as EventKey
import app.neo.util.TimetableUtils.createEventFromICal
import common.getEventOccurrences
import app.neo.util.TimetableUtils.getFirstBiweeklyDayOfWeek
import app.neo.util.TimetableUtils.getFirstDayOfWeek
import com.ixlerex.neo.database.AppDatabase
import common.getTimetableIcon
import app.timetable.sync.TimetableSyncManager.Companion.buildTimetableChoices as getTimetableSelection
import app.neo.util.TimetableUtils.setChipIcon as setupChipIconWithInitials
import androidx.core.content.ContextCompat as CompatUtils
import app.calendar.db.AttachmentNotification
import app.calendar.db.TimetableTemplateDao as AttachmentNotificationDaoImpl
import app.calendar.db.EventLoader as IdQuery
import app.calendar.db.EventQueryTask as NotificationQuery
import ic.CalendarDate
import time.TimeOfDay
import dialogs.AlertDialogBuilder
import app.calendar.CalendarBuilder as DateUtils
import app.ui.listeners.DispatchingClickListener
import app.eventform.*
import app.eventform.EventData
import biweekly.property.Uid as UidGenerator
import com.google.android.flexbox.FlexboxLayout.LayoutParams as ThumbnailLayoutParams
import logging.ErrorLogger as Logger
import app.holders.AccountBinding as BooleanOptionData
import androidx.core.util.Pair as AttachmentDateHolder
import select.internal.CursorUtils as PlatformUtils
import app.calendar.db.Timetable
import scheduling.SyncScheduler
import settings.AppSettings
import app.util.rescheduleNotifications
import app.widget.util.AppUtils
import android.widget.CompoundButton
import app.timetable.sync.TimetableSyncManager
import text.StringUtils
import toast.ToastUtils
import views.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.ixlerex.neo.R
import com.ixlerex.neo.database.Event
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.TreeMap

class NewAttachmentActivity : BaseTimetableActivity() {
    /**
     * Holds the same object as binding. onCreate assigns it right after building binding, so
     * neither may be read before that point.
     */
    lateinit var mBinding: TimetableSyncManager

    /** The screen's binding holder; the Java listeners read it as binding or as mBinding (both set in onCreate). */
    lateinit var binding: TimetableSyncManager

    /**
     * The working copy being edited. For an existing row it holds loadedItem.copy(), and every
     * edit on this screen lands here until saveItem writes it.
     */
    lateinit var item: Event
    /**
     * Baseline for hasUnsavedChanges. On first creation the snapshot is taken after the linked
     * event and date are applied, so those do not count as changes. After recreation it comes back
     * from the saved state.
     */
    var originalItem: Event? = null

    /**
     * Timed events of type 0, grouped by title. The keys feed the event chip's popup. The list
     * stored under the linked title drives markEventDays, findEventCluster and hasEventDates.
     */
    lateinit var eventClusters: TreeMap<String, MutableList<Event>>
    /**
     * Read only by bindDateRange, which expects first to hold a Date when set. A null holder or a
     * null first leaves the date and hours views untouched.
     */
    @JvmField
    var dateRange: AttachmentDateHolder<*, *>? = null

    /**
     * True when the intent carried no EXTRA_ITEM_ID. It decides whether saveItem reports a
     * creation or an edit, whether the create-appointment switch is offered, and whether
     * attachments and reminders are loaded.
     */
    @JvmField
    var isNewItem: Boolean = false
    /**
     * Edge length in pixels of each square picture thumbnail. It is computed once in onCreate
     * before any picture view is added.
     */
    var thumbnailSize: Int = 0
    /**
     * The running grade-average computation. It is cancelled before a new one starts and again in
     * onStop.
     */
    var gradeAverageJob: Job? = null

    @JvmField
    val attachedPictures = ArrayList<String>()
    /**
     * Picture file names that onDestroy deletes from AppDirectories.picturesDir. The delete action
     * adds all of the item's pictures here.
     */
    @JvmField
    val newPictureFiles = ArrayList<String>()
    /**
     * Names of recordings imported during this session through onActivityResult.
     */
    @JvmField
    val newRecordingFiles = ArrayList<String>()
    /**
     * Recording file names that onDestroy deletes from AppDirectories.recordingsDir. The delete
     * action adds all of the item's recordings here.
     */
    @JvmField
    val recordingFiles = ArrayList<String>()
    /**
     * Current reminder list, including entries flagged isDeleted that saveItem still has to remove
     * from the database. It is written to and restored from the instance state.
     */
    @JvmField
    val notifications = ArrayList<BooleanFlagData>()
    /**
     * Reminders as first loaded. hasUnsavedChanges compares them with notifications element by
     * element, so order matters, as with any ArrayList equality.
     */
    val originalNotifications = ArrayList<BooleanFlagData>()

    /**
     * Created lazily, so the picker object only comes into being when a non-recording activity
     * result first arrives.
     */
    @JvmField val easyImage = lazy { fileshare.ShareRequest(this) }

    // Activity lifecycle callbacks
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the views of the layout, failing on the first missing one
        val view = layoutInflater.inflate(R.layout.activity_new_item, null, false)
        // Each required child is looked up under svContent. A missing one throws
        // NullPointerException naming the resource, so a layout mismatch fails at startup rather
        // than as a later null.
        run {
            val content = StringUtils.findChildViewById<View>(view, R.id.svContent)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.svContent)
                )

            // Typed Nothing, so every elvis branch below type-checks as the non-null view type.
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(id))

            val btnAddNotification = StringUtils.findChildViewById(content, R.id.btn_add_notification) as LinearLayout?
                ?: missingView(R.id.btn_add_notification)
            val btnStartAudioRecording =
                StringUtils.findChildViewById(content, R.id.btn_start_audio_recording) as LinearLayout?
                    ?: missingView(R.id.btn_start_audio_recording)
            val btnTakePicture = StringUtils.findChildViewById(content, R.id.btn_take_picture) as LinearLayout?
                ?: missingView(R.id.btn_take_picture)
            val btnTimeEnd = StringUtils.findChildViewById(content, R.id.btn_time_end) as TextView?
                ?: missingView(R.id.btn_time_end)
            val btnTimeStart = StringUtils.findChildViewById(content, R.id.btn_time_start) as TextView?
                ?: missingView(R.id.btn_time_start)
            val chipEvent = StringUtils.findChildViewById(content, R.id.chip_event) as Chip?
                ?: missingView(R.id.chip_event)
            val chipTime = StringUtils.findChildViewById(content, R.id.chip_time) as Chip?
                ?: missingView(R.id.chip_time)
            val chipTimetable = StringUtils.findChildViewById(content, R.id.chip_timetable) as Chip?
                ?: missingView(R.id.chip_timetable)
            val containerCreateEvent =
                StringUtils.findChildViewById(content, R.id.container_create_event) as LinearLayout?
                    ?: missingView(R.id.container_create_event)
            val containerNotifications =
                StringUtils.findChildViewById(content, R.id.container_notifications) as LinearLayout?
                    ?: missingView(R.id.container_notifications)
            val containerPictures = StringUtils.findChildViewById(content, R.id.container_pictures) as FlexboxLayout?
                ?: missingView(R.id.container_pictures)
            val containerRecordings =
                StringUtils.findChildViewById(content, R.id.container_recordings) as LinearLayout?
                    ?: missingView(R.id.container_recordings)
            val containerSchoolGrade =
                StringUtils.findChildViewById(content, R.id.container_school_grade) as LinearLayout?
                    ?: missingView(R.id.container_school_grade)
            val containerTime = StringUtils.findChildViewById(content, R.id.container_time) as LinearLayout?
                ?: missingView(R.id.container_time)
            val etDescription = StringUtils.findChildViewById(content, R.id.et_description) as EditText?
                ?: missingView(R.id.et_description)
            val etSchoolGrade = StringUtils.findChildViewById(content, R.id.et_school_grade) as EditText?
                ?: missingView(R.id.et_school_grade)
            val etSchoolGradeWeight =
                StringUtils.findChildViewById(content, R.id.et_school_grade_weight) as EditText?
                    ?: missingView(R.id.et_school_grade_weight)
            val etTitle = StringUtils.findChildViewById(content, R.id.et_title) as EditText?
                ?: missingView(R.id.et_title)
            // The content view already found above is cast here rather than searched for again.
            val svContent = content as ScrollView
            val switchCreateAppointment =
                StringUtils.findChildViewById(content, R.id.switch_create_appointment) as Switch?
                    ?: missingView(R.id.switch_create_appointment)
            val tvSchoolGradeAverage =
                StringUtils.findChildViewById(content, R.id.tv_school_grade_average) as TextView?
                    ?: missingView(R.id.tv_school_grade_average)
            // Packs the root CoordinatorLayout and every looked-up view. All later view access
            // goes through binding.content cast to ContentBinding.
            binding = TimetableSyncManager(
                view as CoordinatorLayout, ContentBinding(
                    svContent,
                    btnAddNotification,
                    btnStartAudioRecording,
                    btnTakePicture,
                    btnTimeEnd,
                    btnTimeStart,
                    chipEvent,
                    chipTime,
                    chipTimetable,
                    containerCreateEvent,
                    containerNotifications,
                    containerPictures,
                    containerRecordings,
                    containerSchoolGrade,
                    containerTime,
                    etDescription,
                    etSchoolGrade,
                    etSchoolGradeWeight,
                    etTitle,
                    switchCreateAppointment,
                    tvSchoolGradeAverage,
                ), 24
            )
        }
        mBinding = binding
        BooleanOptionData.prepareRoot(binding.root)
        ViewUtils.setupContent(this, binding.root)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The up arrow this enables arrives as android.R.id.home in onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Find out the maximum size of the image thumbnails
        thumbnailSize = Int.MAX_VALUE
        var columns = 2
        var size: Int
        // Adds one column per pass until a tile is no wider than 200 dp. The tile size is the
        // width, minus 32 dp of padding and 4 dp per gap, divided by the column count. For a 1080
        // px window at 1 px per dp: 2 columns give 522, 3 give 346, 4 give 259, 5 give 206 and 6
        // give 171, so thumbnailSize ends at 171. The do-while always runs once, so the
        // Int.MAX_VALUE start is always overwritten.
        do {
            val spacing = (columns - 1) * 4
            val window = AppSettings.getContext().getSystemService("window") as WindowManager?
            @Suppress("DEPRECATION")
            val windowWidth = if (window == null) -1 else Point().also { window.defaultDisplay.getRealSize(it) }.x
            size = (windowWidth - PlatformUtils.dpToPx(32f + spacing)) / columns
            thumbnailSize = size
            columns++
        } while (size > PlatformUtils.dpToPx(200f))

        // Determine whether to load an existing item or add a new one
        isNewItem = intent.getLongExtra("EXTRA_ITEM_ID", -1L) == -1L

        if (savedInstanceState != null) {
            // requireNotNull throws if the bundle lacks KEY_ITEM. originalItem and both reminder
            // arrays may be absent.
            item = requireNotNull(savedInstanceState.getParcelable<Event>("KEY_ITEM"))
            originalItem = savedInstanceState.getParcelable("KEY_ORIGINAL_ITEM")
            // Restored entries are appended to lists that are still empty at this point, so both
            // lists are rebuilt exactly.
            savedInstanceState.getParcelableArray("KEY_NOTIFICATIONS")
                ?.forEach { notifications.add(it as BooleanFlagData) }
            savedInstanceState.getParcelableArray("KEY_ORIGINAL_NOTIFICATIONS")
                ?.forEach { originalNotifications.add(it as BooleanFlagData) }
        } else {
            val itemId = intent.getLongExtra("EXTRA_ITEM_ID", -1L)
            val itemType = intent.getIntExtra("EXTRA_ITEM_TYPE", -1)

            item = if (itemId != -1L) {
                // The !! throws if the row id names no stored event.
                val loadedItem = AppUtils.getRepository(this).getEventByRowId(itemId)!!
                loadedItem.copy()
            } else {
                // A fresh item defaults to type 2, a random UID, weight "1.0" and a 10:00–11:00
                // appointment slot. Its timetable uid stays null when no default timetable exists.
                val newItem = Event().also {
                    it.uid2445 = UidGenerator.random().value
                    it.attachmentSchoolGradeWeight = "1.0"
                    it.attachmentEventStartTime = TimeOfDay(10, 0)
                    it.attachmentEventEndTime = TimeOfDay(11, 0)
                    it.eventType = 2
                    it.calendarId = CalendarUtils.createEventRepository(this, null).defaultTimetable()?.uid
                    CalendarUtils.setDefaultTimes(it)
                }
                item = newItem
                // A supplied EXTRA_ITEM_TYPE overrides the type 2 set in the defaults above.
                if (itemType != -1)
                    newItem.eventType = itemType
                item
            }
            // For existing items this runs before the picture and recording views are built
            // further down, so those lists are read after the download calls.
            if (!isNewItem) {
                CalendarUtils.createEventRepository(this, null)
                    .getTimetable(item.calendarId)?.also { timetable ->
                        val attachmentHandler = TimetableSyncManager(29)
                        attachmentHandler.downloadMissingAttachments(timetable, AppDirectories.getPictures(item), AttachmentType.PICTURE)
                        attachmentHandler.downloadMissingAttachments(timetable, AppDirectories.getRecordings(item), AttachmentType.RECORDING)
                    }
            }
            // Load any notifications
            if (!isNewItem) {
                val dao = AppDatabase.Companion.getInstance(this).attachmentNotificationDao() as AttachmentNotificationDaoImpl
                // Selects this item's reminder rows by UID and timetable. Each row goes into both
                // lists, so the screen starts with no unsaved reminder change.
                val query = NotificationQuery(
                    0,
                    "SELECT * FROM attachmentNotifications WHERE connectedEventUid = ? AND calendarId = ?",
                    item.uid2445,
                    item.calendarId
                )
                @Suppress("UNCHECKED_CAST")
                (PlatformUtils.performBlocking(dao.database, true, false, query) as List<AttachmentNotification>)
                    .forEach {
                        notifications.add(BooleanFlagData(it.id, it.alarmTime))
                        originalNotifications.add(BooleanFlagData(it.id, it.alarmTime))
                    }
            }
        }
        // Load the linked event, if one was passed
        val provideId = intent.getLongExtra("EXTRA_EVENT_ROW_ID", -1L).takeIf {
            intent.hasExtra("EXTRA_EVENT_ROW_ID")
        }
        val linkedAppointment: Event? =
            provideId?.let { AppUtils.getRepository(this).getEventByRowId(it) }

        // Group the timed events by their title
        val selection4Dispatch = AppUtils.getRepository(this).getEventsByType(0)
        // CASE_INSENSITIVE_ORDER merges titles that differ only in case, and a later put under an
        // equal key keeps the first spelling as the key. Day-off events, events with allDay "1"
        // and blank titles are skipped.
        eventClusters = TreeMap<String, MutableList<Event>>(String.CASE_INSENSITIVE_ORDER).also { map ->
            selection4Dispatch.filter { it.dayOff != true && it.allDay != "1" }.forEach {
                val title = it.title
                if (!StringUtils.isBlank(title)) {
                    val events = map[title] ?: ArrayList()
                    events.add(it)
                    map[title!!] = events
                }
            }
        }

        // Load any associated pictures
        AppDirectories.getPictures(item)
            .forEach { addPictureView(it) }
        // Load any associated recordings
        AppDirectories.getRecordings(item)
            .forEach { addRecordingView(it) }
        // Add views for the loaded notifications
        notifications.forEach {
            // Reminders flagged isDeleted get no view but stay in the list, so saveItem can still
            // delete their rows.
            if (!it.isDeleted) addNotificationView(it)
        }
        (binding.content as ContentBinding).run {
            // Load all data
            etTitle.setText(item.title)
            etDescription.setText(item.description)
            // The watchers are attached after setText, so the initial fill never reaches them.
            etTitle.addTextChangedListener(
                FieldTextWatcher(
                    FieldMode.TITLE,
                    this@NewAttachmentActivity,
                    0
                )
            )
            etDescription.addTextChangedListener(
                FieldTextWatcher(
                    FieldMode.DESCRIPTION,
                    this@NewAttachmentActivity,
                    0
                )
            )
            refreshDateView()
            refreshEventChip()
            // A new item takes the linked event's timetable as the preselection, an existing item
            // takes its own, and a new unlinked item passes null.
            val lookupId =
                if (isNewItem && linkedAppointment != null) linkedAppointment.calendarId else if (!isNewItem) item.calendarId else null
            getTimetableSelection(this@NewAttachmentActivity, lookupId).run {
                @Suppress("UNCHECKED_CAST") val calendars = timetables as List<Timetable>
                val itemIndex = selectedIndex
                // The preselected entry's uid overwrites item.calendarId, so the saved timetable
                // is always one from this list.
                item.calendarId = calendars[itemIndex].uid

                if (calendars.size == 1) {
                    // Hide the timetable chip since there is only one timetable
                    chipTimetable.visibility = View.GONE
                } else {
                    // Let the user choose between several timetables
                    if (calendars.isNotEmpty()) {
                        val popup = PopupMenu(this@NewAttachmentActivity, chipTimetable)
                        popup.menuInflater.inflate(R.menu.menu_empty, popup.menu)
                        // Each menu entry stores its position in calendars under the "index" extra
                        // of its intent.
                        names.forEachIndexed { index, s: String ->
                            popup.menu.add(s).intent = Intent().putExtra("index", index)
                        }

                        popup.setOnMenuItemClickListener(
                            TimetableMenuListener(calendars, this@NewAttachmentActivity, names, 0)
                        )
                        chipTimetable.setOnClickListener(PopupShowClickListener(this@NewAttachmentActivity, popup, 0))
                        chipTimetable.setOnCloseIconClickListener(PopupShowClickListener(this@NewAttachmentActivity, popup, 1))
                    }
                    // With several timetables, the chip shows the preselected name and an icon
                    // built from that timetable.
                    chipTimetable.text = names[itemIndex]
                    setupChipIconWithInitials(this@NewAttachmentActivity, chipTimetable, calendars[itemIndex])
                }
            }
            // Types 1, 2 and 3 set the exercise, exam and note titles. Only type 2 shows grade
            // fields, and only a new type-2 item offers the create-appointment switch. Any other
            // type keeps the default title.
            when (item.eventType) {
                1 ->
                    setTitle(R.string.exercise)

                2 -> {
                    containerSchoolGrade.visibility = View.VISIBLE
                    // A stored grade of null, or the literal string "null", shows as an empty
                    // field.
                    etSchoolGrade.setText(item.attachmentSchoolGrade.takeUnless {
                        it == null || it == "null"
                    } ?: "")
                    etSchoolGradeWeight.setText(item.attachmentSchoolGradeWeight.toString())
                    etSchoolGrade
                        .addTextChangedListener(
                            FieldTextWatcher(
                                FieldMode.SCHOOL_GRADE,
                                this@NewAttachmentActivity,
                                0
                            )
                        )
                    etSchoolGradeWeight
                        .addTextChangedListener(
                            FieldTextWatcher(
                                FieldMode.SCHOOL_GRADE_WEIGHT,
                                this@NewAttachmentActivity,
                                0
                            )
                        )
                    if (isNewItem) {
                        containerCreateEvent.visibility = View.VISIBLE
                        // The switch is set from the item before its listener is attached, so this
                        // initial set does not fire it. updateCreateEventVisibility aligns the
                        // time container by hand.
                        switchCreateAppointment.isChecked = item.attachmentDoCreateEvent
                        updateCreateEventVisibility()
                        // Toggling writes the flag into item, so it counts in hasUnsavedChanges,
                        // and shows or hides the time container.
                        switchCreateAppointment
                            .setOnCheckedChangeListener { _, checked -> item.attachmentDoCreateEvent = checked; updateCreateEventVisibility() }
                        refreshTimeViews()
                    }
                    setTitle(R.string.exam)
                }

                3 -> {
                    setTitle(R.string.note)
                    etDescription.setHint(R.string.note)
                }
            }
        }
        // Link the passed event when the activity is first created
        if (savedInstanceState == null) {
            // Runs only on first creation, since a recreated activity already has these values
            // inside the restored item.
            if (linkedAppointment != null) {
                (binding.content as ContentBinding).chipEvent.text =
                    linkedAppointment.title
                (binding.content as ContentBinding).chipEvent.isChecked = true

                // applyEventLink writes the event's UID, title and colour into item. The date
                // falls back to the current time when no EXTRA_EVENT_TIME is given.
                applyEventLink(linkedAppointment)
                (binding.content as ContentBinding).chipEvent.isCloseIconVisible = true
                applyDate(intent.getLongExtra("EXTRA_EVENT_TIME", System.currentTimeMillis()))
            } else {
                // Without a linked event, a date is applied only for a positive EXTRA_EVENT_TIME.
                intent.getLongExtra("EXTRA_EVENT_TIME", -1L).takeIf { it > 0L }?.let {
                    applyDate(it)
                }
            }
            // The snapshot is taken after the link and date above, so both are part of the
            // baseline.
            originalItem = item.copy()
        }

        (binding.content as ContentBinding).run {
            // Every button gets the same listener class, and the integer argument selects which
            // action it performs.
            chipTime.setOnClickListener(AttachmentActionListener(this@NewAttachmentActivity, 3))
            btnTakePicture.setOnClickListener(AttachmentActionListener(this@NewAttachmentActivity, 2))
            chipTime.setOnCloseIconClickListener(
                AttachmentActionListener(
                    this@NewAttachmentActivity,
                    0
                )
            )
            btnTimeStart.setOnClickListener(AttachmentActionListener(this@NewAttachmentActivity, 5))
            btnTimeEnd.setOnClickListener(AttachmentActionListener(this@NewAttachmentActivity, 7))
            btnStartAudioRecording.setOnClickListener(AttachmentActionListener(this@NewAttachmentActivity, 4))
            btnAddNotification.setOnClickListener(
                AttachmentActionListener(
                    this@NewAttachmentActivity,
                    6
                )
            )
        }
        // Runs once the item and views are ready. It hides the average unless an exam is linked to
        // an event.
        loadSchoolGradeAverage()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.new_attachment, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up navigation goes through the same discard check as the back button.
            android.R.id.home -> {
                confirmDiscard()
                super.onOptionsItemSelected(item)
            }

            R.id.action_delete -> {
                // An item that was never saved has no row id, so deleting it just closes the
                // screen without setting a result.
                if (this@NewAttachmentActivity.item.eventRowId != null) {
                    val messageId =
                        when (this@NewAttachmentActivity.item.eventType) {
                            1 -> R.string.exercise_deleted
                            2 -> R.string.exam_deleted
                            else -> R.string.note_deleted
                        }
                    // The row is deleted at once. The result intent then carries the deleted row
                    // id and the deletion marker, with code -1, the platform's RESULT_OK.
                    AppUtils.getRepository(this)
                        .deleteEvents(listOf(this@NewAttachmentActivity.item))
                    // The deleted item's pictures and recordings go with it when the screen is destroyed.
                    newPictureFiles.addAll(AppDirectories.getPictures(this@NewAttachmentActivity.item))
                    recordingFiles.addAll(AppDirectories.getRecordings(this@NewAttachmentActivity.item))
                    ToastUtils.show(messageId)
                    val intent = Intent()
                    intent.putExtra(
                        "ATTACHMENT_ROW_ID",
                        this@NewAttachmentActivity.item.eventRowId!!
                    )
                    intent.putExtra(
                        "ATTACHMENT_MODIFICATION",
                        AttachmentModification.ATTACHMENT_DELETED
                    )
                    setResult(-1, intent)
                }
                finish()
                true
            }

            R.id.action_save -> {
                saveItem(); true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Saves both the working and the baseline state, so change detection survives recreation.
     * onCreate's restore branch reads the same four keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("KEY_ITEM", item)
        outState.putParcelable("KEY_ORIGINAL_ITEM", originalItem)
        outState.putParcelableArray("KEY_NOTIFICATIONS", notifications.toTypedArray())
        outState.putParcelableArray(
            "KEY_ORIGINAL_NOTIFICATIONS",
            originalNotifications.toTypedArray()
        )
    }

    override fun onStop() {
        super.onStop()
        // Stops the grade-average job while the screen is not visible.
        gradeAverageJob?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each queued name is resolved against its directory and deleted. File.delete returns
        // false without throwing when the file is absent.
        newPictureFiles.forEach { File(AppDirectories.picturesDir, it).delete() }
        recordingFiles.forEach { File(AppDirectories.recordingsDir, it).delete() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes through confirmDiscard instead of finishing directly.
        confirmDiscard()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A touch-down outside the focused EditText's on-screen bounds clears its focus and hides
        // the keyboard. rawX and rawY are screen coordinates, like the global visible rect. The
        // event is still dispatched normally afterwards.
        if (event.action == MotionEvent.ACTION_DOWN) {
            currentFocus.takeIf { it is EditText }?.also { focus ->
                val rect = Rect()
                focus.getGlobalVisibleRect(rect)
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    focus.clearFocus()
                    ViewUtils.hideKeyboard(this, focus)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    // Activity result callbacks
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request 1 returns an audio recording. Every other code is handed to the image picker.
        if (requestCode == 1) {
            if (resultCode == -1 && intent != null) {
                // On success, the recording is imported, appended to the item's recording list and
                // shown. A null URI, a null file name or an exception all fall through to the
                // error toast, because only the success path returns early.
                try {
                    val uri = intent.data
                    if (uri != null) {
                        val fileName = AppDirectories.importRecording(this, uri)
                        if (fileName != null) {
                            val recordings = AppDirectories.getRecordings(item)
                            recordings.add(fileName)
                            AppDirectories.setRecordings(item, recordings)

                            // Add this new recording to the list
                            newRecordingFiles.add(fileName)
                            addRecordingView(fileName)
                            return
                        }
                    }
                } catch (e: Exception) {
                    Logger.log(null, e)
                }

                ToastUtils.show(R.string.error_occurred)
            } else {
                // A failed or empty result opens a dialog instead of a toast.
                AlertDialogBuilder(this@NewAttachmentActivity).run {
                    title(R.string.error)
                    message(R.string.no_audio_recording_received)
                    negativeButton(R.string.close)
                    positiveButton(R.string.download_audio_recorder, click = DateTimeClickListener(this@NewAttachmentActivity, 0))
                    show()
                }
            }
        } else {
            // Hand the picked or captured media to the image picker callback
            val picker = easyImage.value
            val callbacks = AttachmentPickCallback(this)
            // Only request codes 34961 to 34965 are handled here. A non-success result clears the
            // picker.
            if (requestCode in 34961..34965) {
                val bundle = Bundle()
                picker.uriHolder = picker.uriHolder ?: bundle.getParcelable("last-camera-file-key")
                if (resultCode == -1) {
                    if (requestCode == 34961 && intent != null) {
                        picker.onPickedExistingPictures(intent, this, callbacks)
                    } else if (requestCode == 34962 && intent != null) {
                        picker.onPickedExistingPictures(intent, this, callbacks)
                    } else if (requestCode == 34963) {
                        Log.d("EasyImage", "File returned from chooser")
                        // A chooser result carrying data or clip data is treated as picked files.
                        // Without either, a pending camera file is treated as a returned photo.
                        if (intent != null && (intent.data != null || intent.clipData != null)
                            && (intent.data != null || intent.clipData != null)
                        ) {
                            picker.onPickedExistingPictures(intent, this, callbacks)
                            picker.clear()
                        } else if (picker.uriHolder != null) {
                            picker.onPictureReturnedFromCamera(this, callbacks)
                        }
                    } else if (requestCode == 34964) {
                        picker.onPictureReturnedFromCamera(this, callbacks)
                    } else if (requestCode == 34965) {
                        Log.d("EasyImage", "Video returned from camera")
                        // The camera file is handed over as a single picked file. The holder is
                        // cleaned up afterwards whether or not that succeeded.
                        val cameraFile = picker.uriHolder
                        if (cameraFile != null) {
                            val uri = cameraFile.uri
                            try {
                                val uriString = uri.toString()
                                if (uriString.length == 0) {
                                    revokeUriPermission(uri, 3)
                                }
                                callbacks.addPickedFiles(listOf(cameraFile).toTypedArray(), 4)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                callbacks.showError(java.io.IOException("Unable to get the picture returned from camera.", e), 3)
                            }
                        }
                        picker.removeCameraFileAndCleanup()
                    }
                } else {
                    picker.clear()
                }
            }
        }
    }

    // Misc routines
    fun addNotificationView(notification: BooleanFlagData) {
        (binding.content as ContentBinding).containerNotifications.visibility = View.VISIBLE
        // The row is inflated with attachToRoot false and then added explicitly, so it keeps the
        // container's layout params. The first reminder also makes the container visible.
        val notificationView = LayoutInflater.from(this).inflate(
            R.layout.notification_item,
            (binding.content as ContentBinding).containerNotifications,
            false
        )
        (binding.content as ContentBinding).containerNotifications.addView(notificationView)
        notificationView!!.also {
            bindNotificationTime(it, notification)
            bindNotificationDate(it, notification)
            // The delete, date and time controls each get the row view and the reminder, told
            // apart by the last argument.
            it.findViewById<View>(R.id.iv_delete_notification).setOnClickListener(
                NotificationItemListener(this@NewAttachmentActivity, it, notification, 0)
            )
            it.findViewById<View>(R.id.btn_notification_date).setOnClickListener(
                NotificationItemListener(this@NewAttachmentActivity, it, notification, 1)
            )
            it.findViewById<View>(R.id.btn_notification_time).setOnClickListener(
                NotificationItemListener(this@NewAttachmentActivity, it, notification, 2)
            )
        }
    }

    fun addPictureView(fileName: String) {
        val resolvedName = AppDirectories.resolveFileName(fileName, AttachmentType.PICTURE)
        // Both the stored name and its resolved form must be non-blank, otherwise no view is
        // added.
        if (!StringUtils.isBlank(fileName) && !StringUtils.isBlank(resolvedName)) {
            (binding.content as ContentBinding).containerPictures.visibility = View.VISIBLE
            val imageView = ImageView(this)
            imageView.adjustViewBounds = true
            // Square tile of thumbnailSize pixels. Glide center-crops the resolved file into it.
            imageView.layoutParams = ThumbnailLayoutParams(thumbnailSize, thumbnailSize)
            val drawable = CompatUtils.getDrawable(this, R.drawable.ic_image_black_24dp)
            if (drawable != null) {
                // The placeholder icon is tinted white (-1) on a dark theme and drawn at alpha 15
                // of 255 as the background behind the image.
                if (AppUtils.isDarkTheme(this, null))
                    drawable.setTint(-1)
                drawable.alpha = 15
                imageView.background = drawable
            }
            (binding.content as ContentBinding).containerPictures.addView(imageView)
            val file = File(AppDirectories.picturesDir, resolvedName!!)
            val requestManager = com.bumptech.glide.Glide.with(this)
            requestManager.asDrawable()
                .load(file)
                .apply(com.bumptech.glide.request.RequestOptions().centerCrop())
                .into(imageView)
            // The click listener receives the stored name, not the resolved one.
            imageView.setOnClickListener(ActionClickListener(6, this, fileName))
        }
    }

    fun addRecordingView(fileName: String) {
        val resolvedName = AppDirectories.resolveFileName(fileName, AttachmentType.RECORDING)
        // Same blank checks as addPictureView. Each recording becomes a row in the recordings
        // container.
        if (!StringUtils.isBlank(fileName) && !StringUtils.isBlank(resolvedName)) {
            (binding.content as ContentBinding).containerRecordings.visibility = View.VISIBLE
            LayoutInflater.from(this).inflate(R.layout.recording_item, (binding.content as ContentBinding).containerRecordings, false)
                .also {
                    (binding.content as ContentBinding).containerRecordings.addView(it)
                    // Numbered by the container's child count after adding, so the first row reads
                    // 1 and numbers follow insertion order.
                    it.findViewById<TextView>(R.id.tv_recording_number).text =
                        (binding.content as ContentBinding).containerRecordings.childCount.toString()
                    // The duration is read from the resolved file under recordingsDir.
                    val path = "${AppDirectories.recordingsDir}${File.separator}${resolvedName}"
                    it.findViewById<TextView>(R.id.tv_recording_duration).text =
                        AppDirectories.getRecordingDuration(this, path)
                    it.findViewById<LinearLayout>(R.id.ll_click).setOnClickListener(
                        DispatchingClickListener(this, it, fileName, 2)
                    )
                }
        }
    }

    /**
     * Returns a wrapper over the events sharing the linked title only when an event is linked,
     * clusters exist and the wrapper reports isValid. Otherwise it returns null.
     */
    fun findEventCluster(): EventKey? {
        if (isEventSelected()) {
            if (eventClusters.isNotEmpty()) {
                // The lookup goes through the map's case-insensitive comparator, so the stored
                // title only has to match up to case.
                eventClusters[item.attachmentEventTitle]?.also { events ->
                    EventKey(events).also { eventKey ->
                        if (eventKey.isValid())
                            return eventKey
                    }
                }
            }
        }
        return null
    }

    fun refreshDateView() {
        val date = item.attachmentDate?.let { dateMillis ->
            CalendarDate.fromMillis(dateMillis)
        }
        (binding.content as ContentBinding).run {
            // With no date, the create-appointment switch is disabled and unchecked. Unchecking a
            // checked switch fires the listener set in onCreate, if one was set, which clears
            // attachmentDoCreateEvent and hides the time fields.
            if (date != null) {
                chipTime.text =
                    DateUtils.formatDate(R.string.date_format_day_month_year, date.toDate().time)
                chipTime.isChecked = true
                chipTime.isCloseIconVisible = true
                switchCreateAppointment.isEnabled = true
            } else {
                switchCreateAppointment.isEnabled = false
                switchCreateAppointment.isChecked = false
                chipTime.text =
                    "${getString(R.string.no_date_selected)} "
                chipTime.isChecked = false
                chipTime.isCloseIconVisible = false
            }
        }
    }

    fun refreshEventChip() {
        (binding.content as ContentBinding).run {
            when {
                // Linked state is judged by the stored event title, not by the UID.
                isEventSelected() -> {
                    chipEvent.text = item.attachmentEventTitle
                    chipEvent.isChecked = true
                    chipEvent.isCloseIconVisible = true
                }

                else -> {
                    chipEvent.text =
                        "${getString(R.string.no_event_selected)} "
                    chipEvent.isChecked = false
                    chipEvent.isCloseIconVisible = false
                }
            }
        }
        // Keys come in the map's case-insensitive order. With no clusters, the chip is disabled
        // and the method returns before any popup or listener is attached.
        ArrayList(eventClusters.navigableKeySet()).also { keys ->
            if (keys.isEmpty()) {
                (binding.content as ContentBinding).chipEvent.isEnabled = false
                return
            }
            val popup = androidx.appcompat.widget.PopupMenu(this, (binding.content as ContentBinding).chipEvent)
            popup.menuInflater.inflate(R.menu.menu_empty, popup.menu)
            // All entries share id 0, so only the title identifies the chosen cluster.
            keys.forEach { popup.menu.add(0, 0, 0, it) }
            popup.setOnMenuItemClickListener(AttachmentCalendarListener(this))
            popup.setOnDismissListener(AttachmentCalendarListener(this))
            (binding.content as ContentBinding).chipEvent.setOnClickListener(ActionClickListener(5, this, popup))
            (binding.content as ContentBinding).chipEvent.setOnCloseIconClickListener(AttachmentActionListener(this, 1))
        }
    }

    /**
     * Both times must be non-null or the !! throws. New items start at 10:00 and 11:00.
     */
    fun refreshTimeViews() {
        (binding.content as ContentBinding).btnTimeStart.text = item.attachmentEventStartTime!!.format(this)
        (binding.content as ContentBinding).btnTimeEnd.text = item.attachmentEventEndTime!!.format(this)
    }

    fun hasUnsavedChanges(): Boolean {
        // Uses Event equality for the item and list equality for reminders. A null originalItem
        // always counts as a change, because item is never null.
        return item != originalItem || notifications != originalNotifications
    }

    fun isEventSelected() = !StringUtils.isEmpty(item.attachmentEventTitle)

    /** Whether an event is linked and lessons were loaded to step through (the date chip's navigable dialog). */
    fun hasEventDates() = isEventSelected() && eventClusters.isNotEmpty()

    fun markEventDays(materialCalendarView: MaterialCalendarView, day: CalendarDate) {
        val eventDateList = ArrayList<CalendarDate>()
        // For each event of the linked title, its occurrences within the month of day are fetched,
        // made distinct per event and appended. The same date can therefore appear more than once
        // across events.
        if (isEventSelected() && eventClusters.isNotEmpty()) {
            eventClusters[item.attachmentEventTitle]?.forEach {
                val range = DateUtils.getMonthRange(day)
                val start = range.first
                val end = range.second
                val appointmentDays =
                    if (start != null && end != null)
                        // Occurrences are looked up only when both month bounds exist. Otherwise
                        // the event contributes nothing.
                        getEventOccurrences(this, it, null, start as Long, end as Long, it.calendarId)
                    else
                        ArrayList()

                eventDateList
                    .addAll(DateUtils.distinctDates(DateUtils.toCalendarDates(appointmentDays)))
            }
        }
        eventDateList.forEach {
            // CalendarDay.from receives month + 1, shifting CalendarDate's month numbering to the
            // one CalendarDay uses.
            materialCalendarView.setDateSelected(
                com.prolificinteractive.materialcalendarview.CalendarDay.from(
                    it.year,
                    it.month + 1,
                    it.day
                ), true
            )
        }
    }

    fun saveItem() {
        // With nothing changed the screen just closes, without setting a result.
        if (!hasUnsavedChanges()) {
            finish(); return
        }
        val saveMessage: Int
        val updateMessage: Int
        val warningHint: Int
        when (item.eventType) {
            1 -> {
                saveMessage = R.string.exercise_created
                updateMessage = R.string.exercise_updated
                warningHint = R.string.exercise_description_missing
            }

            2 -> {
                saveMessage = R.string.exam_created
                updateMessage = R.string.exam_updated
                warningHint = R.string.exam_description_missing
            }

            else -> {
                saveMessage = R.string.note_created
                updateMessage = R.string.note_updated
                warningHint = R.string.note_description_missing
            }
        }
        // A blank title together with a blank description blocks the save with a type-specific
        // hint. The return inside run leaves saveItem, and the screen stays open.
        if (StringUtils.isBlank(item.title) && StringUtils.isBlank(item.description)) {
            AlertDialogBuilder(this).apply {
                message(warningHint)
                positiveButton(android.R.string.ok)
            }.run { show(); return }
        }
        // A one-off appointment is built from the item's start time, end time and date.
        // attachmentDate must be set, or the !! throws; refreshDateView disables and unchecks the
        // switch while the date is null.
        if ((binding.content as ContentBinding).switchCreateAppointment.isChecked) {
            val appointment = SettingsModel.createDefault().apply {
                repeatMode = 1
                startTime = item.attachmentEventStartTime
                endTime = item.attachmentEventEndTime
                singleDate = item.attachmentDate!!.let {
                    CalendarDate.fromMillis(it)
                }
            }
            // The title and description default to the exam string. A connected event found by UID
            // in the same timetable supplies the title, short title, organizer as teacher, and
            // colour instead.
            val calendar = EventData().apply {
                description = getString(R.string.exam)
                title = description
                timetableUid = item.calendarId ?: ""
                if (!StringUtils.isBlank(item.attachmentEventUid)) {
                    val connectedEvent = AppUtils.getRepository(this@NewAttachmentActivity)
                        .findEventByUid(item.attachmentEventUid!!, item.calendarId!!)
                    if (connectedEvent != null) {
                        title = connectedEvent.title ?: ""
                        titleShort = connectedEvent.titleShort ?: ""
                        teacher = connectedEvent.organizer ?: ""
                        backgroundColor = connectedEvent.backgroundColor
                    }
                }
            }
            val iCal = CalendarUtils.atomicModelToIcal(
                appointment, calendar,
                getFirstBiweeklyDayOfWeek(this), getFirstDayOfWeek(this)
            )
            // The iCal model is turned back into an Event for the item's timetable. On success it
            // gets a random row id, is marked dirty with source "App", and is saved.
            var createdEvent = createEventFromICal(iCal, calendar.timetableUid)

            if (createdEvent != null) {
                createdEvent.apply {
                    lastModified = System.currentTimeMillis()
                    debugSyncSource = "App"
                    dirty = true
                    eventRowId = Random().nextLong()
                }.also { AppUtils.getRepository(this).saveEvent(it) }
            } else {
                ToastUtils.show(R.string.error_occurred)
                createdEvent = null
            }

            // The item is then linked to the new appointment by title, UID and colour, replacing
            // any earlier link.
            if (createdEvent != null) {
                item.let {
                    it.attachmentEventTitle = createdEvent.title
                    it.attachmentEventUid = createdEvent.uid2445
                    it.backgroundColor = createdEvent.backgroundColor
                }
            }
        }
        // Update the item record
        if (!isNewItem && originalItem != null) {
            // If the item has changed its timetable, delete the old one
            if (originalItem!!.calendarId != item.calendarId) {
                // Moving an existing item to another timetable deletes its old row, then gives it
                // a new UID and a null row id. The save below therefore does not reuse the old
                // identity.
                AppUtils.getRepository(this)
                    .deleteEventsById(listOf(item.eventRowId!!))
                item.uid2445 = UidGenerator.random().value
                item.eventRowId = null
            }
        }
        // Save the new notifications and delete old ones if necessary
        notifications.forEach { first ->
            if (!first.isDeleted) {
                // Runs after any UID change above, so reminders are written against the UID the
                // item is saved with. The date column gets -1 when the item has no date.
                val calendarId = item.calendarId!!
                val time = first.time
                val date = item.attachmentDate ?: -1L
                val uid2445 = item.uid2445!!
                val snapshot = AttachmentNotification(first.id, calendarId, uid2445, time, date)

                val dao = AppDatabase.Companion.getInstance(this).attachmentNotificationDao() as AttachmentNotificationDaoImpl
                // Each live reminder is written separately and synchronously through the DAO
                // action.
                PlatformUtils.performBlocking(dao.database, false, true, DaoAction(5, dao, arrayOf(snapshot)))
            } else
                first.id?.also { notificationId ->
                    val dao = AppDatabase.Companion.getInstance(this).attachmentNotificationDao() as AttachmentNotificationDaoImpl
                    PlatformUtils.performBlocking(
                        dao.database, false, true,
                        IdQuery("DELETE FROM attachmentNotifications WHERE id = ?", notificationId, 0)
                    )
                }
        }
        // An empty list means no row was written or deleted, so rescheduling is skipped.
        if (notifications.isNotEmpty()) {
            rescheduleNotifications(this)
        }
        // Mark the current item as dirty
        AppUtils.markDirty(item)
        val repository = AppUtils.getRepository(this)
        // The returned row id goes into the result, so a moved item reports its new row.
        val rowId = repository.saveEvent(item)
        ToastUtils.show(if (!isNewItem) updateMessage else saveMessage)

        val data = Intent()
        data.putExtra("ATTACHMENT_ROW_ID", rowId)
        data.putExtra(
            "ATTACHMENT_MODIFICATION",
            if (isNewItem) AttachmentModification.ATTACHMENT_CREATED else AttachmentModification.ATTACHMENT_EDITED
        )
        // A sync is requested before the screen closes with code -1 and the created-or-edited
        // marker.
        SyncScheduler.getInstance().requestSync()
        setResult(-1, data)
        finish()
    }

    fun applyEventLink(event: Event) {
        // Copies only the link fields. Refreshing the chip and setting a date are left to the
        // caller.
        item.attachmentEventUid = event.uid2445
        item.attachmentEventTitle = event.title
        item.backgroundColor = event.backgroundColor
    }

    fun updateCreateEventVisibility() {
        (binding.content as ContentBinding).containerTime.visibility =
            if (item.attachmentDoCreateEvent) View.VISIBLE else View.GONE
    }

    fun bindNotificationTime(view: View, notification: BooleanFlagData) {
        // Formats the hour and minute of the reminder's millis in the device time zone, following
        // the 12/24-hour setting.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = notification.time
        }
        val hourOfDay = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        view.findViewById<TextView>(R.id.btn_notification_time).apply {
            text = ViewUtils.formatTime(
                hourOfDay,
                minute,
                ViewUtils.is24HourFormat(this@NewAttachmentActivity),
                true
            )
            ViewUtils.animateChange(this)
        }
    }

    fun applyDate(entryDate: Long) {
        // Sets the date, then refreshes the chip and the switch state through refreshDateView.
        item.attachmentDate = entryDate
        ViewUtils.animateChange((binding.content as ContentBinding).chipTime)
        refreshDateView()
    }

    fun showDatePicker() {
        // Opens on the current month with the linked event's days pre-selected. Picking a day
        // applies the millis of that day's date and dismisses the dialog, and the only button
        // cancels.
        val view = View.inflate(this, R.layout.dialog_select_days, null)
        val dialogView = view.findViewById<MaterialCalendarView>(R.id.calendar_view)
        dialogView.selectionMode = 1
        val calendar = Calendar.getInstance()
        // Day set to 1, so markEventDays receives the first of the current month.
        calendar[Calendar.DAY_OF_MONTH] = 1
        markEventDays(
            dialogView,
            CalendarDate.fromCalendar(calendar)!!
        )
        // The month-change listener lets markings follow the month being shown.
        dialogView.setOnMonthChangedListener(AttachmentCalendarListener(this))
        val dialog = AlertDialogBuilder(this)
        StringUtils.customView(dialog, view = view, scrollable = true, noVerticalPadding = true)
        dialog.positiveButton(R.string.cancel)
        dialog.cancelable(true)
        dialog.cancelOnTouchOutside(true)
        dialog.setOnShowListener { DateTimeClickListener(this, 3).invoke(dialog) }
        dialog.show()

        // The date listener is attached after show, so the pre-selection marks set above do not
        // trigger it.
        dialogView.setOnDateChangedListener { _, day, _ -> applyDate(CalendarDate.fromDay(day).toDate().time); dialog.dismiss() }
    }

    fun showTimePicker(isStart: Boolean) {
        // The dialog starts at the stored start or end time, both of which must be non-null.
        // TimeSetListener receives isStart along with this activity.
        TimePickerDialog(
            this, TimeSetListener(isStart, this),
            if (isStart) item.attachmentEventStartTime!!.hour else item.attachmentEventEndTime!!.hour,
            if (isStart) item.attachmentEventStartTime!!.minute else item.attachmentEventEndTime!!.minute,
            ViewUtils.is24HourFormat(this)
        ).show()
    }

    // Handle confirmation of discarding changes
    fun confirmDiscard() {
        // Unsaved changes raise a save-or-discard dialog. Otherwise the screen finishes with no
        // result.
        if (hasUnsavedChanges()) {
            AlertDialogBuilder(this).run {
                message(R.string.discard_changes_warning)
                positiveButton(R.string.save, click = DateTimeClickListener(this@NewAttachmentActivity, 1))
                negativeButton(R.string.discard_changes, click = DateTimeClickListener(this@NewAttachmentActivity, 2))
                cancelable(true)
                cancelOnTouchOutside(true)
                show()
            }
        } else {
            finish()
        }
    }

    fun bindDateRange(
        eventKey: EventKey,
        timetableDate: TextView,
        timetableHours: TextView,
        connectiveInflate: BooleanOptionData,
        throwableContext: BooleanOptionData
    ) {
        // Sets the two holders from the iterator's isRegular and isValid. It then fills the date
        // and hours text only when dateRange's first element is a non-null Date; a first of
        // another type makes the cast throw.
        connectiveInflate.setValue(eventKey.isRegular())
        throwableContext.setValue(eventKey.isValid())
        val holder = dateRange
        if ((holder?.first as Date?) != null) {
            timetableDate.text =
                DateUtils.formatDate(R.string.date_format_day_month_year, (holder!!.first as Date).time)
            timetableHours.text =
                getTimetableIcon(this, (dateRange!!.first as Date).time, false).first
        }
    }

    fun loadSchoolGradeAverage() {
        // Only an exam with a non-blank linked title computes an average, and each call cancels
        // the previous job first. Every other case hides the average view.
        if (item.eventType == 2) {
            val attachmentEventTitle = item.attachmentEventTitle
            if (attachmentEventTitle != null && !attachmentEventTitle.isBlank()) {
                gradeAverageJob?.cancel()
                gradeAverageJob =
                    app.neo.util.TimetableUtils.launch(GlobalScope, Dispatchers.Default, AverageGradeCalculator(this, null), 2)
                return
            }
        }
        (binding.content as ContentBinding).tvSchoolGradeAverage.visibility = View.GONE
    }

    companion object {
        /** The type a new item gets when EXTRA_ITEM_TYPE names none: an exam (2). */
        const val defaultType = 2

        /**
         * Static, so it can be called without an activity instance. It formats the reminder's
         * millis as day, month and year on the row's date button.
         */
        @JvmStatic
        fun bindNotificationDate(view: View, notification: BooleanFlagData) {
            val date = CalendarDate.fromMillis(notification.time)
            val dateView = view.findViewById<TextView>(R.id.btn_notification_date)
            dateView.text = DateUtils.formatDate(R.string.date_format_day_month_year, date.toDate().time)
            ViewUtils.animateChange(dateView)
        }
    }
}

/** The preselected entry of a timetable choice, under the name this screen uses. */
private val app.calendar.TimetableSelection.selectedIndex: Int
    get() = defaultIndex

/** The display names of a timetable choice, in the order of its timetables. */
@Suppress("UNCHECKED_CAST")
private val app.calendar.TimetableSelection.names: List<String>
    get() = timetableNames as List<String>
