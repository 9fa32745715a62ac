/*
 * Lists the timetables stored in the local database and is the entry point for adding more of
 * them: import from a file or an incoming URI, copy from the device's Google calendars,
 * subscriptions, holiday downloads and publishing. The activity keeps one shared list that the
 * adapter renders. Every path that changes the database refreshes that list, notifies the wrapped
 * adapter and sets the same activity result. The CalendarFileManager is created in onCreate before
 * any other use, and its state is saved and restored along with the activity. Long-running import
 * jobs are cancelled in onPause.
 */
package com.ixlerex.neo.timetables

import app.ui.intervals.TimeIntervalsFooterAdapter
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.provider.CalendarContract
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backup.BackupView
import app.debug.CalendarObservingActivity
import app.dayoff.TimetableActionClickListener
import com.ixlerex.neo.MainActivity
import com.ixlerex.neo.R
import helper.DialogHelper
import app.calendar.ical.CalendarUtils
import dialogs.AlertDialogBuilder
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager as SelectionBuilder
import features.Feature
import app.calendar.HolidayOptionsDialog
import app.files.FileUtils
import app.calendar.io.CalendarFileManager
import app.cache.AppTime
import app.calendar.db.Timetable
import premium.FeatureGate
import app.adapters.ScheduleHelper
import sharing.PublishAction
import subscription.AccountBinding
import app.timetable.sync.TimetableSyncManager
import app.timetable3.TimetableActionHandler as PendingTimetableAction
import app.timetable3.TimetableCallback
import app.timetable3.TimetableDialog
import timetable.TimetableRefreshListener
import app.timetable3.TimetableResultHandler
import app.timetable3.TimetableUpdateRunnable
import app.timetable3.TimetablesAdapter
import app.timetable3.TimetablesAdapterListener
import app.timetable3.TimetableFooterCallbacks
import views.ViewUtils
import network.NetworkUtils
import toast.ToastUtils

// The drag wrapper adapter of the list library (package-private there), typed as the adapter it is.
private typealias SelectionAdapter = RecyclerView.Adapter<*>

/**
 * Activity for listing all timetables.
 */
