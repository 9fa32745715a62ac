/*
 * Collects the app's schedule helpers: it builds the Room database by hand, creates and names
 * timetables, and turns stored events into list items with date-range subtitles. It also matches
 * reminders to event occurrences and offers small UI, Play Store and Play services utilities.
 * getDatabase binds a DatabaseConfiguration to the generated implementation class and seeds a
 * default timetable through createTimetable, which takes its name from newTimetableName;
 * getInstance caches the result in AppDatabase.instance. buildEventItem relies on formatDateRange,
 * which both returns the subtitle text and writes start and end dates into the edit state it is
 * given. Instances serve several framework interfaces at once, and the integer kind, fixed at
 * construction, chooses what read and construct do.
 */
package app.adapters

import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.room.RoomDatabase.MigrationContainer

import app.neo.util.TimetableUtils

import dialogs.AlertDialogBuilder

import com.ixlerex.neo.R
import com.ixlerex.neo.database.AppDatabase
import com.ixlerex.neo.database.Event

import app.calendar.ical.CalendarUtils as DataUtils

import kotlin.comparisons.nullsLast

import app.attachments.AttachmentDateComparator
import app.attachments.AttachmentListFragment

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight

import ic.CalendarDate

import app.ui.view.ColorPalette

import kotlin.comparisons.naturalOrder

import androidx.arch.core.executor.ArchTaskExecutor

import app.calendar.db.EventInstance
import app.calendar.db.EventNotification
import app.calendar.db.Timetable

import androidx.core.view.ViewPropertyAnimatorListener
import androidx.core.view.ViewCompat

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.LinkedTreeMap

import app.dayoff.TimetableEditState
import app.eventform.selectedDayOnce

import androidx.room.RoomDatabase as BaseDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase.JournalMode

import app.calendar.CalendarBuilder

import logging.ErrorLogger

import vd.ItemCheck
import vd.QueueItem

import xd.ByteReader
import xd.ReadAction

import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Calendar
import java.util.TimeZone
import java.util.TreeMap
import java.util.TreeSet
import java.util.UUID
import java.util.concurrent.ConcurrentSkipListMap

// Shared helper: the behaviour of the instance methods depends on [kind]
class ScheduleHelper(@JvmField var kind: Int) : ObjectConstructor<Any>, ViewPropertyAnimatorListener, ItemCheck, ReadAction {

    /**
     * Kind 24 is not 28 and not in 4..7, so an object built this way reads bytes into a ByteBuffer
     * in read and gets a LinkedTreeMap from construct.
     */
    constructor() : this(24)

    // Kinds 11..23 are kept, any other kind falls back to 10
    constructor(kind: Int, unused: Int) : this(if (kind in 11..23) kind else 10)

    /**
     * The argument is ignored, so this gives the same kind 24 as the no-argument constructor.
     */
    constructor(unused: Any?) : this()

