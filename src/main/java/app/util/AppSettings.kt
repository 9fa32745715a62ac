// Library internals (fragment animation info, material-dialogs callback lists, kotlinx.coroutines dispatch) are
// inlined library code here: the suppressions let these copies name them.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.util

import android.animation.AnimatorInflater
import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EdgeEffect
import android.widget.EditText
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentAnim
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import android.preference.PreferenceManager
import androidx.room.util.performBlocking
import com.afollestad.materialdialogs.actions.hasActionButtons; import com.afollestad.materialdialogs.actions.setActionButtonEnabled; import com.afollestad.materialdialogs.callbacks.invokeAll; import com.afollestad.materialdialogs.utils.MDUtil
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import app.calendar.db.AttachmentDaoImpl
import app.calendar.db.AttachmentNotification
import dao.EventDao
import app.calendar.db.EventNotification
import app.calendar.db.NotificationInstance
import app.calendar.db.AttachmentDaoImpl as NotificationInstanceDaoImpl
import app.calendar.db.EventCursorReader as QueryBlock
import app.calendar.db.ReminderSource
import app.calendar.ical.CalendarUtils
import app.callbacks.PreShowCallback
import java.util.stream.IntStream
import app.calendar.db.EventRowDao
import app.core.ComparatorByKind
import app.adapters.TypeAdapter as AppContext
import app.data.DatabaseProvider
import biweekly.util.com.google.ical.values.DateTimeValue as DateTimeParts
import helper.DialogHelper
import app.input.InputDialogCallback
import app.input.InputTextChangeHandler
import java.lang.AutoCloseable
import app.lifecycle.ActivityLifecycleTracker
import app.lifecycle.BackgroundTask
import app.lifecycle.PoolExecutor
import app.lifecycle.ThreadPools
import app.listeners.DialogShowListener
import logging.ErrorLogger as ErrorReporter
import app.neo.util.TimetableUtils
import app.action.UiActionHandler as DaoOperation
import app.backup.BackupActionLambda as AcceptPrivacyCallback
import biweekly.util.DateTimeComponents as DateComponents
import biweekly.util.ICalDate as DateValue
import biweekly.util.DayOfWeek as WeekdayValue
import biweekly.io.scribe.property.SummaryScribe
import com.google.android.gms.common.internal.Objects.ToStringHelper
import app.sync.SyncTask
import ic.CalendarDate
import dates.DateMath
import time.TimeOfDay
import app.timetable.ViewMode
import app.timetable.WeekLabel
import app.timetable2.CellLayout
import app.timetable2.ClickTarget
import app.timetable2.ColumnLayout
import app.timetable2.EventBlock
import app.timetable2.WeekDrawData
import app.timetable2.WeekViewConfig
import app.ui.intervals.TimeIntervalSet
import app.ui.intervals.TimeInterval
import app.calendar.db.EventInstance
import app.calendar.db.EventInstanceQuery
import app.widget.util.AppUtils
import biweekly.ICalVersion
import biweekly.component.VEvent
import biweekly.io.TimezoneAssignment
import biweekly.io.TimezoneInfo
import biweekly.io.WriteContext
import biweekly.property.DateEnd
import biweekly.property.DateStart
import biweekly.property.Description
import biweekly.property.Summary
import biweekly.property.Uid
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.internal.base.zau
import com.google.android.gms.internal.firebase_auth_api.zzahq
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firestore.v1.Value
import com.google.protobuf.Timestamp
import com.ixlerex.neo.MainActivity
import com.ixlerex.neo.R
import com.ixlerex.neo.database.AppDatabase
import com.ixlerex.neo.database.Event
import com.ixlerex.neo.notifications.EventNotificationReceiver
import com.ixlerex.neo.widgets.nextevents.EventsWidgetProvider
import com.ixlerex.neo.widgets.nextevents.EventsWidgetService
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.StringReader
import java.io.StringWriter
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.TransformerConfigurationException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.TransformerFactoryConfigurationError
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.random.Random
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DisposableHandle
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xml.sax.InputSource

/**
 * Holds app-wide helpers around one shared field, appInstance, which setApplication fills and
 * getApplication reads, falling back to reflection when it is still null. Beside that sit dialog
 * setup for MaterialDialog input fields and text, alarm scheduling for event notifications,
 * conversion between stored events and iCalendar VEvents, coroutine join and await helpers, XML
 * parsing and writing, widget refreshes and argument checks. The largest path is buildDayList.
 * fillDays first creates the day cells. Event instances are then placed into those cells.
 * Attachments, through countAttachment, and reminders are counted last on the blocks already
 * placed, so that order must be kept.
 */
var appInstance: Application? = null

/**
 * Reads the attribute's resource id from the dialog's window theme and loads it with
 * ResourcesCompat.getFont only when the id is nonzero. It returns null when the attribute holds no
 * resource or when loading throws; the error is only printed. A null attr throws
 * IllegalArgumentException before the theme is touched.
 */