class TimetablesActivity : CalendarObservingActivity(), TimetableRefreshListener,
    TimetablesAdapterListener, TimetableCallback, BackupView, TimetableFooterCallbacks {

    // Set in onCreate; its adapter is the footer adapter that wraps the drag adapter below.
    @JvmField var recyclerView: RecyclerView? = null
    // The drag-and-drop wrapper around the TimetablesAdapter; all change notifications go through
    // it so the wrapper's item positions stay in step.
    @JvmField var adapter: SelectionAdapter? = null
    // The same list instance is handed to the TimetablesAdapter, so it is only ever cleared and
    // refilled in place, never replaced.
    @JvmField val timetables = ArrayList<Timetable>()
    // Owns file and URI imports plus their temp file and job; it is non-null from onCreate on,
    // which the many !! uses rely on.
    @JvmField var importManager: CalendarFileManager? = null
    // Decided once in onCreate; it picks the options menu and is passed to both adapters.
    var playServicesAvailable = true
    @JvmField var optionsMenu: Menu? = null
    // Holds the timetable passed to requestCalendarImport while the permission dialog is open, so
    // onRequestPermissionsResult can resume with it.
    var pendingTimetable: Timetable? = null
    // True when onCreate imported a URI from the launch intent; Up then opens MainActivity instead
    // of just finishing.
    var launchedFromIntent = false
    // Kept after a URL subscription starts so onPause can cancel its job and remove its temp file.
    @JvmField var urlImporter: AccountBinding? = null

    companion object {

        /**
         * Column order matters: showCalendarChooser reads the columns by index (0 id, 1 account, 2
         * display name, 3 color).
         */
        @JvmField
        val CALENDAR_PROJECTION = arrayOf(
            CalendarContract.Calendars._ID,                           // 0
            CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 2
            CalendarContract.Calendars.CALENDAR_COLOR                 // 3
        )

        /**
         * Request code that routes the calendar permission result back to showCalendarChooser.
         */
        private const val CALENDAR_CHOOSER = 1
    }

    // The whole list is read again from the database, so the adapter gets a full data-set change
    // rather than per-item notifications.
    public override fun onCalendarChanged() {
        reloadTimetables()
        adapter!!.notifyDataSetChanged()
    }

    // Removes every star character, then strips leading and trailing characters at or below a
    // space. Example: "  ★Hi " becomes "  Hi ", st moves to 2, len moves back to 3, and "Hi" is
    // returned. An empty or all-blank string yields "".
    fun getTrimmedString(resId: Int): String {
        var s = getString(resId).replace("\u2605", "")
        var len = s.length - 1
        var st = 0
        var first = false

        // The first phase (first == false) advances st past leading blanks; once a visible
        // character is hit, the second phase moves len back over trailing blanks and stops at the
        // first visible one.
        while (st <= len) {
            val c = if (first) s[len] else s[st]

            if (c <= ' ') {
                if (first) {
                    len--
                } else {
                    st++
                }
            } else {
                if (first) {
                    break
                }

                first = true
            }
        }

        return s.subSequence(st, len + 1).toString()
    }

    /**
     * Shows a dialog for the user to select a calendar to import.
     */
    fun showCalendarChooser(toBePublished: Timetable?) {
        // Query Google calendars on the device
        val timetables = ArrayList<Timetable>()

        // Only calendars of Google accounts are queried, with a selection argument rather than a
        // value concatenated into the SQL.
        val calendarUri = CalendarContract.Calendars.CONTENT_URI
        val where = CalendarContract.Calendars.ACCOUNT_TYPE + " = ?"
        val args = arrayOf("com.google")
        var cursor: Cursor? = contentResolver.query(calendarUri, CALENDAR_PROJECTION, where, args, null)

        if (cursor != null) {
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val name = cursor.getString(2)
                val account = cursor.getString(1)
                val colorString = cursor.getString(3)
                val mode = TimetableDialog.MODE_CREATE
                // Each row becomes a new, unsaved timetable built by ScheduleHelper, linked to the
                // calendar by id, name and account.
                val timetable = ScheduleHelper.createTimetable(this)
                // A color value that does not parse as an Int keeps the default color the new
                // timetable already has.
                var color = colorString!!.toIntOrNull()

                if (color == null) {
                    color = timetable.calendarColor
                }

                timetable.calendarColor = color
                timetable.syncCalendarId = id.toString()
                timetable.syncCalendarName = name
                timetable.syncAccount = account
                timetables.add(timetable)
            }

            cursor.close()
        }

        // Create map with calendars grouped by account
        val timetablesMap = ArrayMap<String, MutableList<Timetable>>()

        // Groups the rows by account name so each account gets one header followed by its
        // calendars.
        for (timetable in timetables) {
            var timetablesList = timetablesMap[timetable.syncAccount]

            if (timetablesList == null) {
                timetablesList = ArrayList()
            }

            timetablesList.add(timetable)
            timetablesMap[timetable.syncAccount!!] = timetablesList
        }

        // No Google calendars (or a null cursor) ends with a toast and no dialog.
        if (timetablesMap.isEmpty()) {
            ToastUtils.showToast(R.string.no_calendars_available)
            return
        }

        val dialogView = View.inflate(this, R.layout.dialog_google_calendar_chooser, null)
        val container: ViewGroup? = dialogView.findViewById<LinearLayout>(R.id.container_list)
        var dialog = AlertDialogBuilder(this)

        DialogHelper.applyCustomView(dialog, null, dialogView, false, false, false)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        // Builds the dialog body: per account, a header row, then one clickable row per calendar.
        for ((key, value) in timetablesMap) {
            container!!
            val header = LayoutInflater.from(this).inflate(R.layout.dialog_google_calendar_chooser_header, container, false)
            (header.findViewById<View>(android.R.id.text1) as TextView).text = key
            container.addView(header)

            for (timetable in value) {
                // The divider is hidden under the last calendar of each account group.
                val hasNext = value.indexOf(timetable) != value.size - 1
                val inflater = LayoutInflater.from(this)
                val option = inflater.inflate(R.layout.dialog_google_calendar_chooser_row, container, false)
                (option.findViewById<View>(android.R.id.text1) as TextView).text = timetable.syncCalendarName
                option.findViewById<View>(R.id.divider).setVisibility(if (hasNext) View.VISIBLE else View.GONE)
                // Each row's listener receives the dialog so it can be dismissed when a calendar
                // is picked, together with the timetable to publish, which may be null.
                val clickListener = TimetableActionClickListener(this, timetable, toBePublished, dialog.dialog, 2)
                option.findViewById<LinearLayout>(R.id.click_container).setOnClickListener(clickListener)
                container.addView(option)
            }
        }

        dialog.show()
    }

    // Both calendar permissions must already be granted to open the chooser directly; otherwise
    // the request is made and the chooser opens from onRequestPermissionsResult.
    fun requestCalendarImport(toBePublished: Timetable?) {
        // Check if permission already granted
        if (checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            showCalendarChooser(toBePublished)
        } else {
            // Store action
            pendingTimetable = toBePublished

            // Request permission
            requestPermissions(arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), CALENDAR_CHOOSER)
        }
    }

    // Leaving the screen also removes any temp file left by a pending import.
    public override fun onBackPressed() {
        super.onBackPressed()
        importManager!!.deleteTempFile()
    }

    // Ordering matters here: the import manager is restored before use, and the list is loaded
    // before the adapter that shares it is created.
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.bumptech.glide.d_2.m()
        ViewUtils.setContentLayout(this, R.layout.activity_timetables)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setTitle(R.string.timetables)
        playServicesAvailable = ScheduleHelper.checkPlayServices(this, this)
        importManager = CalendarFileManager(this, this)
        importManager!!.restoreState(savedInstanceState)
        reloadTimetables()
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // Drag starts on long press only, not on a plain move.
        val builder = SelectionBuilder()
        builder.setInitiateOnMove(false)
        builder.setInitiateOnLongPress(true)
        val layoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = layoutManager
        val adapter = TimetablesAdapter(this, timetables, this, playServicesAvailable)
        val selectionAdapter = builder.createWrappedAdapter(adapter)
        this.adapter = selectionAdapter
        // The footer adapter wraps the drag wrapper and is the one the RecyclerView displays; the
        // drag manager is attached after the adapter is set.
        val footerAdapter = TimeIntervalsFooterAdapter(selectionAdapter, this, playServicesAvailable)
        recyclerView!!.setAdapter(footerAdapter)
        builder.attachRecyclerView(recyclerView!!)
        val startupIntent = getIntent()

        // A launch intent carrying a URI with a path is imported once; its data is cleared so
        // later reads of this intent do not see the URI again.
        if (startupIntent != null) {
            val uri = startupIntent.getData()

            if (uri != null && uri.getPath() != null) {
                startupIntent.setData(null)

                importManager!!.importFromUri(uri, TimetableResultHandler(this, 2))
                launchedFromIntent = true
            }
        }
    }

    // Posts the update to the RecyclerView with a 500 ms delay, so it runs on the main thread
    // after pending layout.
    public override fun showFiles(newTimetables: List<*>) {
        recyclerView!!.postDelayed(TimetableUpdateRunnable(this, newTimetables, 0), 500L)
    }

    // Replaces the list contents with every timetable in the database; callers notify the adapter
    // afterwards.
    fun reloadTimetables() {
        timetables.clear()
        val db = CalendarUtils.createEventRepository(this, null)
        timetables.addAll(db.getAllTimetables())
    }

    // A single timetable goes through the same delayed path as a batch.
    fun showTimetable(timetable: Timetable) {
        showFiles(listOf(timetable))
    }

    override fun onTimetableSelected(timetable: Timetable) {
        showTimetable(timetable)
    }

    // Request code 2 is handled entirely here (reload, notify, set result) and never reaches super
    // or the import manager; every other code goes to both.
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 2) {
            reloadTimetables()
            adapter!!.notifyDataSetChanged()
            this.setResult(6)
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
        importManager!!.onActivityResult(requestCode, resultCode, data, TimetableResultHandler(this, 5))
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Without Play services a reduced menu is inflated and the holiday logic is skipped.
        if (playServicesAvailable) {
            this.getMenuInflater().inflate(R.menu.timetables, menu)

            // Configure import holidays menu item display
            val hasPublicHolidays = this.getResources().getStringArray(R.array.public_holiday_urls).isNotEmpty()
            val hasSchoolHolidays = this.getResources().getStringArray(R.array.school_holiday_urls).isNotEmpty()
            val holidaysItem = menu.findItem(R.id.action_import_holidays)

            // Both holiday URL arrays non-empty gives the combined title; only public ones gives
            // the public title; otherwise, including school-only, the item is hidden.
            if (hasPublicHolidays && hasSchoolHolidays) {
                holidaysItem.setTitle(R.string.get_public_and_school_holidays)
            } else if (hasPublicHolidays) {
                holidaysItem.setTitle(R.string.get_public_holidays)
            } else {
                holidaysItem.setVisible(false)
            }

            // Check if we need to start downloading holidays
            if (this.getIntent().getBooleanExtra("ARG_DOWNLOAD_HOLIDAYS", false)) {
                this.getIntent().removeExtra("ARG_DOWNLOAD_HOLIDAYS")
                onOptionsItemSelected(holidaysItem)
            }
        } else {
            this.getMenuInflater().inflate(R.menu.timetables_without_play_services, menu)
        }

        optionsMenu = menu
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var res = true

        when (item.getItemId()) {
            // Up first runs the back logic, which deletes the temp file, then either opens
            // MainActivity (after a URI launch) or finishes.
            android.R.id.home -> {
                onBackPressed()

                if (launchedFromIntent) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    finish()
                }

                res = super.onOptionsItemSelected(item)
            }

            R.id.action_import_file -> {
                importManager!!.showFilePicker(this)
            }

            R.id.action_import_google_calendar -> {
                requestCalendarImport(null)
            }

            R.id.action_publish_timetable -> {
                FeatureGate.runWithFeature(this, Feature.SHARE_SYNC, PublishAction(1, this, false))
            }

            R.id.action_publish_url -> {
                FeatureGate.runWithFeature(this, Feature.SHARE_SYNC, PublishAction(1, this, true))
            }

            // The sync check runs before the feature gate, so a refused sync never reaches it.
            R.id.action_sync_with_device -> {
                val syncManager = TimetableSyncManager(29)

                if (syncManager.checkSyncAllowed(this, true, true, false, null, null)) {
                    FeatureGate.runWithFeature(this, Feature.SHARE_SYNC, androidx.activity.e_2(this, 10))
                }
            }

            R.id.action_subscribe_timetable -> {
                val syncManager = TimetableSyncManager(29)
                syncManager.addTimetable(this, true, TimetableResultHandler(this, 0),
                    TimetableResultHandler(this, 1))
            }

            R.id.action_subscribe_url -> {
                // A new binding is made on each tap and kept in urlImporter so onPause can stop
                // it.
                urlImporter = AccountBinding()

                urlImporter!!.subscribe(this, importManager!!, null, true, false, false,
                    TimetableResultHandler(this, 6), TimetableResultHandler(this, 7))
            }

            R.id.action_import_holidays -> {
                val hasSchoolHolidays = this.getResources().getStringArray(R.array.school_holiday_urls).isNotEmpty()
                val binding = AccountBinding()
                val manager = importManager!!
                val successHandler = TimetableResultHandler(this, 3)
                val finishHandler = TimetableResultHandler(this, 4)

                // The region chooser only appears when a network connection is available;
                // otherwise a toast is shown.
                if (NetworkUtils.isConnected()) {
                    val dialog = AlertDialogBuilder(this)
                    AlertDialogBuilder.applyTitle(dialog, R.string.regions_title)
                    val options = HolidayOptionsDialog(binding, this, manager, hasSchoolHolidays, successHandler, finishHandler)
                    AppTime.showChoiceDialog(dialog, R.array.regions, null, options)
                    dialog.setCancelable(true)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.show()
                } else {
                    ToastUtils.showToast(R.string.no_internet_connection)
                }
            }

            else -> {
                res = super.onOptionsItemSelected(item)
            }
        }

        return res
    }

    // Pausing stops import jobs: the file import job is cancelled, and a URL subscription has its
    // job cancelled, its temp file deleted and its completion callback told false.
    public override fun onPause() {
        super.onPause()
        importManager!!.job?.cancel(null)
        urlImporter?.let {
            it.job?.cancel(null)
            FileUtils.deleteRecursively(it.tempFile)
            it.onDone?.invoke(false)
        }
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            CALENDAR_CHOOSER -> {
                // The chooser opens only if every requested permission was granted;
                // pendingTimetable is cleared only on that path.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    showCalendarChooser(pendingTimetable)
                    pendingTimetable = null
                }
            }

            4 -> {
                // Code 4 reuses pendingTimetable and runs the action behind the SHARE_SYNC feature
                // gate when all permissions were granted.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    val timetable = pendingTimetable

                    if (timetable != null) {
                        FeatureGate.runWithFeature(this, Feature.SHARE_SYNC, PendingTimetableAction(this, timetable, 0))
                    }
                }
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // Pairs with restoreState in onCreate so an in-progress import survives recreation.
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        importManager!!.saveState(outState)
    }

    // The old timetable is found by equality in the shared list and replaced at the same position,
    // so only that row is redrawn.
    public override fun onTimetableUpdated(oldTimetable: Timetable, newTimetable: Timetable) {
        // Update timetables list
        val index = timetables.indexOf(oldTimetable)
        timetables[index] = newTimetable

        // Notify the adapter
        adapter!!.notifyItemChanged(index)
        this.setResult(6)
    }

    /**
     * A timetable was added (created, imported or subscribed): the list is read again from the
     * database, as on a calendar change, and the change is reported like every other one.
     */
    fun onTimetableAdded(timetable: Timetable) {
        reloadTimetables()
        adapter!!.notifyDataSetChanged()
        this.setResult(6)
    }

    // Looks up the row by uid, then reloads that timetable from the database; if the database no
    // longer has it, nothing changes and no result is set.
    fun updateTimetable(timetable: Timetable) {
        val index = timetables.indexOfFirst { it.uid == timetable.uid }
        val db = CalendarUtils.createEventRepository(this, null)
        val newTimetable = db.findTimetableByUid(timetable.uid)
        newTimetable?.let {
            timetables[index] = it
            adapter!!.notifyItemChanged(index)
            this.setResult(6)
        }
    }

    /** Shows (true) or ends (false) the loading state while a timetable action runs. */
    fun setLoading(loading: Boolean) {
        // Delegates to the base activity's content state.
        updateContentState(loading)
    }

    /** The row actions' name for [setLoading]. */
    fun setBusy(busy: Boolean) = setLoading(busy)
}