    public companion object {

        // The list is sorted in place with AttachmentDateComparator; mode 0 is passed for
        // ascending and 1 otherwise, and in both cases the comparator gets nullsLast over natural
        // Long order.
        @JvmStatic
        fun sortAttachments(list: ArrayList<Any?>, ascending: Boolean) {
            val comparator =
                if (ascending) {
                    AttachmentDateComparator(nullsLast(naturalOrder<Long>()), 0)
                } else {
                    AttachmentDateComparator(nullsLast(naturalOrder<Long>()), 1)
                }
            // sortWith is stable, so attachments that compare equal keep their previous relative
            // order.
            list.sortWith(comparator)
        }

        /** The attachment list's name for sortAttachments (by attachment date, ascending or descending). */
        @JvmStatic
        fun sortItems(list: ArrayList<Any?>, ascending: Boolean) = sortAttachments(list, ascending)

        /** The attachments pager's name for newAttachmentListFragment. */
        @JvmStatic
        fun newItemsFragment(itemsType: Int, time: Long?, eventTitle: String?, navFromEvents: Boolean?): AttachmentListFragment =
            newAttachmentListFragment(itemsType, time, eventTitle, navFromEvents)

        /**
         * Whether [notification] is the reminder of [instance]: same timetable and event, and the
         * same occurrence, or for a repeating reminder any occurrence on the same weekday and time.
         */
        @JvmStatic
        fun matchesNotification(notification: app.calendar.db.EventNotification, instance: app.calendar.db.EventInstance): Boolean {
            // Both the timetable id and the event uid must agree before any time is compared; a
            // mismatch in either rejects at once.
            if (notification.calendarId != instance.calendarId || notification.connectedEventUid != instance.eventUid) {
                return false
            }
            // Equal occurrence start times in milliseconds match whether or not the reminder
            // repeats.
            if (notification.eventOccurrenceStartTime == instance.occurrenceStartTime) {
                return true
            }
            if (!notification.repeat) {
                return false
            }
            // Both times are read as Calendars in the default time zone, and weekday, hour and
            // minute must all agree: a repeating reminder for a Monday at 09:30 matches every
            // Monday 09:30 occurrence, while seconds and the date itself are ignored.
            val first = java.util.Calendar.getInstance().apply { timeInMillis = notification.eventOccurrenceStartTime }
            val other = java.util.Calendar.getInstance().apply { timeInMillis = instance.occurrenceStartTime }
            return first.get(java.util.Calendar.DAY_OF_WEEK) == other.get(java.util.Calendar.DAY_OF_WEEK) &&
                first.get(java.util.Calendar.HOUR_OF_DAY) == other.get(java.util.Calendar.HOUR_OF_DAY) &&
                first.get(java.util.Calendar.MINUTE) == other.get(java.util.Calendar.MINUTE)
        }

        // Method generates database instance
        @JvmStatic
        fun getDatabase(context: Context): AppDatabase {
            // Only the application context goes into the configuration, so the database never
            // keeps a reference to an activity or other short-lived context.
            val applicationContext = context.applicationContext
            if ("neo-db".isBlank()) {
                throw IllegalArgumentException(
                    "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder",
                )
            }
            if ("neo-db" == ":memory:") {
                throw IllegalArgumentException(
                    "Cannot build a database with the special name ':memory:'. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder",
                )
            }
            val migrationContainer = MigrationContainer()
            val excludedVersions: MutableSet<Int> = LinkedHashSet()
            val migrationVersions = LinkedHashSet<Int>()
            val ioExecutor = ArchTaskExecutor.getIOThreadExecutor()
            if (migrationVersions.isNotEmpty()) {
                for (version in migrationVersions) {
                    if (excludedVersions.contains(version)) {
                        throw IllegalArgumentException(
                            "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: $version",
                        )
                    }
                }
            }
            // Room opens the file through the platform SQLite framework helper.
            val openHelperFactory = FrameworkSQLiteOpenHelperFactory()
            // The as? cast turns a missing or unexpected service into null, which selects TRUNCATE
            // below.
            val activityManager = applicationContext.getSystemService("activity") as? ActivityManager
            // Write-ahead logging unless the device is low on RAM
            val journalMode =
                if (activityManager != null && !activityManager.isLowRamDevice) {
                    JournalMode.WRITE_AHEAD_LOGGING
                } else {
                    JournalMode.TRUNCATE
                }
            // In Room's positional order this allows queries on the main thread, uses the IO
            // executor for both queries and transactions, requires migrations, and passes no
            // callbacks, type converters, auto-migration specs or prepackaged database.
            val configuration =
                DatabaseConfiguration(
                    applicationContext, "neo-db", openHelperFactory, migrationContainer, ArrayList(), true,
                    journalMode, ioExecutor, ioExecutor, null, true, false, excludedVersions, null, null, null, null,
                    ArrayList(), ArrayList(), false, null, null,
                )
            // Room's own configuration already uses the temporary tracking table (its default).

            // Finds and instantiates the generated "<Name>_Impl" class
            val databaseClass = AppDatabase::class.java
            // Example: for a class a.b.Outer.Inner the package a.b is cut off with its dot, dots
            // in Outer.Inner become underscores, and the class loaded is a.b.Outer_Inner_Impl;
            // without a package the bare Outer_Inner_Impl is loaded.
            val packageName = databaseClass.getPackage()?.name ?: ""
            var canonicalName = databaseClass.canonicalName!!
            if (packageName.isNotEmpty()) {
                canonicalName = canonicalName.substring(packageName.length + 1)
            }
            val implName = canonicalName.replace('.', '_') + "_Impl"
            val implementation: Any =
                try {
                    val implClass =
                        Class.forName(
                            if (packageName.isEmpty()) implName else "$packageName.$implName",
                            true,
                            databaseClass.classLoader,
                        )
                    // The generated class must have a no-argument constructor; a missing class, an
                    // inaccessible constructor or a failed instantiation is rethrown as
                    // RuntimeException naming the class.
                    implClass.getDeclaredConstructor().newInstance()
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException(
                        "Cannot find implementation for " + databaseClass.canonicalName + ". " + implName +
                            " does not exist. Is Room annotation processor correctly configured?",
                        e,
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot access the constructor " + databaseClass.canonicalName, e)
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to create an instance of " + databaseClass.canonicalName, e)
                }
            val roomDatabase = implementation as BaseDatabase
            // init binds the configuration, including the journal mode and executors, to the
            // instance before it is cast back to AppDatabase and used.
            roomDatabase.init(configuration)
            val database = roomDatabase as AppDatabase

            // A database without timetables gets a default one
            if (DataUtils.createEventRepository(context, database).loadTimetables().isEmpty()) {
                val defaultCalendar = createTimetable(context = context, db = database)
                // createTimetable leaves this flag false, so it is set here before the insert.
                defaultCalendar.defaultCalendar = true
                DataUtils.createEventRepository(context, database).insertTimetable(defaultCalendar)
            }
            return database
        }

        // Method formats date interval
        // Models: a single date or "first date   -   last date"
        @JvmStatic
        fun CalendarDate.formatDateRange(
            lessons: Int,
            targetItem: TimetableEditState? = null,
        ): String {
            var dateRange =
                CalendarBuilder.formatDate(
                    R.string.date_format_day_month_year,
                    this.toDate().time,
                )
            // targetItem is optional: when given, its startDate and endDate are written as side
            // effects, and callers that want only the text pass null.
            targetItem?.startDate = this
            // Example: starting on day 10 with lessons = 3 adds 2 days, so the range ends on day
            // 12; lessons of 1, 0 or less give only the start date, and the end date equals the
            // start.
            if (lessons > 1) {
                val lastDay =
                    Calendar.getInstance().apply {
                        // Adding to DAY_OF_YEAR on a Calendar carries over month and year ends, so
                        // a range may cross into the next year.
                        time = toDate()
                        add(Calendar.DAY_OF_YEAR, lessons - 1)
                    }
                val lastDayFormatted =
                    CalendarBuilder.formatDate(
                        R.string.date_format_day_month_year,
                        lastDay.timeInMillis,
                    )
                dateRange = "$dateRange" + "   -   $lastDayFormatted"
                targetItem?.endDate = CalendarDate.fromCalendar(lastDay)
            } else {
                targetItem?.endDate = this
            }
            return dateRange
        }

        // Method creates default timetable
        @JvmStatic
        fun createTimetable(
            context: Context,
            db: AppDatabase? = null,
            colorsBlacklist: List<Int> = listOf(),
        ): Timetable {
            // The first argument is a random UUID string; every other field starts as null, false
            // or 0, and the fields set below make the timetable usable.
            val result =
                Timetable(
                    UUID.randomUUID().toString(), null, null, null, false, false, false, null, null, 0, false,
                    false, false, false, null, null, null, null, null, false, null, false, null, null, null, null,
                    false, false, null, false, null, null, null, null, null, false, false, null, null, null, null,
                    null, null, null, false, false, null, null, null,
                )

            val existingCalendars: List<Timetable> = DataUtils.createEventRepository(context, db).getTimetables()
            result.displayName = newTimetableName(context, existingCalendars)
            result.visible = true
            result.enabled = true
            // Colours count as taken if any existing timetable uses them or they appear in
            // colorsBlacklist; the set removes duplicates.
            val currentColors =
                existingCalendars.map { calendar: Timetable ->
                    calendar.calendarColor!!
                }
                    .toMutableSet()
                    .apply {
                        addAll(elements = colorsBlacklist)
                    }
            // First preset color not in use, or the first preset if all are taken
            result.calendarColor =
                ColorPalette.presetOrder.firstOrNull { preset ->
                    currentColors.contains(element = preset).not()
                } ?: ColorPalette.presetOrder.first()
            // The new timetable stores the id of the device's current default time zone.
            result.timeZone = TimeZone.getDefault().id
            return result
        }

        // Method returns name for timetable
        @JvmStatic
        fun newTimetableName(
            context: Context,
            tt: List<Timetable>,
        ): String {
            // Candidates run from prefix 1 to prefix n+1 for n timetables; n names can block at
            // most n of them, so a free name is always returned inside the loop. Example: names
            // prefix 1 and prefix 3 give prefix 2, and an empty list gives prefix 1.
            val prefix = context.resources.getString(R.string.timetable)
            var res = ""
            for (tCount in (1..tt.size + 1)) {
                res = "$prefix $tCount"
                var same = false
                tt.forEach {
                    // Names are compared exactly, so a difference in case or spacing counts as a
                    // different name.
                    if (res == it.displayName) same = true
                }
                if (!same) return res
            }
            return res
        }

        // Method builds and returns name for edited timetable
        // No duplicates
        @JvmStatic
        fun uniqueTimetableName(
            context: Context,
            t: Timetable,
        ): String {
            val tt: List<Timetable> = DataUtils.createEventRepository(context, null).getTimetables()
            val otherNames = ArrayList<String?>()
            tt.forEach {
                // The edited timetable is left out by uid, so keeping its own current name does
                // not count as a clash.
                if (t.uid != it.uid) otherNames.add(element = it.displayName)
            }
            return uniqueName(t.displayName, otherNames)
        }

        // Method builds list item
        // List item contains information from db and timetable
        @JvmStatic
        fun buildEventItem(
            context: Context,
            event: Event,
            tdescriptions: Map<String?, Int?>,
        ): TimetableEditState? {
            // The event is converted to iCal once, and both the repeat features and the data model
            // are parsed from that result; if either parse returns null, no item is built and null
            // is returned.
            val ic = DataUtils.eventToIcal(event)
            val timetableFeatures =
                TimetableUtils.parseTimetable(ic, TimetableUtils.firstDayOfWeek(context))

            // calendarId is asserted non-null; it also serves as the key into tdescriptions below.
            val calendarId = event.calendarId!!
            val data =
                TimetableUtils.createDataModelFromICal(
                    ic,
                    calendarId,
                )

            return if (timetableFeatures != null && data != null) {
                val labitem =
                    TimetableEditState().apply {
                        label = event.title.orEmpty()
                        notes =
                            DataUtils.makeShortTitle(
                                event.titleShort,
                                event.title,
                            )
                        // weekday takes the event's own background colour if set, else the value
                        // stored for its timetable id in tdescriptions, else 0.
                        weekday =
                            event.backgroundColor
                                ?: tdescriptions[
                                    event.calendarId!!
                                ] ?: 0
                        schedule = timetableFeatures
                        this.event = event
                        details = data
                        // title starts empty so the subtitle code below can append to it.
                        title = ""
                    }

                // Prepare subtitle
                when (timetableFeatures.viewMode) {
                    1 -> labitem.title =
                        timetableFeatures.selectedDayOnce.formatDateRange(
                            lessons = timetableFeatures.firstDay,
                            targetItem = labitem,
                        )
                    5 -> {
                        if (timetableFeatures.events.isNotEmpty()) {
                            timetableFeatures.events.forEach {
                                // The separator is added only once the title holds text, so the
                                // first range gets none and later ones are joined by a comma and a
                                // newline.
                                if (!labitem.title.isNullOrBlank()) labitem.title += ",\n"
                                labitem.title =
                                    labitem.title + (it as CalendarDate).formatDateRange(
                                        lessons = timetableFeatures.firstDay,
                                        targetItem = null,
                                    )
                            }
                        }
                    }
                    else -> {}
                }
                // An item still without a subtitle, including mode 5 with an empty events list,
                // shows the repeated-regularly string.
                if (labitem.title.isNullOrBlank()) labitem.title = context.resources.getString(R.string.repeated_regularly)
                return labitem
            } else null
        }

        // Method takes a list of duplicated names and returns a unique new one
        @JvmStatic
        fun uniqueName(
            s: String?,
            others: ArrayList<String?>,
        ): String {
            // A null name is treated as empty, and a name not found among others is returned
            // unchanged.
            val it = s ?: ""
            if (!others.contains(element = it)) return it
            // Number already in a "(n)" or "(nn)" suffix, -1 if there is none
            var counter =
                if (it.length >= 3 && it.endsWith(suffix = ")")) {
                    // One-digit suffix: "(" three characters from the end, so "Math(3)" gives 3,
                    // and "Math(a)" fails to parse and gives -1.
                    if (it[it.length - 3].toString() == "(") {
                        runCatching {
                            it[it.length - 2].toString().toInt()
                        }.getOrDefault(defaultValue = -1)
                    } else if (it.length >= 4 && it[it.length - 4].toString() == "(") {
                        // Two-digit suffix: "(" four characters from the end, so "Math(12)" gives
                        // 12.
                        runCatching {
                            it.substring(
                                startIndex = it.length - 3,
                                endIndex = it.length - 1,
                            ).toInt()
                        }.getOrDefault(-1)
                    } else {
                        -1
                    }
                } else {
                    -1
                }
            // With no usable suffix, or 99 already reached, "(2)" is appended to the whole name
            // and checked again recursively; "Math" taken and "Math(2)" free gives "Math(2)".
            if (counter < 0 || counter >= 99) return uniqueName("$it(2)", others)
            // The base name drops the suffix: four characters when the counter has two digits,
            // three when it has one.
            val originalName =
                if (counter > 9) it.substring(startIndex = 0, endIndex = it.length - 4) else
                    it.substring(startIndex = 0, endIndex = it.length - 3)
            var newName: String
            // Example: others holds "Math(2)" and "Math(3)", and the input is "Math(2)": the
            // counter starts at 2, "Math(3)" is taken, and "Math(4)" is returned.
            do {
                // Going past 99 falls back to appending "(2)" to the whole name, so the next
                // attempt always works on a longer name.
                if (++counter > 99) return uniqueName("$it(2)", others)
                newName = "$originalName($counter)"
            } while (others.contains(element = newName))
            return newName
        }

        // With resolveRefs set to true, references are followed to the final value, and data holds
        // its raw int, such as a colour.
        @JvmStatic
        fun resolveThemeAttribute(context: Context, attr: Int): Int {
            val value = TypedValue()
            context.theme.resolveAttribute(attr, value, true)
            return value.data
        }

        // The same lookup as resolveThemeAttribute, fixed to colorPrimaryDark.
        @JvmStatic
        fun colorPrimaryDark(context: Context): Int {
            val value = TypedValue()
            context.theme.resolveAttribute(R.attr.colorPrimaryDark, value, true)
            return value.data
        }

        @JvmStatic
        fun newAttachmentListFragment(
            itemsType: Int,
            time: Long?,
            eventTitle: String?,
            navFromEvents: Boolean?,
        ): AttachmentListFragment {
            // The item type is always stored; null optional arguments leave their key out of the
            // bundle instead of storing a default value.
            val fragment = AttachmentListFragment()
            val bundle = Bundle()
            bundle.putInt("ARG_ITEMS_TYPE", itemsType)
            if (time != null) {
                bundle.putLong("ARG_TIME", time)
            }
            if (eventTitle != null) {
                bundle.putString("ARG_EVENT_TITLE", eventTitle)
            }
            if (navFromEvents != null) {
                bundle.putBoolean("NAV_FROM_EVENTS", navFromEvents)
            }
            fragment.setArguments(bundle)
            return fragment
        }

        // A one-off notification matches the exact instance; a weekly one matches any instance on the same weekday
        @JvmStatic
        fun matchesInstance(notification: EventNotification, eventInstance: EventInstance): Boolean {
            // Unlike matchesNotification, this reads the notification's eventId, time and weekly
            // fields.
            val weekly = notification.weekly
            val calendarId = notification.calendarId
            val eventId = notification.eventId
            val time = notification.time
            // A one-off reminder must match the exact start time together with the event and
            // calendar ids.
            if (!weekly && time == eventInstance.startTime && eventId == eventInstance.eventId &&
                calendarId == eventInstance.calendarId
            ) {
                return true
            }
            if (notification.weekly && eventId == eventInstance.eventId && calendarId == eventInstance.calendarId) {
                val notificationDay = Calendar.getInstance()
                notificationDay.timeInMillis = time
                // (DAY_OF_WEEK + 5) % 7 maps Calendar's Sunday=1..Saturday=7 to
                // Monday=0..Sunday=6, so Monday 2 gives 0 and Sunday 1 gives 6. Both sides use the
                // same mapping and the hour is not compared, so a weekly Tuesday reminder matches
                // every Tuesday instance of that event.
                val dayIndex = (notificationDay.get(Calendar.DAY_OF_WEEK) + 5) % 7
                val instanceDay = Calendar.getInstance()
                instanceDay.timeInMillis = eventInstance.startTime
                if (dayIndex == (instanceDay.get(Calendar.DAY_OF_WEEK) + 5) % 7) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun openPlayStore(context: Context, packageName: String) {
            // The Play Store app is tried first through the market scheme; only
            // ActivityNotFoundException leads to opening the same details page over https.
            try {
                context.startActivity(
                    Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName")),
                )
            } catch (e: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName"),
                    ),
                )
            }
        }

        // A null context reports true without running any check.
        @JvmStatic
        fun isPlayServicesAvailable(context: Context?): Boolean =
            if (context == null) true else checkPlayServices(context, null)

        // Shows the resolution dialog for some error codes when an activity is given
        @JvmStatic
        fun checkPlayServices(context: Context, activity: Activity?): Boolean {
            val availability = GoogleApiAvailability.getInstance()
            // The installed services are checked against the client library's own required
            // version; any non-zero result makes the method return false, whether or not a dialog
            // appears.
            val resultCode = availability.isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
            if (resultCode != 0) {
                val ignoredCodes = listOf(-1, 1, 3, 9, 5, 16, 20)
                // A dialog needs an activity and a code outside ignoredCodes; since 1, 3 and 9 are
                // in that list, result code 2 is the only one that passes both conditions, and
                // only then is the error logged and the dialog shown.
                if (activity != null && !ignoredCodes.contains(resultCode)) {
                    if (resultCode == 1 || resultCode == 2 || resultCode == 3 || resultCode == 9) {
                        ErrorLogger.log(
                            null,
                            IllegalStateException("Play Services not available, result code: $resultCode"),
                        )
                        // 5413 is the request code handed to the error dialog, and null means no
                        // cancel listener.
                        val dialog = availability.getErrorDialog(activity, resultCode, 5413, null)!!
                        dialog.show()
                    }
                }
                return false
            }
            return true
        }

        /** The check without an activity: no resolution dialog is shown. */
        @JvmStatic
        fun checkPlayServices(context: Context): Boolean = checkPlayServices(context, null)

        @JvmStatic
        fun showErrorDialog(context: Context?, messageRes: Int) {
            // The !! throws on a null context before any dialog is built; the dialog has a title,
            // the message and one OK button.
            val dialog = AlertDialogBuilder(context!!)
            dialog.title(R.string.error)
            dialog.message(messageRes)
            dialog.positiveButton(android.R.string.ok)
            dialog.show()
        }

        @JvmStatic
        fun showMessageDialog(context: Context?, messageRes: Int) {
            // Built like showErrorDialog, but without a title.
            val dialog = AlertDialogBuilder(context!!)
            dialog.message(messageRes)
            dialog.positiveButton(android.R.string.ok)
            dialog.show()
        }
    }

    // Kind 28 skips the bytes, any other kind reads them into the target buffer
    override fun read(reader: ByteReader, length: Int, target: Any?, offset: Int): Int {
        // Both branches return 0; kind 28 consumes length bytes without storing them, so target is
        // not touched and may be null.
        when (kind) {
            28 -> {
                reader.skipBytes(length)
                return 0
            }
            else -> {
                val buffer = target as ByteBuffer
                val limit = buffer.limit()
                // Narrowing the limit to position + length leaves the reader room for length bytes
                // only; for example position 10, length 4 and limit 100 give limit 14 during the
                // read, and the old limit 100 is restored afterwards. target must be a ByteBuffer.
                buffer.limit(buffer.position() + length)
                reader.readInto(buffer)
                buffer.limit(limit)
                return 0
            }
        }
    }

    /**
     * No work is needed when an animation starts or is cancelled.
     */
    override fun onAnimationStart(view: View) {}

    /**
     * The item must be a QueueItem; any other type throws ClassCastException, as in position
     * below.
     */
    override fun isActive(item: Any?): Boolean = (item as QueueItem).isActive()

    override fun onAnimationCancel(view: View) {}

    override fun position(item: Any?): Int = (item as QueueItem).position()

    /**
     * Clearing the listener stops this view's later animations from calling back here, and the
     * translation is reset to zero on both axes.
     */
    override fun onAnimationEnd(view: View) {
        ViewCompat.animate(view).setListener(null)
        view.translationX = 0.0f
        view.translationY = 0.0f
    }

    // Creates the empty collection that matches [kind]
    override fun construct(): Any =
        when (kind) {
            // Kinds 4 to 7 pick a specific collection; every other kind gets a LinkedTreeMap.
            4 -> TreeSet<Any?>()
            // TreeSet and TreeMap use natural ordering, so their elements or keys must be
            // Comparable; java.util.ArrayDeque rejects null elements.
            5 -> ArrayDeque<Any?>()
            // ConcurrentSkipListMap also orders keys naturally and rejects null keys.
            6 -> ConcurrentSkipListMap<Any?, Any?>()
            7 -> TreeMap<Any?, Any?>()
            else -> LinkedTreeMap<Any?, Any?>(true)
        }

    // Method returns database
    // If there is not one, will be created
    fun getInstance(context: Context): AppDatabase {
        // Under Robolectric the cached database is dropped on every call, so each test call builds
        // a fresh one.
        if ("robolectric" == Build.FINGERPRINT) {
            AppDatabase.instance = null
        }
        // The fast path reads the cache without taking the lock once a database exists.
        val current = AppDatabase.instance
        if (current != null) return current
        // Locking on the class object gives every ScheduleHelper one shared lock, so only one
        // thread builds the database at a time.
        synchronized(ScheduleHelper::class.java) {
            // Another thread may have built it meanwhile; under Robolectric each call still builds
            // its own, as above.
            if ("robolectric" != Build.FINGERPRINT) AppDatabase.instance?.let { return it }
            val applicationContext = context.applicationContext
            val created = getDatabase(applicationContext)
            // The new database is cached before it is returned, so later calls take the fast path.
            AppDatabase.instance = created
            return created
        }
    }
}