fun MaterialDialog.font(attr: Int?): Typeface? {
    if (attr == null) {
        throw IllegalArgumentException("font: You must specify a resource ID or literal value")
    }
    val context = windowContext
    val array = context.theme.obtainStyledAttributes(intArrayOf(attr))
    val typeface: Typeface?
    try {
        val resourceId = array.getResourceId(0, 0)
        var font: Typeface? = null
        if (resourceId != 0) {
            try {
                font = ResourcesCompat.getFont(context, resourceId)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        typeface = font
    } finally {
        // The TypedArray is recycled in finally so it is released even when reading the id or
        // loading the font throws.
        array.recycle()
    }
    return typeface
}

/**
 * Returns the cached appInstance when set. On the first call it reflects on
 * ActivityThread.currentActivityThread().getApplication(), stores the result through
 * setApplication and throws NullPointerException if nothing was found. After that it works out the
 * current process name, trying /proc/<pid>/cmdline, then the ActivityManager process list, then
 * reflected fields. The name is used only in the log line.
 */
fun getApplication(): Application {
    val current = appInstance
    if (current != null) {
        return current
    }
    var app: Application? = null
    try {
        val clazzActivityThread = Class.forName("android.app.ActivityThread")
        val activityThread = clazzActivityThread.getMethod("currentActivityThread").invoke(null)
        if (activityThread != null) {
            val result = clazzActivityThread.getMethod("getApplication").invoke(activityThread)
            if (result != null) {
                app = result as Application
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // setApplication ignores null, so when reflection failed appInstance stays null and the next
    // line throws.
    setApplication(app)
    if (appInstance == null) throw NullPointerException("reflect failed.")
    val log = StringBuilder()
    var reflectedName: String? = ""
    var processName: String?
    try {
        val file = File("/proc/" + android.os.Process.myPid() + "/cmdline")
        val reader = BufferedReader(FileReader(file))
        // The trim predicate drops every leading and trailing character up to the space, which
        // removes the NUL bytes that pad the cmdline file.
        processName = reader.readLine().trim { it <= ' ' }
        reader.close()
    } catch (e: Exception) {
        e.printStackTrace()
        processName = ""
    }
    if (TextUtils.isEmpty(processName)) {
        processName = run {
            try {
                // appInstance is already set at this point, so this nested getApplication call
                // returns the cached instance and does not repeat the reflection.
                val manager = getApplication().getSystemService("activity") as ActivityManager?
                if (manager != null) {
                    val processes = manager.runningAppProcesses
                    if (processes != null && processes.size != 0) {
                        val pid = android.os.Process.myPid()
                        for (process in processes) {
                            if (process.pid == pid) {
                                val name = process.processName
                                if (name != null) {
                                    // return@run leaves only the run block and makes the matched
                                    // name its value; when no process matches, the block yields
                                    // the empty string below.
                                    return@run name
                                }
                            }
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
            ""
        }
        if (TextUtils.isEmpty(processName)) {
            try {
                val application = getApplication()
                val loadedApk = application.javaClass.getField("mLoadedApk")
                loadedApk.isAccessible = true
                val apk = loadedApk.get(application)
                val activityThread = apk.javaClass.getDeclaredField("mActivityThread")
                activityThread.isAccessible = true
                val at = activityThread.get(apk)
                reflectedName = at.javaClass.getDeclaredMethod("getProcessName").invoke(at) as String?
            } catch (e: Exception) {
                e.printStackTrace()
            }
            processName = reflectedName
        }
    }
    Log.i("Utils", log.append(processName).append(" reflect app success.").toString())
    return appInstance!!
}

// The client that signs out and turns off automatic sign-in (signOut). The Credentials client built
// here before (with its save dialog forced on) is gone from play-services-auth 21; the sign-in
// client of the Identity API is its successor and has no such option.
fun Context.createClient(): SignInClient {
    if (this is Activity) {
        return Identity.getSignInClient(this)
    }
    return Identity.getSignInClient(this)
}

/**
 * EdgeEffect.getDistance exists only from API 31; on older versions 0 is reported, so callers see
 * no stretch.
 */
fun getDistance(effect: EdgeEffect): Float {
    if (Build.VERSION.SDK_INT >= 31) {
        return effect.distance
    }
    return 0.0f
}

/**
 * Goes through AppCompat's ResourceManagerInternal singleton instead of Context.getDrawable.
 */
fun getDrawable(context: Context, resId: Int): Drawable? {
    return ResourceManagerInternal.get().getDrawable(context, resId)
}

/**
 * With a null context, AppContext.getApp() supplies one; AppDatabase.Companion.getInstance is then
 * asked for that context and its eventDao() is returned.
 */
fun getDatabase(context: Context?): EventDao {
    val provider = AppDatabase.Companion
    var databaseContext = context
    if (databaseContext == null) {
        databaseContext = AppContext.getApp()
    }
    return provider.getInstance(databaseContext).eventDao()
}

// Any element in the list ends in an exception.
fun forEachListener(listeners: List<*>) {
    val iterator = listeners.iterator()
    if (iterator.hasNext()) {
        androidx.activity.g_2.throwClassCast(iterator.next())
        throw NullPointerException()
    }
}

/**
 * Takes the EditText from the layout found by getInputLayout and throws IllegalStateException when
 * the layout has none, so input() must have set the dialog up first.
 */
fun MaterialDialog.getInputField(): EditText {
    return getInputLayout().editText
        ?: throw IllegalStateException("You have not setup this dialog as an input dialog.")
}

/**
 * The first call searches the custom view for R.id.md_input_layout and caches the TextInputLayout
 * in dialog.config under a fixed key; later calls read the cache. It throws IllegalStateException
 * when the dialog has no custom view or when that view holds no TextInputLayout.
 */
fun MaterialDialog.getInputLayout(): TextInputLayout {
    val config = this.config
    var layout = config["[custom_view_input_layout]"] as? TextInputLayout
    if (layout == null) {
        val customView = this.view.contentLayout.customView
            ?: throw IllegalStateException("You have not setup this dialog as a customView dialog.")
        val found = customView.findViewById<View>(R.id.md_input_layout)
        layout = found as? TextInputLayout
            ?: throw IllegalStateException("You have not setup this dialog as an input dialog.")
        config["[custom_view_input_layout]"] = layout
    }
    return layout
}

/**
 * getFieldsOrThrow throws IllegalArgumentException when __local_write_time__ is missing, so only
 * pass values that isServerTimestamp accepts.
 */
fun getLocalWriteTime(value: Value): Timestamp {
    return value.mapValue.getFieldsOrThrow("__local_write_time__").timestampValue
}

/**
 * Follows __previous_value__ links: when the stored previous value is itself a server-timestamp
 * sentinel, the method recurses into it. The result is the first value in the chain that is not a
 * sentinel, or null when a link is missing.
 */
fun getPreviousValue(value: Value): Value? {
    val previous = value.mapValue.getFieldsOrDefault("__previous_value__", null)
    return if (isServerTimestamp(previous)) getPreviousValue(previous) else previous
}

/**
 * Handles three cases. Null is logged and ignored. The first non-null application is stored, gets
 * the activity lifecycle tracker and starts BackgroundTask(1) on a cached pool. A different
 * application passed later replaces the stored one and takes the tracker over. Passing the same
 * instance again does nothing.
 */
fun setApplication(application: Application?) {
    if (application == null) {
        Log.e("Utils", "app is null.")
        return
    }
    val current = appInstance
    if (current == null) {
        appInstance = application
        val tracker = ActivityLifecycleTracker.INSTANCE
        application.registerActivityLifecycleCallbacks(tracker)
        val task = BackgroundTask(1)
        // poolsByType maps a pool type to a map from priority to executor. Locking on it keeps two
        // concurrent first calls from each creating a pool for the same slot.
        val pools = ThreadPools.poolsByType
        // Pool of type -2 at priority 5, created on first use
        val executor: Executor = synchronized(pools) {
            val byPriority = pools[-2]
            if (byPriority == null) {
                val newPools = ConcurrentHashMap<Int, ExecutorService>()
                val pool = PoolExecutor.createCachedPool()
                newPools[5] = pool
                pools[-2] = newPools
                pool
            } else {
                var pool = byPriority[5]
                if (pool == null) {
                    pool = PoolExecutor.createCachedPool()
                    byPriority[5] = pool
                }
                pool
            }
        }
        executor.execute(task)
        return
    }
    if (current == application) {
        return
    }
    // current is non-null here, so the stored application exists. The tracker's activity list is
    // cleared because those activities belong to the application being replaced.
    val previous = appInstance!!
    val tracker = ActivityLifecycleTracker.INSTANCE
    tracker.activities.clear()
    previous.unregisterActivityLifecycleCallbacks(tracker)
    appInstance = application
    application.registerActivityLifecycleCallbacks(tracker)
}

// Bits in defaults select the default value for the matching parameter.
fun input(
    dialog: MaterialDialog,
    hintRes: Int?,
    prefill: CharSequence?,
    inputType: Int,
    maxLength: Int?,
    callback: ((MaterialDialog, CharSequence) -> Unit)?,
    defaults: Int
) {
    // Each set bit in defaults drops the caller's value. Bit 2 clears the hint, 4 the prefill,
    // 0x20 the length limit and 0x100 the callback, and 0x10 resets inputType to 1. Bit 0x40 works
    // the other way and turns waitForPositiveButton on. Example: defaults = 0x44 keeps hintRes,
    // drops the prefill and makes the callback wait for the positive button.
    val hint: Int? = if ((defaults and 2) != 0) null else hintRes
    val prefillText: CharSequence? = if ((defaults and 4) != 0) null else prefill
    val type = if ((defaults and 0x10) != 0) 1 else inputType
    val maxLengthValue: Int? = if ((defaults and 0x20) != 0) null else maxLength
    val waitForPositiveButton = (defaults and 0x40) != 0
    val onInput = if ((defaults and 0x100) != 0) null else callback
    // The stub layout must be installed first, because getInputField and getInputLayout below look
    // up R.id.md_input_layout inside this custom view and throw without it.
    dialog.customView(R.layout.md_dialog_stub_input)
    dialog.preShowListeners.add(PreShowCallback(dialog, 1))
    // An input dialog needs a button to confirm with, so OK is added, but only when the caller set
    // no action buttons.
    if (!dialog.hasActionButtons()) {
        dialog.positiveButton(android.R.string.ok)
    }
    // When the callback waits, it is attached to the positive button through InputDialogCallback.
    if (onInput != null && waitForPositiveButton) {
        dialog.positiveButton(null, null, InputDialogCallback(0, dialog, onInput))
    }
    val context = dialog.windowContext
    context.resources
    val inputField: TextView = dialog.getInputField()
    val prefillValue: CharSequence = prefillText ?: ""
    // With a nonempty prefill the text is set now and a show listener built from the same text is
    // added. If the dialog is already showing, its show event has passed, so the show listeners
    // are invoked at once.
    if (prefillValue.length > 0) {
        inputField.text = prefillValue
        val showCallback = InputDialogCallback(1, inputField, prefillValue)
        val showListeners = dialog.showListeners
        showListeners.add(showCallback)
        if (dialog.isShowing) {
            showListeners.invokeAll(dialog)
        }
        dialog.setOnShowListener(DialogShowListener(dialog))
    }
    // The positive button starts enabled only when the field holds prefilled text; an empty field
    // starts with it disabled.
    dialog.setActionButtonEnabled(com.afollestad.materialdialogs.WhichButton.POSITIVE, prefillValue.length > 0)
    val resources = context.resources
    val editText: TextView = dialog.getInputField()
    // A null hint resource clears any hint already on the layout.
    dialog.getInputLayout().hint = if (hint != null) resources.getString(hint) else null
    editText.inputType = type
    with(MDUtil) { editText.maybeSetTextColor(context, R.attr.md_color_content, R.attr.md_color_hint) }
    val bodyFont = dialog.bodyFont
    if (bodyFont != null) {
        editText.typeface = bodyFont
    }
    // A length limit turns on the layout's character counter with that maximum.
    if (maxLengthValue != null) {
        val layout = dialog.getInputLayout()
        layout.isCounterEnabled = true
        layout.counterMaxLength = maxLengthValue
        com.bumptech.glide.c_2.P(dialog, false)
    }
    val textField: TextView = dialog.getInputField()
    // The handler receives the limit, the wait flag and the callback, and is registered as the
    // field's text-changed listener.
    val handler = InputTextChangeHandler(dialog, false, maxLengthValue, waitForPositiveButton, onInput)
    with(MDUtil) { (textField as EditText).textChanged(handler) }
}

/**
 * True only when the check returns 0, the success code, measured against the Play services version
 * this client library requires.
 */
fun Context.isPlayServicesAvailable(): Boolean {
    return GoogleApiAvailabilityLight.getInstance()
        .isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0
}

/**
 * A value counts as a server-timestamp sentinel when its map holds __type__ with the string
 * server_timestamp. A null value or a missing key gives false.
 */
fun isServerTimestamp(value: Value?): Boolean {
    val type: Value? = if (value == null) {
        null
    } else {
        value.mapValue.getFieldsOrDefault("__type__", null)
    }
    return type != null && "server_timestamp" == type.stringValue
}

/**
 * Joins the jobs one after another, so the total wait matches the slowest job, because joins on
 * finished jobs return at once. A job that failed or was cancelled does not make join throw; it
 * only waits for completion.
 */
suspend fun joinAll(jobs: List<Job>) {
    for (job in jobs) {
        job.join()
    }
}

/**
 * Vararg form of the list version; a call with no jobs returns at once.
 */
suspend fun joinAll(vararg jobs: Job) {
    for (job in jobs) {
        job.join()
    }
}

/**
 * Linear interpolation: fraction 0 gives start and 1 gives end, while values outside 0..1
 * extrapolate. Example: lerp(10, 20, 0.25) = 0.25 × 20 + 0.75 × 10 = 12.5.
 */
fun lerp(start: Float, end: Float, fraction: Float): Float {
    return fraction * end + (1.0f - fraction) * start
}

/**
 * Picks the fragment's enter, exit, pop-enter or pop-exit resource and clears the stored
 * animations. It loads the resource as a view Animation when its type is anim and as an Animator
 * otherwise. It returns null when the container runs a LayoutTransition, when no resource applies,
 * or when loading yields nothing.
 */
fun loadAnimation(context: Context, fragment: Fragment, enter: Boolean, isPop: Boolean): FragmentAnim.AnimationOrAnimator? {
    val animationInfo = fragment.mAnimationInfo
    // Without animation info, both the transition and the chosen resource are 0.
    val transition = if (animationInfo == null) 0 else animationInfo.mNextTransition
    var nextAnim: Int
    if (isPop) {
        nextAnim = if (enter) {
            if (animationInfo != null) animationInfo.mPopEnterAnim else 0
        } else {
            if (animationInfo != null) animationInfo.mPopExitAnim else 0
        }
    } else {
        nextAnim = if (enter) {
            if (animationInfo != null) animationInfo.mEnterAnim else 0
        } else {
            if (animationInfo != null) animationInfo.mExitAnim else 0
        }
    }
    // Zeroing the stored animations makes them apply once; a later call finds 0 unless they are
    // set again.
    fragment.setAnimations(0, 0, 0, 0)
    val view = fragment.mView
    if (view != null && view.getTag(R.id.visible_removing_fragment_view_tag) != null) {
        fragment.mView.setTag(R.id.visible_removing_fragment_view_tag, null)
    }
    val container = fragment.mContainer
    // A container with a LayoutTransition animates the change itself, so no fragment animation is
    // returned.
    if (container != null && container.layoutTransition != null) {
        return null
    }
    // Fall back to the default animators for the standard transitions
    if (nextAnim == 0 && transition != 0) {
        // Only transitions 4097, 4099 and 8194 map to the open, fade and close animator pairs,
        // picked by enter; every other transition yields -1.
        nextAnim = when (transition) {
            4097 -> if (enter) R.animator.fragment_open_enter else R.animator.fragment_open_exit
            4099 -> if (enter) R.animator.fragment_fade_enter else R.animator.fragment_fade_exit
            8194 -> if (enter) R.animator.fragment_close_enter else R.animator.fragment_close_exit
            else -> -1
        }
    }
    if (nextAnim != 0) {
        // The resource type name chooses the loader. For anim resources a missing resource
        // rethrows, and any other runtime error falls through to the animator attempt below.
        val isAnim = "anim" == context.resources.getResourceTypeName(nextAnim)
        if (isAnim) {
            try {
                val animation = AnimationUtils.loadAnimation(context, nextAnim)
                if (animation != null) {
                    return FragmentAnim.AnimationOrAnimator(animation)
                }
                return null
            } catch (e: Resources.NotFoundException) {
                throw e
            } catch (e: RuntimeException) {
            }
        }
        try {
            // When inflating an Animator fails, an anim resource rethrows the error; any other
            // type gets one more try as a view Animation.
            val animator = AnimatorInflater.loadAnimator(context, nextAnim)
            if (animator != null) {
                return FragmentAnim.AnimationOrAnimator(animator)
            }
        } catch (e: RuntimeException) {
            if (isAnim) {
                throw e
            }
            val animation = AnimationUtils.loadAnimation(context, nextAnim)
            if (animation != null) {
                return FragmentAnim.AnimationOrAnimator(animation)
            }
        }
    }
    return null
}

/**
 * Returns a path unchanged when it has no leading, trailing or doubled slash. Otherwise it splits
 * on / and rejoins the nonempty segments. Example: "/a//b/" splits into "", "a", "", "b", "" and
 * becomes "a/b". Null or empty input gives an empty string.
 */
fun normalizeSlashes(path: String?): String {
    if (TextUtils.isEmpty(path)) {
        return ""
    }
    path!!
    if (!path.startsWith("/") && !path.endsWith("/") && !path.contains("//")) {
        return path
    }
    val builder = StringBuilder()
    for (segment in path.split("/")) {
        if (!TextUtils.isEmpty(segment)) {
            // A separator is written only between two kept segments, never before the first.
            if (builder.length > 0) {
                builder.append("/")
                builder.append(segment)
            } else {
                builder.append(segment)
            }
        }
    }
    return builder.toString()
}

/**
 * From API 31 the EdgeEffect reports how much of the pull it used. Older versions apply onPull and
 * report the whole deltaDistance as used.
 */
fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
    if (Build.VERSION.SDK_INT >= 31) {
        return effect.onPullDistance(deltaDistance, displacement)
    }
    effect.onPull(deltaDistance, displacement)
    return deltaDistance
}

// Bits in defaults select the default value for the matching parameter.
fun populateText(
    dialog: MaterialDialog,
    textView: TextView,
    textRes: Int?,
    text: CharSequence?,
    fallback: Int,
    typeface: Typeface?,
    textColor: Int?,
    defaults: Int
) {
    // Bits 2, 4, 8 and 0x20 drop, in turn, the text resource, the text, the fallback resource (set
    // to 0) and the color. Example: defaults = 6 drops both textRes and text, so resolveString
    // receives only the fallback.
    var res = textRes
    var value = text
    var fallbackRes = fallback
    var color = textColor
    if ((defaults and 2) != 0) {
        res = null
    }
    if ((defaults and 4) != 0) {
        value = null
    }
    if ((defaults and 8) != 0) {
        fallbackRes = 0
    }
    if ((defaults and 0x20) != 0) {
        color = null
    }
    // Explicit text wins; a string is resolved from the resource ids only when the text is null.
    if (value == null) {
        value = MDUtil.resolveString(dialog, res, fallbackRes)
    }
    // A value makes both the text view and its parent visible. Without one, only the text view is
    // hidden, and the parent keeps whatever visibility it had.
    if (value != null) {
        (textView.parent as View).visibility = View.VISIBLE
        textView.visibility = View.VISIBLE
        textView.text = value
        if (typeface != null) {
            textView.typeface = typeface
        }
        with(MDUtil) { textView.maybeSetTextColor(dialog.windowContext, color) }
    } else {
        textView.visibility = View.GONE
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> recoverResult(state: Any?): Result<T> {
    return if (state is kotlinx.coroutines.CompletedExceptionally) Result.failure(state.cause) else Result.success(state as T)
}

/**
 * SyncTask runs in GlobalScope, tied to no lifecycle; the returned Job is discarded, so callers
 * cannot wait on it or cancel it.
 */
fun launchSync(context: Context) {
    GlobalScope.launch(block = SyncTask(context, null))
}

// Bits in defaults select the default value for the matching parameter.
fun scheduleEventNotification(
    context: Context,
    timestamp: Long,
    eventOccurrenceStartTime: Long? = null,
    eventNotification: EventNotification? = null,
    attachmentNotification: AttachmentNotification? = null
) {
    // A timestamp already in the past, or a missing AlarmManager, schedules nothing and reports
    // nothing.
    if (timestamp >= System.currentTimeMillis()) {
        val systemService = context.getSystemService("alarm")
        val alarmManager = if (systemService is AlarmManager) systemService else null
        if (alarmManager != null) {
            // A random request code keys the PendingIntent. It is recorded first as a
            // NotificationInstance row, written with performBlocking before the intent is built.
            val requestCode = Random.nextInt()
            val dao = AppDatabase.Companion.getInstance(context).notificationInstanceDao()
            val instances = arrayOf(NotificationInstance(requestCode))
            val daoImpl = dao as NotificationInstanceDaoImpl
            val operation = DaoOperation(12, daoImpl, instances)
            performBlocking(daoImpl.database, false, true, operation)
            val intent = createNotificationIntent(
                context,
                eventNotification?.id,
                attachmentNotification?.id,
                eventOccurrenceStartTime,
                requestCode
            )
            // From API 31, exact alarms need the user's permission. Without it an
            // IllegalStateException is passed to ErrorReporter and the method returns without
            // setting an alarm.
            if (Build.VERSION.SDK_INT >= 31) {
                val exactAlarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)!!
                if (!exactAlarmManager.canScheduleExactAlarms()) {
                    ErrorReporter.a(null, IllegalStateException("Permission missing to schedule notification"))
                    return
                }
            }
            // RTC_WAKEUP with setExactAndAllowWhileIdle fires at the wall-clock timestamp and may
            // wake the device, even while it is idle.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timestamp, intent)
        }
    }
}

/**
 * Picks which matched block an attachment counts toward, then increments counters by eventType:
 * the block's, the day cell's and, for a block in the column, the column's. Types other than 1, 2
 * and 3 change nothing. matches must not be empty, since matches[0] is read first.
 */
fun countAttachment(cell: CellLayout, matches: ArrayList<Pair<EventBlock, ColumnLayout?>>, attachment: Event) {
    var selectedMatch = matches[0]
    // With several matches and a date, the first block whose occurrence started by that date and
    // either has not ended or is all-day wins; otherwise the first match stays. Example: blocks
    // 08:00–09:00 and 10:00–11:00 with an attachment at 10:30 skip the first, since 10:30 is past
    // its end, and choose the second.
    if (matches.size > 1 && attachment.attachmentDate != null) {
        for (match in matches) {
            if (attachment.attachmentDate!! >= match.first.subject.occurrenceStartTime) {
                val subject = match.first.subject
                if (attachment.attachmentDate!! > subject.occurrenceEndTime && !subject.repetitionAllDay) {
                    continue
                }
                selectedMatch = match
                break
            }
        }
    }
    val first = selectedMatch.first
    val second = selectedMatch.second
    // Type 1 raises dayOfWeek, startY and firstIndex. Type 2 raises startMinute, startX and
    // lastIndex. Type 3 raises endMinute, endX and width.
    when (attachment.eventType) {
        1 -> {
            first.dayOfWeek++
            cell.startY++
            if (second != null) {
                second.firstIndex++
            }
        }
        2 -> {
            first.startMinute++
            cell.startX++
            if (second != null) {
                second.lastIndex++
            }
        }
        3 -> {
            first.endMinute++
            cell.endX++
            if (second != null) {
                second.width++
            }
        }
    }
}

/**
 * Runs onAccepted at once when the default preferences hold the accepted flag for the region's
 * name. Otherwise it shows a dialog whose accept button passes context, region and onAccepted to
 * AcceptPrivacyCallback; cancelling runs nothing.
 */
fun runAfterPrivacyPolicyAccepted(context: Context, region: Enum<*>, onAccepted: () -> Unit) {
    val preferencesName = PreferenceManager.getDefaultSharedPreferencesName(context)
    var swapped = 0
    if (context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
            .getBoolean("PRIVACY_POLICY_ACCEPTED_PREFIX_" + region.name, false)
    ) {
        onAccepted()
    } else {
        val string = context.getString(R.string.privacy_policy_dialog)
        // Comparing the first index of each placeholder shows whether [LINK2] comes before [LINK1]
        // in the translated text. When both are absent, both indices are -1 and nothing is
        // swapped.
        if (string.indexOf("[LINK1]") > string.indexOf("[LINK2]")) {
            swapped = 1
        }
        // The first placeholder in the text gets the Firebase link, the second the own policy
        val firstLink = if (swapped != 0) "[LINK2]" else "[LINK1]"
        val secondLink = if (swapped != 0) "[LINK1]" else "[LINK2]"
        val template = context.getString(R.string.privacy_policy_dialog)
        // Each placeholder must appear twice. The first replaceFirst turns its first occurrence
        // into an opening anchor and the second turns the next occurrence into </a>. Example:
        // "[LINK1]terms[LINK1]" becomes "<a href=…>terms</a>".
        var message = template
            .replaceFirst(firstLink, "<a href=\"https://firebase.google.com/support/privacy\">")
            .replaceFirst(firstLink, "</a>")
            .replaceFirst(secondLink, "<a href=\"" + context.getString(R.string.url_privacy_policy) + "\">")
            .replaceFirst(secondLink, "</a>")
        // Any bracket left after replacement, or a template lacking either placeholder, counts as
        // a broken string. It is reported, and the dialog shows an empty message instead of raw
        // placeholders.
        if (message.contains("[") || message.contains("]") || !string.contains("[LINK1]")
            || !string.contains("[LINK2]")
        ) {
            ErrorReporter.a(null, IllegalStateException("invalid privacy_policy_dialog string"))
            message = ""
        }
        val dialog = MaterialDialog(context)
        dialog.title(R.string.privacy)
        // html() makes the dialog render the inserted anchors as links.
        dialog.message(null, message) { html() }
        dialog.positiveButton(R.string.accept, null, AcceptPrivacyCallback(context, region, onAccepted, 4))
        dialog.negativeButton(R.string.cancel)
        dialog.show()
    }
}

/**
 * Lets event[key] = value store any value as an experimental property through its toString().
 */
private operator fun VEvent.set(key: String, value: Any?) {
    setExperimentalProperty(key, value.toString())
}

/**
 * Builds an iCalendar VEvent from an Event. It copies the uid, and a start and end parsed from
 * millisecond strings, leaving out any that do not parse. It adds a summary and description only
 * when they are not blank. Each extra field that is not blank becomes an X-NEO experimental
 * property holding its toString().
 */
fun Event.toVEvent(): VEvent {
    val event = VEvent()

    val uid = uid2445
    event.setProperty(Uid::class.java, if (uid == null) null else Uid(uid))
    dtstart?.toLongOrNull()?.let {
        // allDay "1" sets the second DateStart argument to false, so a date without a time is
        // written; any other value, including null, keeps the time.
        event.setProperty(DateStart::class.java, DateStart(Date(it), "1" != allDay))
    }
    dtend?.toLongOrNull()?.let {
        event.setProperty(DateEnd::class.java, DateEnd(Date(it), "1" != allDay))
    }

    // Summary
    title?.takeIf { !it.isBlank() }?.let { event.setProperty(Summary::class.java, Summary(it)) }
    // Description
    description?.takeIf { !it.isBlank() }?.let { event.setProperty(Description::class.java, Description(it)) }

    // Null fields stay null through ?.toString() and are filtered out together with blank strings,
    // so those keys never reach the VEvent.
    val experimentalFields = mapOf(
        "X-NEO-UID" to uid2445,
        "X-NEO-COLOR-BACKGROUND" to backgroundColor,
        "X-NEO-LAST-MODIFIED" to lastModified,
        "X-NEO-EVENT-TYPE" to eventType,
        "X-NEO-EVENT-UID" to attachmentEventUid,
        "X-NEO-EVENT-TITLE" to attachmentEventTitle,
        "X-NEO-GRADE" to attachmentSchoolGrade,
        "X-NEO-GRADE-WEIGHT" to attachmentSchoolGradeWeight,
        "X-NEO-EXERCISE-DONE" to attachmentExerciseDone,
        "X-NEO-DATE" to attachmentDate,
        "X-NEO-PICTURE-0" to attachmentPicture0,
        "X-NEO-PICTURE-1" to attachmentPicture1,
        "X-NEO-PICTURE-2" to attachmentPicture2,
        "X-NEO-PICTURE-3" to attachmentPicture3,
        "X-NEO-PICTURE-4" to attachmentPicture4,
        "X-NEO-PICTURE-5" to attachmentPicture5,
        "X-NEO-PICTURE-6" to attachmentPicture6,
        "X-NEO-PICTURE-7" to attachmentPicture7,
        "X-NEO-PICTURE-8" to attachmentPicture8,
        "X-NEO-PICTURE-9" to attachmentPicture9,
        "X-NEO-RECORDING-0" to attachmentRecording0,
        "X-NEO-RECORDING-1" to attachmentRecording1,
        "X-NEO-RECORDING-2" to attachmentRecording2
    )
        .mapValues { it.value?.toString() }
        .filter { !it.value.isNullOrBlank() }

    // Only filled values are written as experimental properties
    experimentalFields.forEach { (key, value) ->
        event[key] = value
    }

    return event
}

/**
 * Creates the coroutine for block with its receiver and completion, wraps it with the context's
 * interceptor and resumes it with Unit in cancellable mode. If starting throws, completion is
 * first resumed with the failure so the coroutine ends failed, and the exception is then rethrown.
 */
fun startCoroutineCancellable(
    block: suspend AbstractCoroutine<Any?>.() -> Any?,
    receiver: AbstractCoroutine<Any?>,
    completion: AbstractCoroutine<Any?>
) {
    @OptIn(InternalCoroutinesApi::class)
    try {
        block.createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit))
        return
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

/**
 * Starts every deferred and suspends until all succeed, returning results in argument order, or
 * until the first one fails, which resumes with that exception. An empty call returns an empty
 * list without suspending. The shared counter starts at the number of deferreds.
 */
suspend fun <T> awaitAll(vararg deferreds: Deferred<T>): List<T> {
    if (deferreds.isEmpty()) {
        return emptyList()
    }
    val awaitAll = AtomicInteger(deferreds.size)
    val disposerRef = AtomicReference<DisposableHandle?>()
    return suspendCancellableCoroutine { continuation ->
        val nodes = Array(deferreds.size) { index ->
            val deferred = deferreds[index]
            deferred.start()
            val node: (Throwable?) -> Unit = { cause -> awaitNodeCompleted(deferreds, awaitAll, disposerRef, continuation, cause) }
            deferred.invokeOnCompletion(node)
        }
        // The disposer removes every completion handler. A deferred that completes during
        // registration may already have resumed the continuation while disposerRef was still
        // empty, so that case is detected by isCompleted and disposed here; otherwise disposal
        // waits for cancellation.
        val disposer = DisposableHandle { nodes.forEach { it.dispose() } }
        disposerRef.set(disposer)
        if (continuation.isCompleted) {
            disposer.dispose()
        } else {
            continuation.invokeOnCancellation { disposer.dispose() }
        }
    }
}

// One deferred of awaitAll completed: the first failure resumes the waiter with it, the last
// success with every result in order.
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
private fun <T> awaitNodeCompleted(
    deferreds: Array<out Deferred<T>>,
    notCompleted: AtomicInteger,
    disposer: AtomicReference<DisposableHandle?>,
    continuation: CancellableContinuation<List<T>>,
    cause: Throwable?
) {
    if (cause != null) {
        // isActive stops a second resume: once a failure or a cancellation has ended the wait,
        // later completions are ignored.
        if (continuation.isActive) {
            continuation.resumeWithException(cause)
            disposer.get()?.dispose()
        }
    } else if (notCompleted.decrementAndGet() == 0 && continuation.isActive) {
        continuation.resume(deferreds.map { it.getCompleted() })
    }
}

/**
 * True when sync_package is set in the default preferences, or, unless excludeVip is true, when
 * hasVipPackage is true.
 */
fun hasSyncPackage(excludeVip: Boolean): Boolean {
    val context = AppContext.getApp()
    return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
        .getBoolean("sync_package", false) || !excludeVip && hasVipPackage()
}

/**
 * Adds a StyleSpan to builder at every occurrence of target in text, so builder must hold text at
 * the same offsets. Matches do not overlap: "aa" in "aaaa" gets spans 0..2 and 2..4. An empty
 * target still advances one position per step, so the loop ends.
 */
fun boldOccurrences(builder: SpannableStringBuilder, text: String, target: String) {
    var start = 0
    while (start < text.length) {
        val index = text.indexOf(target, start)
        val end = target.length + index
        if (index == -1 || end > text.length) {
            break
        }
        builder.setSpan(StyleSpan(1), index, end, 17)
        start = maxOf(end, index + 1)
    }
}

/**
 * Parses the reader into a namespace-aware DOM without comments. It first turns off DOCTYPE
 * declarations, external entities, external DTD loading, XInclude and entity expansion. A feature
 * the parser does not know is skipped on its own. Failing to create a builder becomes a
 * RuntimeException, and malformed input throws from parse.
 */
fun parseXml(xmlString: StringReader): Document {
    val inputSource = InputSource(xmlString)
    val factory = DocumentBuilderFactory.newInstance()
    factory.isNamespaceAware = true
    factory.isIgnoringComments = true
    for (entry in hashMapOf(
        "http://apache.org/xml/features/disallow-doctype-decl" to true,
        "http://xml.org/sax/features/external-general-entities" to false,
        "http://xml.org/sax/features/external-parameter-entities" to false,
        "http://apache.org/xml/features/nonvalidating/load-external-dtd" to false,
    )) {
        try {
            factory.setFeature(entry.key, entry.value)
        } catch (e: ParserConfigurationException) {
        }
    }
    factory.isXIncludeAware = false
    factory.isExpandEntityReferences = false
    val builder: DocumentBuilder = try {
        factory.newDocumentBuilder()
    } catch (e: ParserConfigurationException) {
        throw RuntimeException(e)
    }
    return builder.parse(inputSource)
}

/**
 * Builds drawing data for the day of timestamp or its whole week. It creates day cells, adds lines
 * from the preferred timetable's intervals and places instances of the chosen timetables into
 * their day cells. It then fixes the visible time range, drops empty days when asked, and counts
 * attachments and reminders on blocks that must already be placed.
 */
fun buildDayList(context: Context, timestamp: Long, viewMode: ViewMode, config: WeekViewConfig?): WeekDrawData {
    val preferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)

    // First generate week days and their data
    val data = WeekDrawData()
    data.blocks = ArrayList()
    data.lines = ArrayList<Any?>()
    data.canvasElements = ArrayList()

    // Get first day of week
    val firstDayOfWeek = TimetableUtils.getFirstDayOfWeek2(context)

    // Fetch week? (False -> day)
    if (viewMode == ViewMode.WEEK) {
        val weekStart = WeekLabel.startOfWeek(timestamp, firstDayOfWeek)
        data.fromTime = weekStart
        data.toTime = DateMath.endOfDay(weekStart + TimeUnit.DAYS.toMillis(6) + TimeUnit.HOURS.toMillis(12)) // the week's last day, read at noon so DST can't shift it
    } else {
        data.fromTime = DateMath.startOfDay(timestamp)
        data.toTime = DateMath.endOfDay(timestamp)
    }

    // Show titles when the period contains the current time
    data.showTitles = data.fromTime <= System.currentTimeMillis() && System.currentTimeMillis() <= data.toTime

    // Set visible days
    fillDays(data, preferences.getStringSet("pref_visible_days", HashSet())!!)

    // Fetch preferred timetables
    val timetableUids = config?.timetablesFilter

    // Parse preferred timetable if available
    val preferred = AppUtils.getRepository(context).findPreferredEvent(null, true, timetableUids)

    // Parse intervals from this event
    val set = TimeIntervalSet.createDefault()
    set.loadFromEvent(preferred)
    // ComparatorByKind(20) orders the intervals first, so the check below only needs to compare
    // each interval with the last line it accepted.
    Collections.sort(set.intervals, ComparatorByKind(20))

    // Add lines
    for (t in set.intervals as List<TimeInterval>) {
        // Line must start after previous line
        if (data.lines.isEmpty() || (data.lines[data.lines.size - 1] as ClickTarget).event.end.minutes() <= t.start.minutes()) {
            // An interval starting before the last accepted line ends is skipped, so lines never
            // overlap. Example: 8:00–8:45, 8:30–9:15 and 8:45–9:30 keep the first and the third.
            val clickTarget = ClickTarget()
            clickTarget.event = t
            data.lines.add(clickTarget)
        }
    }
    val timetables: Set<*>
    // Without config, the set holds the visible enabled timetables. With a config but no filter,
    // it holds every enabled timetable, visible or not. Otherwise it holds exactly the filter's
    // uids.
    if (config == null) {
        // All visible timetables
        val repository = CalendarUtils.createEventRepository(context, null)
        val visibleUids = HashSet<Any?>()
        timetables = visibleUids
        for (timetable in CalendarUtils.createEventRepository(repository.first as Context, null).enabledTimetables()) {
            if (timetable.visible) {
                visibleUids.add(timetable.uid)
            }
        }
    } else {
        // Use given timetables
        val configured = config.timetablesFilter
        if (configured == null) {
            // All timetables
            val repository = CalendarUtils.createEventRepository(context, null)
            val allUids = HashSet<Any?>()
            timetables = allUids
            for (timetable in CalendarUtils.createEventRepository(repository.first as Context, null).enabledTimetables()) {
                allUids.add(timetable.uid)
            }
        } else {
            timetables = configured
        }
    }

    // Fetch all events
    val instances = TimetableUtils.getEventInstances(context, data.fromTime, data.toTime)
    val today = CalendarDate.today()

    // See which instances has to be shown
    for (eventInstance in instances) {
        // Must be in timetables
        if (!timetables.contains(eventInstance.calendarId)) continue

        val eventBlock = EventBlock()

        // Find cell layout from date
        val date = CalendarDate.fromMillis(eventInstance.occurrenceDayStartTime)
        // An instance whose day has no cell, such as a weekday left out by fillDays, is dropped.
        val cellLayout = data.blocks.firstOrNull { it.timetable == date } ?: continue

        // Add instance to block
        eventBlock.subject = eventInstance

        // Make sure that the grid look is used
        data.showGrid = true

        // Set title
        eventBlock.title = if (!DialogHelper.isBlankOrNull(eventInstance.dataTitleShort)) eventInstance.dataTitleShort else eventInstance.dataTitle

        // Timed events go into the cell's elements. All-day events fill the overlap list up to
        // maxAllDayEvents and after that go into a single column.
        if (!eventBlock.subject.repetitionAllDay) {
            cellLayout.elements.add(eventBlock)
        } else {
            data.isDarkMode = true

            // When showing a week view, show only a few all day events
            val maxAllDayEvents = if (viewMode == ViewMode.WEEK) context.resources.getInteger(
                R.integer.max_all_day_events) else Int.MAX_VALUE

            val column = cellLayout.column
            if (column != null) {
                // Add another event to the column
                column.items.add(eventBlock)
            } else {
                // Example with maxAllDayEvents 3: A, B and C fill overlaps. D finds size 3, so C
                // moves into a new column [C, D] and overlaps keeps [A, B]. E then joins the
                // column as [C, D, E].
                val overlaps = cellLayout.overlaps
                if (overlaps.size == maxAllDayEvents) {
                    // Move the last event from the overlap list to a new column
                    val columnLayout = ColumnLayout()
                    val items = ArrayList<EventBlock>()
                    columnLayout.items = items
                    items.add(overlaps[overlaps.size - 1] as app.timetable2.EventBlock)
                    overlaps.removeAt(overlaps.size - 1)

                    // Add the current to the column
                    items.add(eventBlock)
                    cellLayout.column = columnLayout
                } else {
                    overlaps.add(eventBlock)
                    // isLandscape turns true once any day holds two or more all-day events in its
                    // overlap list, and nothing here turns it false again.
                    data.isLandscape = (overlaps.size > 1) or data.isLandscape
                }
            }

            // Highlight full day event
            if (eventInstance.repetitionDayOff && cellLayout.block == null) {
                // Only the first day-off all-day event of a day becomes its block. Weekly
                // reminders later skip days that have one.
                cellLayout.block = eventBlock
            }
        }
        if (!eventInstance.repetitionAllDay) {
            // Set start and end times, swapped when the end lies before the start
            eventBlock.start = TimeOfDay(eventInstance.occurrenceStartTime)
            eventBlock.end = TimeOfDay(eventInstance.occurrenceEndTime)
            // When the end's minutes fall below the start's, the two are swapped so that start ≤
            // end.
            if (eventBlock.end.minutes() < eventBlock.start.minutes()) {
                val start = eventBlock.start
                eventBlock.start = eventBlock.end
                eventBlock.end = start
            }

            // Widen events shorter than 4 minutes
            val diff = eventBlock.end.minutes() - eventBlock.start.minutes()
            // Events shorter than 4 minutes grow on both sides, clamped to 0..1439. A zero-length
            // event gains 10 minutes each way; others gain (4 − diff) / 2 each way. Example:
            // 10:00–10:02 has diff 2 and value 1, so it becomes 9:59–10:03. Diff 3 gives value 0
            // and stays as it is.
            if (diff < 4) {
                val value = if (diff == 0) 10 else (4 - diff) / 2
                val start = Math.max(0, eventBlock.start.minutes() - value)
                val end = Math.min(1439, eventBlock.end.minutes() + value)
                eventBlock.start = TimeOfDay(start)
                eventBlock.end = TimeOfDay(end)
            }

            // Set minimum and maximum times
            if (data.dayStart == null) {
                // First one, so just set
                data.dayStart = eventBlock.start
                data.dayEnd = eventBlock.end
            } else {
                // Check min / max
                if (eventBlock.start.minutes() < data.dayStart.minutes()) {
                    // dayStart and dayEnd track the earliest start and the latest end of timed
                    // events only; all-day events never change them.
                    data.dayStart = eventBlock.start
                }
                if (eventBlock.end.minutes() > data.dayEnd.minutes()) {
                    data.dayEnd = eventBlock.end
                }
            }
        }
        if (eventInstance.repetitionAllDay) {
            // An all-day event is highlighted once its day is before today; a timed event once its
            // end time has passed.
            eventBlock.highlighted = today.isAfter(CalendarDate.fromMillis(eventInstance.occurrenceDayStartTime))
            continue
        }
        // Highlight past events
        eventBlock.highlighted = eventInstance.occurrenceEndTime < System.currentTimeMillis()
    }

    // Sort days
    for (cellLayout in data.blocks) {
        // ComparatorByKind(19) sets the order of each day's timed blocks, and countAttachment's
        // first-match choice depends on that order.
        Collections.sort(cellLayout.elements, ComparatorByKind(19))
    }

    // Set default selected time
    data.now = data.dayStart

    // Add next lesson / next period
    for (cellLayout in data.blocks) {
        // Check which event is the next
        if (!cellLayout.selected) continue

        // Only the first selected cell, the one fillDays marked as today, is examined. Each block
        // offers its start when still ahead and the event did not begin on an earlier day, or else
        // its end when still ahead and the event does not run past this day. The smallest offered
        // time becomes nextEvent.
        val currentTime = System.currentTimeMillis()
        var nextEvent: Long = 0

        for (eventBlock in cellLayout.elements) {
            val instance = eventBlock.subject
            val startTime = instance.occurrenceStartTime
            val endTime = instance.occurrenceEndTime

            if (currentTime < startTime &&
                (nextEvent == 0L || startTime < nextEvent) &&
                !instance.occurrenceStartedBeforeThisDay) {
                nextEvent = startTime
            } else if (currentTime < endTime &&
                (nextEvent == 0L || endTime < nextEvent) &&
                !instance.occurrenceEndsAfterThisDay) {
                nextEvent = endTime
            }
        }

        if (nextEvent != 0L) {
            cellLayout.startTime = TimeOfDay(nextEvent)

            // Minutes until the next event
            val minutes = (TimeUnit.MILLISECONDS.toMinutes(nextEvent - currentTime) + 1L).toInt()
            // The minute count rounds up. Example: a next event 30.5 minutes ahead truncates to
            // 30, plus 1 gives 31, and endTime stores that count as a TimeOfDay.
            cellLayout.endTime = TimeOfDay(minutes)

            // showNow is set when the next moment equals the earliest start found over all days.
            if (data.dayStart.equals(cellLayout.startTime)) {
                data.showNow = true
            }
        }

        // Only get for selected day
        break
    }

    // See if we need to increase the timetable size to match the lines
    var min = if (data.dayStart != null) data.dayStart.minutes() else 0
    // Without timed events the range defaults to 0..1439. Lines widen the range where they reach
    // further, or supply a bound that is missing.
    var max = if (data.dayEnd != null) data.dayEnd.minutes() else TimeUnit.DAYS.toMinutes(1L).toInt() - 1
    if (data.lines.isNotEmpty()) {
        val first = (data.lines[0] as ClickTarget).event.start.minutes()
        if (min > first || data.dayStart == null) min = first
        val last = (data.lines[data.lines.size - 1] as ClickTarget).event.end.minutes()
        if (max < last || data.dayEnd == null) max = last
    }

    // Minimum 4 1/2 hours (270 minutes)
    val missing = (270 - (max - min)).toLong()
    // A range shorter than 270 minutes grows evenly on both sides and is then clamped. Example:
    // 8:00–10:00 is 480..600, missing 150 and half 75, giving 6:45–11:15. Near midnight, clamping
    // can leave it shorter: 0..60 becomes -105..165 and then 0..165.
    if (missing > 0L) {
        val half = missing / 2L
        min = (min - half).toInt()
        max = (max + half).toInt()
    }

    val dayStartMinutes = if (min < 0) 0 else min
    val dayEndMinutes = if (max >= 1440) 1439 else max
    data.dayStart = TimeOfDay(dayStartMinutes)
    data.dayEnd = TimeOfDay(dayEndMinutes)

    // Remove any empty days. But keep at least one
    if (viewMode == ViewMode.WEEK
        && preferences.getBoolean("pref_hide_empty_days", false)
    ) {
        val emptyLayouts = ArrayList<CellLayout>()
        for (cellLayout in data.blocks) {
            // A day counts as empty when it has neither timed elements nor entries in its overlap
            // list.
            if (cellLayout.elements.isEmpty() && cellLayout.overlaps.isEmpty()) {
                emptyLayouts.add(cellLayout)
            }
        }
        if (data.blocks.size != emptyLayouts.size) {
            data.blocks.removeAll(emptyLayouts)
        }
    }

    // Then add attachments
    val attachmentDao = AppUtils.getRepository(context).second as EventRowDao
    // The query reads every attachment row of type 1, 2 or 3 that has a date, is not deleted and
    // belongs to an enabled timetable; the loop then applies the timetable and period filter.
    val query = QueryBlock(
        "SELECT * FROM events WHERE eventType IN (1, 2, 3) AND timetableDisabled = 0 AND deleted = 0 AND attachmentDate NOT NULL",
        4
    )
    @Suppress("UNCHECKED_CAST")
    val attachments = performBlocking(attachmentDao.database, true, false, query) as List<Event>
    for (attachment in attachments) {

        // Check if we want to include this timetable and the period
        if (!timetables.contains(attachment.calendarId) || attachment.attachmentDate!! < data.fromTime
            || attachment.attachmentDate!! > data.toTime) continue

        // Each attachment is matched by event uid, and failing that by event title, among the
        // day's timed blocks, overlaps and column. A column block carries its column, so
        // countAttachment also bumps the column's counter.
        val date = CalendarDate.fromMillis(attachment.attachmentDate!!)
        for (cellLayout in data.blocks) {
            if (cellLayout.timetable != date) continue

            if (!DialogHelper.isEmptyOrNull(attachment.attachmentEventUid)) {
                // Search for the attached instance by uid
                val matches = ArrayList<Pair<EventBlock, ColumnLayout?>>()
                val elements = cellLayout.elements
                for (eventBlock in elements) {
                    if (attachment.attachmentEventUid == eventBlock.subject.eventUid) {
                        matches.add(Pair(eventBlock, null))
                    }
                }
                val overlaps = cellLayout.overlaps
                for (eventBlock in overlaps as List<EventBlock>) {
                    if (attachment.attachmentEventUid == eventBlock.subject.eventUid) {
                        matches.add(Pair(eventBlock, null))
                    }
                }
                val column = cellLayout.column
                if (column != null) {
                    for (eventBlock in column.items as List<EventBlock>) {
                        if (attachment.attachmentEventUid == eventBlock.subject.eventUid) {
                            matches.add(Pair(eventBlock, cellLayout.column))
                        }
                    }
                }
                if (matches.isNotEmpty()) {
                    countAttachment(cellLayout, matches, attachment)
                    // break leaves the loop over day cells, so a matched attachment is counted
                    // once.
                    break
                }

                // Search for the attached instance by title
                val titleMatches = ArrayList<Pair<EventBlock, ColumnLayout?>>()
                if (!DialogHelper.isEmptyOrNull(attachment.attachmentEventTitle)) {
                    for (eventBlock in elements) {
                        if (attachment.attachmentEventTitle == eventBlock.subject.dataTitle) {
                            titleMatches.add(Pair(eventBlock, null))
                        }
                    }
                    for (eventBlock in overlaps as List<EventBlock>) {
                        if (attachment.attachmentEventTitle == eventBlock.subject.dataTitle) {
                            titleMatches.add(Pair(eventBlock, null))
                        }
                    }
                    val titleColumn = cellLayout.column
                    if (titleColumn != null) {
                        for (eventBlock in titleColumn.items as List<EventBlock>) {
                            if (attachment.attachmentEventTitle == eventBlock.subject.dataTitle) {
                                titleMatches.add(Pair(eventBlock, cellLayout.column))
                            }
                        }
                    }
                }
                if (titleMatches.isNotEmpty()) {
                    countAttachment(cellLayout, titleMatches, attachment)
                    break
                }
            }

            // No matching event, count on the day itself
            when (attachment.eventType) {
                // Attachments with no matching block, including those without an event uid, raise
                // endY, leftMargin or rightMargin of the day for types 1, 2 and 3.
                1 -> cellLayout.endY++
                2 -> cellLayout.leftMargin++
                3 -> cellLayout.rightMargin++
            }
        }
    }

    // Then add alarms
    for (notification in (AppDatabase.Companion.getInstance(context).eventNotificationDao() as ReminderSource).getNotifications()) {
        // Weekly reminders match every cell of their weekday, skipping days that have a day-off
        // block. Other reminders must fall between fromTime and toTime.
        val weekly = notification.weekly
        val time = notification.time

        // Must be in date range
        if (!weekly && (time < data.fromTime || time > data.toTime)) continue

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // Calendar.DAY_OF_WEEK uses the same numbering that fillDays stores in index, so the two
        // are compared directly.
        val weekDay = calendar.get(Calendar.DAY_OF_WEEK)
        for (cellLayout in data.blocks) {
            // Check correct day of week
            if (notification.weekly && (weekDay != cellLayout.index || cellLayout.block != null)) continue

            // The search runs through timed elements, then overlaps, then the column, and a match
            // in the column replaces an earlier one. The matched block's row is incremented, and
            // for a column block the column's height as well.
            var match: EventBlock? = null
            for (eventBlock in cellLayout.elements) {
                if (DatabaseProvider.matches(notification, eventBlock.subject)) {
                    match = eventBlock
                    break
                }
            }
            if (match == null) {
                for (eventBlock in cellLayout.overlaps as List<EventBlock>) {
                    if (DatabaseProvider.matches(notification, eventBlock.subject)) {
                        match = eventBlock
                        break
                    }
                }
            }
            var matchedColumn: ColumnLayout? = null
            val column = cellLayout.column
            if (column != null) {
                for (eventBlock in column.items as List<EventBlock>) {
                    if (DatabaseProvider.matches(notification, eventBlock.subject)) {
                        matchedColumn = cellLayout.column
                        match = eventBlock
                        break
                    }
                }
            }
            if (match != null) {
                match.row++
                if (matchedColumn != null) {
                    matchedColumn.height++
                }
            }
        }
    }

    return data
}

/**
 * Delegates to the Play services Objects.toStringHelper for the given instance.
 */
fun toStringHelper(instance: Any): ToStringHelper {
    return com.google.android.gms.common.internal.Objects.toStringHelper(instance)
}

/**
 * Adds one cell for each day from fromTime through toTime whose DAY_OF_WEEK number, as a string,
 * is in visibleDays; an empty set accepts every day. Each cell gets empty element and overlap
 * lists, its weekday number, its date and whether that date is today.
 */
fun fillDays(data: WeekDrawData, visibleDays: Set<*>) {
    // Go through each day and add to list
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = data.fromTime
    val cellLayouts = data.blocks
    while (calendar.timeInMillis <= data.toTime) {
        val weekDay = calendar[Calendar.DAY_OF_WEEK]
        if (visibleDays.isEmpty() || visibleDays.contains(weekDay.toString())) {
            val cellLayout = CellLayout()
            cellLayout.elements = ArrayList()
            cellLayout.overlaps = ArrayList<Any?>()
            cellLayout.index = weekDay
            cellLayout.timetable = CalendarDate.fromCalendar(calendar)
            cellLayout.selected = cellLayout.timetable == CalendarDate.today()
            cellLayouts.add(cellLayout)
        }
        // Adding to DAY_OF_WEEK moves the calendar forward by one whole day.
        calendar.add(Calendar.DAY_OF_WEEK, 1)
    }

    // If no days are in list -> visible days preference must be corrupted, run again with all days
    if (cellLayouts.isEmpty() && visibleDays.isNotEmpty()) {
        // The retry passes an empty set, which accepts every day, so it recurses at most once.
        fillDays(data, HashSet<Any?>())
    }
}

/**
 * Writes the node into output with an identity transformer and applies each output property it
 * accepts. Errors while creating the transformer are swallowed and leave output unchanged; errors
 * raised during transform propagate.
 */
fun writeXml(doc: Node?, output: StringWriter, outputProperties: HashMap<String, String>) {
    try {
        val transformer = TransformerFactory.newInstance().newTransformer()
        for (p in outputProperties) {
            try {
                transformer.setOutputProperty(
                    p.key,
                    p.value
                )
            } catch (e: IllegalArgumentException) {
                // Properties this transformer does not support are skipped
            }
        }
        transformer.transform(DOMSource(doc), StreamResult(output))
    } catch (e: TransformerConfigurationException) {
    } catch (e: TransformerFactoryConfigurationError) {
    }
}

/**
 * Appends the simple class name, then '{', then the identity hash code in hex; null appends
 * "null". Anonymous classes have an empty simple name, so the part of the full name after the last
 * dot is used. Example: app.Foo$1 gives "Foo$1{" followed by the hash.
 */
fun buildShortClassTag(out: StringBuilder, instance: Any?) {
    if (instance == null) {
        out.append("null")
    } else {
        var simpleName = instance.javaClass.simpleName
        if (simpleName.length <= 0) {
            simpleName = instance.javaClass.name
            val lastDot = simpleName.lastIndexOf('.')
            if (lastDot > 0) {
                simpleName = simpleName.substring(lastDot + 1)
            }
        }
        out.append(simpleName)
        out.append('{')
        out.append(Integer.toHexString(System.identityHashCode(instance)))
    }
}

/**
 * Copies values into a new array through an IntStream builder, keeping the same elements in the
 * same order.
 */
fun buildIntArray(values: IntArray): IntArray {
    val builder = IntStream.builder()
    for (value in values) {
        builder.add(value)
    }
    return builder.build().toArray()
}

/**
 * A null message turns into the text "null" through toString().
 */
fun checkArgument(message: String?, condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(message.toString())
    }
}

/**
 * Half-open range from start up to end. When end is Int.MIN_VALUE, end - 1 would wrap to
 * Int.MAX_VALUE, so EMPTY is returned instead. Example: until(2, 5) is 2..4, while until(5, 5) is
 * 5..4, which is empty.
 */
fun until(start: Int, end: Int): IntRange {
    if (end <= Int.MIN_VALUE) {
        return IntRange.EMPTY
    }
    return IntRange(start, end - 1)
}

/**
 * Throws IllegalArgumentException with no message when the condition is false.
 */
fun checkArgument(condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException()
    }
}

/**
 * Finds every widget of EventsWidgetProvider and marks its lv_widget list data as changed, which
 * makes the list's factory reload; the other views of each widget are not rebuilt.
 */
fun updateWidgets(context: Context) {
    val manager = AppWidgetManager.getInstance(
        context.applicationContext
    )
    val ids = manager.getAppWidgetIds(
        ComponentName(
            context.applicationContext.packageName, EventsWidgetProvider::class.java.name
        )
    )
    manager.notifyAppWidgetViewDataChanged(ids, R.id.lv_widget)
}

/**
 * Throws IllegalStateException unless called on the thread of the handler's looper. A thread
 * without a looper is reported as "null current looper".
 */
fun checkHandlerThread(handler: zau) {
    val looper = Looper.myLooper()
    if (looper != handler.looper) {
        val current = if (looper != null) looper.thread.name else "null current looper"
        throw IllegalStateException("Must be called on " + handler.looper.thread.name
            + " thread, but got " + current + ".")
    }
}

/**
 * Rebuilds one widget. It binds the list to EventsWidgetService with the widget id and sets an
 * empty view. It applies a title and dark text from the widget's own preferences and makes a title
 * click open MainActivity. Finally it pushes the views and asks the list to reload.
 */
fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
    // Intent for the EventsWidgetService that provides the list views
    val intent = Intent(context, EventsWidgetService::class.java)
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    // Putting the intent's URI form into its data makes intents for different widget ids unequal
    // under Intent.filterEquals, which ignores extras, so each widget gets its own adapter.
    intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
    val views = RemoteViews(context.packageName, R.layout.widget_list)
    views.setRemoteAdapter(R.id.lv_widget, intent)
    // The empty view is displayed when the collection has no items.
    views.setEmptyView(R.id.lv_widget, R.id.empty_view)

    // With a single selected timetable out of several, its name becomes the widget title
    val sharedPref = context.getSharedPreferences("widget_prefs_$appWidgetId", Context.MODE_PRIVATE)
    val selectedUids = sharedPref.getStringSet("widget_pref_selected_timetables", null)
    // The title is replaced only when exactly one timetable is selected and more than one is
    // enabled; otherwise the layout keeps its title.
    if (selectedUids != null && selectedUids.size == 1 && CalendarUtils.createEventRepository(context, null).enabledTimetables().size > 1) {
        val timetable = CalendarUtils.createEventRepository(context, null).findTimetableByUid(selectedUids.first())
        if (timetable?.displayName != null) {
            views.setTextViewText(R.id.tv_widget_title, timetable.displayName)
        }
    }

    val darkColorEnabled = sharedPref.getBoolean("widget_pref_dark_color", false)
    if (darkColorEnabled) {
        views.setTextColor(R.id.tv_widget_title, Color.BLACK)
        views.setTextColor(R.id.tv_countdown, Color.BLACK)
        views.setTextColor(R.id.empty_view, Color.BLACK)
        views.setInt(R.id.empty_view, "setBackgroundColor", 0x33ffffff)
    }

    // PendingIntents need a mutability flag from API 31. A fixed request code of 22 and the same
    // intent give every widget's title one shared PendingIntent.
    views.setOnClickPendingIntent(R.id.tv_widget_title, PendingIntent.getActivity(
        context,
        22,
        Intent(context, MainActivity::class.java),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    )

    appWidgetManager.updateAppWidget(appWidgetId, views)
    // Marking the data as changed makes the list fetch its rows again through the newly set
    // adapter.
    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.lv_widget)
}

/**
 * Null and empty strings both fail through TextUtils.isEmpty, while a string of spaces passes.
 */
fun checkNotEmpty(value: String?) {
    if (TextUtils.isEmpty(value)) {
        throw IllegalArgumentException("Given String is empty or null")
    }
}

/**
 * Reads vip_package from the default preferences of AppContext.getApp(); the result is false when
 * the flag is unset.
 */
fun hasVipPackage(): Boolean {
    val context = AppContext.getApp()
    return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
        .getBoolean("vip_package", false)
}

/**
 * Same check as the one-argument form; a null errorMessage gives an exception without a message.
 */
fun checkNotEmpty(errorMessage: String?, value: String?) {
    if (TextUtils.isEmpty(value)) {
        throw IllegalArgumentException(errorMessage)
    }
}

/**
 * Null input gives null. When zze() is nonempty the entry becomes a PhoneMultiFactorInfo with
 * zze() as its phone number. When zzb() is non-null it becomes a TotpMultiFactorInfo. Anything
 * else gives null.
 */
fun toMfaInfo(zzahq: zzahq?): MultiFactorInfo? {
    var totpMfaInfo: TotpMultiFactorInfo? = null
    if (zzahq == null) {
        return null
    }
    if (!TextUtils.isEmpty(zzahq.zze())) {
        val mfaEnrollmentId = zzahq.zzd()
        val displayName = zzahq.zzc()
        val enrolledAt = zzahq.zza()
        val phoneNumber = zzahq.zze()
        checkNotEmpty(phoneNumber)
        return PhoneMultiFactorInfo(mfaEnrollmentId, displayName, enrolledAt, phoneNumber)
    }
    if (zzahq.zzb() != null) {
        val mfaEnrollmentId = zzahq.zzd()
        val displayName = zzahq.zzc()
        val enrolledAt = zzahq.zza()
        val totpInfo = zzahq.zzb()
        ensureNotNull(totpInfo, "totpInfo cannot be null.")
        totpMfaInfo = TotpMultiFactorInfo(mfaEnrollmentId, displayName, enrolledAt, totpInfo)
    }
    return totpMfaInfo
}

/**
 * Throws IllegalStateException when the current thread's looper thread is named GoogleApiHandler.
 * A thread without a looper always passes.
 */
fun checkNotGoogleApiHandlerThread() {
    val looper = Looper.myLooper()
    if (looper != null) {
        val name = looper.thread.name
        if (name === "GoogleApiHandler" || name != null && name == "GoogleApiHandler") {
            throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
        }
    }
}

/**
 * Null or empty input gives a new empty list. Entries that convert to null are dropped, so the
 * result can be shorter than the input.
 */
fun convertMfaInfos(zzahqs: List<zzahq?>?): ArrayList<MultiFactorInfo> {
    if (zzahqs != null && !zzahqs.isEmpty()) {
        val mfaInfos = ArrayList<MultiFactorInfo>()
        for (zzahq in zzahqs) {
            val mfaInfo = toMfaInfo(zzahq)
            if (mfaInfo != null) {
                mfaInfos.add(mfaInfo)
            }
        }
        return mfaInfos
    }
    return ArrayList()
}

/**
 * Throws NullPointerException with the message "null reference" when reference is null.
 */
fun checkNotNull(reference: Any?) {
    if (reference == null) {
        throw NullPointerException("null reference")
    }
}

fun checkNotNull(reference: Any?, message: String?) {
    if (reference == null) {
        throw NullPointerException(message)
    }
}

/**
 * Same behaviour as checkNotNull with a message: throws NullPointerException carrying message when
 * reference is null.
 */
fun ensureNotNull(reference: Any?, message: String?) {
    if (reference == null) {
        throw NullPointerException(message)
    }
}

/**
 * Throws IllegalStateException instead of IllegalArgumentException; a null message becomes "null".
 */
fun checkState(message: String?, condition: Boolean) {
    if (!condition) {
        throw IllegalStateException(message.toString())
    }
}

/**
 * Closes the resource after a use block. Without an earlier failure, a close error propagates.
 * With one, the close error is added to it as suppressed and not thrown, so it does not replace
 * the first exception. A null closeable is ignored.
 */
fun closeFinally(closeable: AutoCloseable?, cause: Throwable?) {
    if (closeable != null) {
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}

/**
 * Example: coerceAtMost(7, 5) gives 5 and coerceAtMost(3, 5) gives 3.
 */
fun coerceAtMost(value: Long, maximum: Long): Long {
    return if (value > maximum) maximum else value
}

// Keeps the value within ±(Long.MAX_VALUE / 2)
fun clampMillis(value: Long): Long {
    // When both operands are clamped, a sum or difference stays inside Long range, since 2 ×
    // 4611686018427387903 = 9223372036854775806.
    if (value < -4611686018427387903L) {
        return -4611686018427387903L
    }
    if (value > 4611686018427387903L) {
        return 4611686018427387903L
    }
    return value
}

/**
 * True when color_package is set in the default preferences, or, unless excludeVip is true, when
 * hasVipPackage is true.
 */
fun hasColorPackage(excludeVip: Boolean): Boolean {
    val context = AppContext.getApp()
    return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
        .getBoolean("color_package", false) || !excludeVip && hasVipPackage()
}

/**
 * Null gives null. Otherwise the year, month, day, hour, minute and second are copied into
 * DateComponents with the last flag false. The DateValue is built from the resulting Date and
 * those components and is marked as having a time.
 */
fun toDateValue(parts: DateTimeParts?): DateValue? {
    if (parts == null) {
        return null
    }
    val components = DateComponents(parts.year(), parts.month(), parts.day(), parts.hour(), parts.minute(), parts.second(), false)
    return DateValue(components.toDate(), components, true)
}

/**
 * Builds the broadcast to EventNotificationReceiver. Event notifications carry their id and
 * occurrence start; attachment notifications carry their id. Extras play no part in PendingIntent
 * matching, so requestCode keeps the intents apart, and FLAG_UPDATE_CURRENT replaces the extras of
 * an existing intent with the same code.
 */
fun createNotificationIntent(context: Context, eventNotificationId: Long?, attachmentNotificationId: Long?, eventOccurrenceStartTime: Long?, requestCode: Int): PendingIntent {
    val intent = Intent(context, EventNotificationReceiver::class.java)
    if (eventNotificationId != null) {
        intent.putExtra("EXTRA_EVENT_NOTIFICATION_ID", eventNotificationId)
        intent.putExtra("EXTRA_EVENT_OCCURRENCE_START_TIME", eventOccurrenceStartTime)
    }
    if (attachmentNotificationId != null) {
        intent.putExtra("EXTRA_ATTACHMENT_NOTIFICATION_ID", attachmentNotificationId)
    }
    val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    return PendingIntent.getBroadcast(context, requestCode, intent, flags)
}

// Day of the period for the given week number and weekday, 0 when it falls outside 1..limit
fun dayNumToDate(firstWeekday: WeekdayValue, daysInPeriod: Int, weekNumber: Int, weekday: WeekdayValue, startOffset: Int, limit: Int): Int {
    // offset is how many days weekday falls after firstWeekday, 0..6. A positive week n gives (n −
    // 1) × 7 + offset + 1. Example: week 2 with offset 2 gives 7 + 3 = 10.
    var offset = (weekday.calendarConstant + 7 - firstWeekday.calendarConstant) % 7
    val firstDay = offset + 1
    val day: Int
    if (weekNumber > 0) {
        day = (weekNumber - 1) * 7 + firstDay
    } else {
        offset += 379
        // Negative weeks count back from the end of the period. Example: week -1, 31 days, offset
        // 2: offset becomes 381, (381 − 31 + 6) / 7 = 50, 381 − 350 = 31, so the result is day 31,
        // the last of days 3, 10, 17, 24 and 31.
        day = (weekNumber + 1) * 7 + (offset - (offset - daysInPeriod + 6) / 7 * 7)
    }
    val result = day - startOffset
    // After startOffset is subtracted, results at or below 0 or above limit become 0.
    return if (result <= 0 || result > limit) 0 else result
}

/**
 * Owners without a default factory get CreationExtras.Empty.
 */
fun getDefaultCreationExtras(owner: ViewModelStoreOwner): CreationExtras {
    return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
}

/**
 * True when feature_package is set in the default preferences, or, unless excludeVip is true, when
 * hasVipPackage is true.
 */
fun hasFeaturePackage(excludeVip: Boolean): Boolean {
    val context = AppContext.getApp()
    return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
        .getBoolean("feature_package", false) || !excludeVip && hasVipPackage()
}

/**
 * Builds an Event in timetableUid from a VEvent. It copies the uid, or a random one when absent.
 * Summary and description are rendered as text by their scribes for iCalendar 2.0 with the
 * device's default time zone. Each experimental property goes to
 * CalendarUtils.applyExtendedProperty, and CalendarUtils.setDefaultTimes runs last.
 */
fun VEvent.toEvent(timetableUid: String): Event {
    val event = Event()

    val timezoneInfo = TimezoneInfo()
    timezoneInfo.setDefaultTimezone(TimezoneAssignment(TimeZone.getDefault(), TimeZone.getDefault().id))
    val writeContext = WriteContext(ICalVersion.V2_0, timezoneInfo, null)

    // A missing uid is replaced by a random one
    var uid = getProperty(Uid::class.java)?.value
    if (uid == null) {
        // Uid.random() creates a fresh uid on every call, so two imports of the same event without
        // a uid get different uids.
        uid = Uid.random().value
    }
    event.uid2445 = uid

    event.calendarId = timetableUid

    getProperty(Summary::class.java)?.let { event.title = SummaryScribe().writeText(it, writeContext) }
    getProperty(Description::class.java)?.let { event.description = biweekly.io.scribe.property.DescriptionScribe().writeText(it, writeContext) }

    experimentalProperties?.forEach {
        CalendarUtils.applyExtendedProperty(event, it.name, it.value, "")
    }

    CalendarUtils.setDefaultTimes(event)

    return event
}
