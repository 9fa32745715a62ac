// kotlinx.coroutines internals (DispatchedTask, DispatchedContinuation, thread-context symbols, Segment) are
// inlined library code here: the suppressions let these copies name them.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.widget.util

import app.widget.WidgetDataLoader
import timetables.SaveResult as BooleanEnableData
import dao.TimetableQuickSelectTemplateDao as StringValueData
import app.calendar.ical.CalendarUtils
import app.eventform.EventData
import app.eventform.SettingsModel
import app.eventform.cyclePattern
import app.neo.util.TimetableUtils
import app.adapters.TypeAdapter
import app.timetable.sync.TimetableSyncManager
import com.ixlerex.neo.App
import com.ixlerex.neo.MainActivity
import com.ixlerex.neo.R
import com.ixlerex.neo.database.AppDatabase
import com.ixlerex.neo.database.Event
import ic.CalendarDate
import logging.ErrorLogger
import yc.NotificationPolicyBlock
import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.widget.RemoteViews
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Collections.unmodifiableList
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.updateUndispatchedCompletion

/**
 * Gathers static helpers in a companion object that share little state: turning event forms into
 * database rows through the sync repository, drawing the hourglass widget from its per-widget
 * preferences, requesting Do Not Disturb access and launching notification-policy work, choosing
 * the theme from default preferences, rewriting p_2/i_2 filter trees, cleaning text, and resuming
 * coroutines through kotlinx internals. decomposeRepetition splits a repeating form into forms
 * with empty periods, which createEvent then saves as new rows after markDirty stamps them. The
 * filter routines call one another recursively: toDnf flattens with flattenFilter, tests with
 * isDnf and combines with andFilters, which in turn uses distributeOverOr and flattenFilter. The
 * only mutable shared state is the cached loader thread and class loader, which
 * getDynamiteClassLoader reads and writes under the companion lock.
 */
abstract class AppUtils {

    companion object {

        @JvmField var dynamiteClassLoader: ClassLoader? = null

        /**
         * The thread whose context class loader is read; once it is non-null, later calls reuse it
         * instead of searching the thread groups again.
         */
        @JvmField var loaderThread: Thread? = null

        /**
         * Removes the two-character sequences backslash-n and backslash-r, not real line breaks,
         * and every double quote; the text a, backslash, n, b becomes ab.
         */
        fun stripNewlinesAndQuotes(escapedText: String) =
            escapedText.replace(oldValue = "\\n", newValue = "")
                .replace(oldValue = "\\r", newValue = "")
                .replace(oldValue = "\"", newValue = "")

        // When undispatched, the delegate is resumed directly inside its own thread context.
        fun dispatchResume(state: kotlinx.coroutines.DispatchedTask<Any?>, continuation: Continuation<Any?>, dispatched: Boolean) {
            val takenState = state.takeState()
            val exception = state.getExceptionalResult(takenState)
            // An exceptional state takes precedence: getSuccessfulResult is read only when
            // getExceptionalResult found no exception.
            val result: Result<Any?> =
                if (exception != null) Result.failure(exception) else Result.success(state.getSuccessfulResult<Any?>(takenState))
            if (dispatched) {
                // With dispatched set, the continuation must be a DispatchedContinuation; any
                // other type throws ClassCastException here.
                val dispatchedContinuation = continuation as kotlinx.coroutines.internal.DispatchedContinuation<Any?>
                val delegate = dispatchedContinuation.continuation
                val context = delegate.context
                val countOrElement = kotlinx.coroutines.internal.updateThreadContext(context, dispatchedContinuation.countOrElement)
                // NO_THREAD_ELEMENTS means the context carries no thread-context elements, so
                // there is no undispatched completion to track.
                val undispatchedCompletion = if (countOrElement !== kotlinx.coroutines.internal.NO_THREAD_ELEMENTS) {
                    delegate.updateUndispatchedCompletion(context, countOrElement)
                } else {
                    null
                }
                try {
                    delegate.resumeWith(result)
                } finally {
                    // The saved context is restored unless an undispatched completion exists and
                    // clearThreadContext returns false, in which case it is not restored here; the
                    // finally block runs this even when resumeWith throws.
                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                        kotlinx.coroutines.internal.restoreThreadContext(context, countOrElement)
                    }
                }
            } else {
                // Without dispatch the continuation is resumed directly, in whatever thread
                // context the caller already has.
                continuation.resumeWith(result)
            }
        }

        /**
         * Converts one event form into a database row via its iCal form and saves it. An empty
         * period list inserts a new row and exactly one period updates the row whose id and UID it
         * names. More than one period, or a failed conversion, saves nothing. The first biweekly
         * day and the first day of the week both come from the context's settings.
         */
        @JvmStatic
        fun createEvent(context: Context, event: EventData, eventForm: SettingsModel) {
            val create = ArrayList<Event>()
            val update = ArrayList<Event>()
            var hasErrors: Boolean

            // Mode 4 is rewritten to 3 on the caller's own form, so the change stays visible after
            // the call.
            if (eventForm.viewMode == 4) {
                eventForm.viewMode = 3
            }

            val weekDay = TimetableUtils.getFirstBiweeklyDayOfWeek(context)
            val eventDbIcal = CalendarUtils.atomicModelToIcal(eventForm, event, weekDay,
                    TimetableUtils.getFirstDayOfWeek2(context))
            // A null row skips both lists, so nothing is written.
            val eventDb = TimetableUtils.createEventFromICal(eventDbIcal, event.timetableUid)
            if (eventDb != null) {
                markDirty(eventDb)

                if (eventForm.periods.isEmpty()) {
                    eventDb.eventRowId = null
                    create.add(eventDb)
                    hasErrors = false
                } else if (eventForm.periods.size == 1) {
                    // The id and UID come from the first entries of periods and dayNames; entries
                    // of another type throw ClassCastException, which this method does not catch.
                    eventDb.eventRowId = eventForm.periods[0] as Long?
                    eventDb.uid2445 = eventForm.dayNames[0] as String?
                    update.add(eventDb)
                    hasErrors = false
                } else {
                    hasErrors = true
                }
            } else {
                hasErrors = true
            }

            // New and updated rows go to the repository in separate calls, each made only when its
            // list holds something; at most one of the two lists is ever filled.
            if (!create.isEmpty()) getRepository(context).saveEventsOrTimetables(create, false)
            if (!update.isEmpty()) getRepository(context).saveEventsOrTimetables(update, false)

            if (!hasErrors) {
                BooleanEnableData.CREATED_SUCCESSFULLY
            } else {
                BooleanEnableData.CREATED_SUCCESSFULLY
            }
        }

        /**
         * Stores the text around the cursor and the selection bounds in the editor's extras under
         * the androidx EditorInfoCompat keys, creating the extras bundle first when it is missing.
         * A null content stores null as the surrounding text, while the selection values are
         * written as given.
         */
        fun setSurroundingText(info: EditorInfo, content: CharSequence?, selectionStart: Int, selectionEnd: Int) {
                if (info.extras == null) {
                    info.extras = Bundle()
                }
                val surroundingText = content?.let { SpannableStringBuilder(it) }
                info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", surroundingText)
                info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionStart)
                info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd)
        }

        /**
         * Redraws one hourglass widget. It refreshes the widget's data and computes the time left
         * until the next event change from that widget's own preference file. It turns that time
         * into text and a sand level, paints glass, sand and text into one bitmap, and pushes it
         * with a click that opens MainActivity.
         */
        @JvmStatic
        fun updateHourglassWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            val prefs = context.getSharedPreferences("widget_prefs_$appWidgetId", Context.MODE_PRIVATE)
            // Read before loading so it can be compared with the value stored after loading; a
            // difference means the target moved, and the start time is reset below.
            val lastNextChange = prefs.getLong("next_event_change", 0)

            WidgetDataLoader.loadWidgetData(context, appWidgetId)

            val nextEventMillis = prefs.getLong("next_event_change", 0)
            val diff = nextEventMillis - System.currentTimeMillis()
            // Whole minutes left, rounded up: 90.5 minutes gives 91 and 10 seconds gives 1, so any
            // time still ahead counts as at least one minute.
            val diffMinutes = (Math.ceil(diff / 1000.0 / 60.0)).toInt()

            // With no time left, or with no target stored so that it reads as 0, the text is a
            // single dash.
            val duration = if (diffMinutes > 0) {
                val totalMinutes = diffMinutes.toLong()
                val days = TimeUnit.MINUTES.toDays(totalMinutes)
                // Minutes are the remainder within the hour and hours the remainder within the
                // day: 91 minutes gives 0 days, 1 hour and 31 minutes; 1505 minutes gives 1 day, 1
                // hour and 5 minutes.
                val minutes = totalMinutes % TimeUnit.HOURS.toMinutes(1)
                val hours = (totalMinutes - minutes) % TimeUnit.DAYS.toMinutes(1) / TimeUnit.HOURS.toMinutes(1)

                buildString {
                    if (days > 0)
                        append(context.getString(R.string.hourglass_days, days))
                    if (hours > 0) {
                        if (isNotEmpty()) append(" ")
                        append(context.getString(R.string.hourglass_hours, hours))
                    }
                    // Minutes are shown only when days or hours are zero, so 1505 minutes shows
                    // just the day and hour parts, while 1445 minutes shows the day and 5 minutes.
                    if (minutes > 0 && (days == 0L || hours == 0L)) {
                        if (isNotEmpty()) append(" ")
                        append(context.getString(R.string.hourglass_minutes, minutes))
                    }
                }
            } else {
                "‒"
            }

            val start = prefs.getLong("PREF_HOURGLASS_START", 0)
            // The share of the span from start to target already passed: start at minute 0, target
            // at minute 60 and now at minute 45 give 1 - 15/60 = 0.75. Without a stored start the
            // level is 0, and once the target has passed it is 1; the value is then clamped to
            // 0..1.
            val ratio = when {
                diffMinutes > 0 && start > 0 ->
                    1 - (diff / (nextEventMillis - start).toFloat())
                diffMinutes > 0 -> 0.0f
                else -> 1.0f
            }
            val progress = when {
                ratio > 1.0f -> 1.0f
                ratio < 0f -> 0.0f
                else -> ratio
            }

            // The start mark is reset after the ratio is computed, so a new start only shows from
            // the next update. It is set to now when a target lies ahead and either there was no
            // start or the target changed, and it is removed once the target is reached.
            if (start <= 0 || lastNextChange != nextEventMillis || diffMinutes <= 0) {
                if (diffMinutes > 0) {
                    prefs.edit()
                        .putLong("PREF_HOURGLASS_START", System.currentTimeMillis())
                        .apply()
                } else {
                    prefs.edit().remove("PREF_HOURGLASS_START").apply()
                }
            }

            val updateView = RemoteViews(context.packageName, R.layout.widget_hourglass)
            val darkMode = prefs.getBoolean("widget_pref_dark_color", false)
            // In dark mode the glass and sand are drawn through a black SRC_ATOP filter; in light
            // mode the paint is null and the bitmaps keep their own colours.
            val paintPreTransform = Paint().apply {
                colorFilter = PorterDuffColorFilter(android.graphics.Color.BLACK, PorterDuff.Mode.SRC_ATOP)
            }.takeIf { darkMode }

            val glass = BitmapFactory.decodeResource(context.resources, R.drawable.w_hourglass_glass)
            val glassRect = Rect(0, 0, glass.width, glass.height)
            // The duration text is split at spaces. Below, a single piece is centred on the whole
            // height; otherwise the first two pieces fill the upper and lower halves, and any
            // further pieces are not drawn.
            val lines = duration.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val height = glassRect.height()
            // The bitmap is 3.5 times as wide as the glass to leave room for the text, which
            // starts 10 px right of the glass.
            val hourglassBitmap = Bitmap.createBitmap((glassRect.width() * 3.5f).toInt(), height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(hourglassBitmap)

            // Upper sand, masked to the remaining level
            val sandTop = BitmapFactory.decodeResource(context.resources, R.drawable.w_hourglass_sand_top)
            val topLayer = Bitmap.createBitmap(glassRect.width(), glassRect.height() / 2, Bitmap.Config.ARGB_8888)
            val topCanvas = Canvas(topLayer)
            val topPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            topPaint.color = Color.RED
            val maskTop = BitmapFactory.decodeResource(context.resources, R.drawable.w_hourglass_mask_top)
            val maskTopX = glassRect.width() / 2 - maskTop.width / 2
            // Traced at the ends: progress 0 gives a square root of 1.375 and topLevel 0, and
            // progress 1 gives a root of 0.375 and topLevel 1. The mask's top therefore moves from
            // 8 px to 56 px down the layer as time runs out.
            val topLevel = 1f - (Math.sqrt(Math.pow(1.425219281374, 2.0) - Math.pow(1f - progress - 1.375, 2.0)) + -0.375).toFloat()
            topCanvas.drawBitmap(maskTop, (maskTopX + 1).toFloat(), topLevel * 24f * 2f - 6 + 14f, topPaint)
            // DST_IN keeps the already drawn sand only where the mask layer has coverage. The sand
            // is therefore drawn before the layer, and the glass after both, so the masking cannot
            // cut into the glass.
            topPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            canvas.drawBitmap(sandTop, (glassRect.width() / 2 - sandTop.width / 2 + 1).toFloat(), 14f, paintPreTransform)
            canvas.drawBitmap(topLayer, 0.0f, 14f, topPaint)

            // Lower sand, masked to the level already run through
            val sandBottom = BitmapFactory.decodeResource(context.resources, R.drawable.w_hourglass_sand_bottom)
            val bottomLayer = Bitmap.createBitmap(glassRect.width(), glassRect.height() / 2, Bitmap.Config.ARGB_8888)
            val bottomCanvas = Canvas(bottomLayer)
            val bottomPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            bottomPaint.color = Color.RED
            val maskBottom = BitmapFactory.decodeResource(context.resources, R.drawable.w_hourglass_mask_bottom)
            // Traced the same way, progress 0 places this mask at half the layer height less 34
            // px, and progress 1 places it 48 px higher.
            bottomCanvas.drawBitmap(
                    maskBottom,
                    glassRect.width() / 2 - maskBottom.width / 2 + 1 - 1f,
                    -(Math.sqrt(Math.pow(1.425219281374, 2.0) - Math.pow(progress - 1.375, 2.0)) + -0.375).toFloat() * 24f * 2f - 34 + glassRect.height() / 2,
                    bottomPaint
            )
            bottomPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            // The lower layer starts 20 px below the middle of the glass and the upper one 14 px
            // from the top, so the two masked regions do not overlap.
            canvas.drawBitmap(sandBottom, glassRect.width() / 2 - sandBottom.width / 2 + 1 - 1f, (glassRect.height() / 2 + 20).toFloat(), paintPreTransform)
            canvas.drawBitmap(bottomLayer, 0.0f, (glassRect.height() / 2 + 20).toFloat(), bottomPaint)
            canvas.drawBitmap(glass, 0.0f, 0.0f, paintPreTransform)

            val textPaint = Paint()
            val typeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-Light.ttf")
            textPaint.isAntiAlias = true
            textPaint.isSubpixelText = true
            textPaint.typeface = typeface
            textPaint.style = Paint.Style.FILL
            textPaint.color = if (darkMode) Color.BLACK else Color.WHITE
            textPaint.textSize = 72f
            textPaint.textAlign = Paint.Align.LEFT
            // Remaining time right of the glass, on one or two lines
            if (lines.size == 1) {
                canvas.drawText(lines[0], (glassRect.width() + 10).toFloat(), CalendarUtils.getTextBaseline(0, height, textPaint), textPaint)
            } else {
                val half = height / 2
                canvas.drawText(lines[0], (glassRect.width() + 10).toFloat(), CalendarUtils.getTextBaseline(0, half, textPaint), textPaint)
                canvas.drawText(lines[1], (glassRect.width() + 10).toFloat(), CalendarUtils.getTextBaseline(half, height, textPaint), textPaint)
            }

            updateView.setImageViewBitmap(
                    R.id.iv_hourglass,
                    hourglassBitmap
            )
            // Every widget uses request code 24, so all hourglass widgets share one PendingIntent,
            // which FLAG_UPDATE_CURRENT refreshes.
            updateView.setOnClickPendingIntent(
                    R.id.iv_hourglass,
                    PendingIntent.getActivity(
                            context,
                            24,
                            Intent(context, MainActivity::class.java),
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
            )
            appWidgetManager.updateAppWidget(appWidgetId, updateView)
        }

        /** The mute alarm's work (MuteReceiver): the ringer for the current lesson window. */
        @JvmStatic
        fun mute(context: Context) = NotificationPolicyBlock.mute(context)

        /**
         * Launches the notification-policy block on GlobalScope with no settings, so the work is
         * bound to no lifecycle and this call returns at once.
         */
        @JvmStatic
        fun startBackgroundWork(context: Context) {
            GlobalScope.launch(
                    block = NotificationPolicyBlock(
                            context,
                            null,
                            null,
                            null,
                            null,
                            null
                    ))
        }

        /**
         * Returns false only when access is missing and doNotJump forbids leaving the screen.
         * Otherwise it returns true, either after opening the system access screen, where nothing
         * is applied yet, or after launching the policy block on GlobalScope with the given
         * settings.
         */
        @JvmStatic
        fun ensureDoNotDisturbAccess(
            activity: Activity,
            wantsDoNotDisturb: Boolean?,
            wantsAlarmOverride: Boolean?,
            day: Int?,
            startsAt: Int?,
            endsAt: Set<*>?,
            doNotJump: Boolean
        ): Boolean {

            // A null wish counts like true here, so access is demanded unless Do Not Disturb is
            // explicitly off.
            val needsAccess = wantsDoNotDisturb != false && !isDndAccessGranted(activity)
            return if (needsAccess) {
                // kein Zugriff auf dnd
                if (doNotJump) false else {
                    openNotificationPolicySettings(activity)
                    true
                }
            } else {
                // Zugriff vorhanden oder nir Silent
                GlobalScope.launch(
                        block = NotificationPolicyBlock(
                                activity,
                                wantsDoNotDisturb,
                                wantsAlarmOverride,
                                day,
                                startsAt,
                                endsAt
                        ))
                true
            }
        }

        /**
         * Finds or makes a thread named GmsDynamite in a thread group named dynamiteLoader under
         * the main thread's group, then caches that thread's context class loader. A thread made
         * here gets a null context loader, so the result stays null and later calls read the
         * loader again until other code sets one on that thread.
         */
        @JvmStatic
        @Synchronized
        fun getDynamiteClassLoader(): ClassLoader? {
            if (dynamiteClassLoader == null) {
                var loaderThread2 = loaderThread
                if (loaderThread2 == null) {
                    val group = Looper.getMainLooper().thread.threadGroup
                    if (group != null) {
                        // Locking on Void's class object serialises the group search with any
                        // other code that locks the same object.
                        synchronized(Void::class.java) {
                            try {
                                val threadGroupCount = group.activeGroupCount()
                                val threadGroups = arrayOfNulls<ThreadGroup>(threadGroupCount)
                                group.enumerate(threadGroups)
                                var dynamiteThreadGroup2: ThreadGroup? = null
                                for (h in 0 until threadGroupCount) {
                                    val threadGroup2 = threadGroups[h]!!
                                    if ("dynamiteLoader" == threadGroup2.name) {
                                        dynamiteThreadGroup2 = threadGroup2
                                        break
                                    }
                                }
                                // When no child group has the name, a new group is created under
                                // the main thread's group; it holds no threads yet, so a thread is
                                // made below.
                                val dynamiteGroup = dynamiteThreadGroup2 ?: ThreadGroup(group, "dynamiteLoader")
                                val threadCount = dynamiteGroup.activeCount()
                                val threads = arrayOfNulls<Thread>(threadCount)
                                dynamiteGroup.enumerate(threads)
                                for (i in 0 until threadCount) {
                                    val dynamiteThread = threads[i]!!
                                    if ("GmsDynamite" == dynamiteThread.name) {
                                        loaderThread2 = dynamiteThread
                                        break
                                    }
                                }
                                if (loaderThread2 == null) {
                                    // The thread sleeps for Long.MAX_VALUE milliseconds and ends
                                    // quietly if interrupted, so it stays alive to be found by
                                    // name on later searches.
                                    val newThread = Thread(dynamiteGroup, { try { Thread.sleep(Long.MAX_VALUE) } catch (e: InterruptedException) { } }, "GmsDynamite")
                                    loaderThread2 = newThread
                                    newThread.setContextClassLoader(null)
                                    newThread.start()
                                }
                            } catch (e: SecurityException) {
                                // A SecurityException while enumerating is logged and leaves the
                                // thread null for this call, so no loader is read.
                                Log.w(
                                        "DynamiteLoaderV2CL",
                                        "Failed to enumerate thread/threadgroup " +
                                                e.message
                                )
                            }
                        }
                    }
                    // The result is stored even when null, so the next call searches again.
                    loaderThread = loaderThread2
                }
                val thread = loaderThread2
                if (thread != null) {
                    synchronized(thread) {
                        try {
                            // Reads the field rather than the local copy; both hold the same
                            // thread after the assignment above.
                            dynamiteClassLoader = loaderThread?.getContextClassLoader()
                        } catch (e2: SecurityException) {
                            Log.w(
                                    "DynamiteLoaderV2CL",
                                    "Failed to get thread context classloader " +
                                            e2.message
                            )
                        }
                    }
                }
            }
            return dynamiteClassLoader
        }

        // The factory attaches the given parent job (none here) as the job's own init did.
        fun createRequest(): kotlinx.coroutines.CompletableDeferred<Any?> =
            kotlinx.coroutines.CompletableDeferred<Any?>(
                    null
            )

        /**
         * Pulls nested i_2 children that share their parent's b up into the parent, recursively,
         * and unwraps single-child i_2 values; a p_2 is returned as it is.
         */
        fun flattenFilter(existingFilter: da.q_2): da.q_2 {
            checkFilter(existingFilter)
            if (existingFilter is da.p_2) {
                return existingFilter
            }
            val composite = existingFilter as da.i_2
            val currentFilters = unmodifiableList(composite.a)
            if (currentFilters.size == 1) {
                return flattenFilter(currentFilters[0])
            }
            // The loop returns on the first child that is an i_2, so it only tests whether any
            // child is one; with none, the composite is returned unchanged.
            for (subfilter in composite.a) {
                if (subfilter !is da.i_2) continue
                val flattenedSubFilters = ArrayList<da.q_2>()
                for (filter in currentFilters) {
                    flattenedSubFilters.add(flattenFilter(filter))
                }
                val newSubFilters = ArrayList<da.q_2>()
                for (flattFil in flattenedSubFilters) {
                    if (flattFil is da.p_2) {
                        newSubFilters.add(flattFil)
                    } else if (flattFil is da.i_2) {
                        // Children of a flattened i_2 with the same b are spliced into this level,
                        // and one with a different b stays nested. For example, x together with an
                        // i_2 of y and z, both under b 1, becomes one i_2 of x, y and z under b 1.
                        if (flattFil.b == composite.b) {
                            newSubFilters.addAll(unmodifiableList(flattFil.a))
                        } else {
                            newSubFilters.add(flattFil)
                        }
                    }
                }
                // A single remaining child replaces the wrapper.
                if (newSubFilters.size == 1) {
                    return newSubFilters[0]
                }
                return da.i_2(newSubFilters, composite.b)
            }
            return composite
        }

        /**
         * When secondElem.e() is true, firstElem is appended to its children under the same b.
         * Otherwise firstElem is combined through andFilters with each child in turn and the
         * results are wrapped with b 2. So x with children y and z gives an i_2 of andFilters(x,
         * y) and andFilters(x, z) under b 2.
         */
        fun distributeOverOr(firstElem: da.p_2, secondElem: da.i_2): da.i_2 {
            return if (secondElem.e()) {
                val filterCopies = Collections.singletonList<da.q_2>(firstElem)
                val result = ArrayList<da.q_2>(secondElem.a)
                result.addAll(filterCopies)
                da.i_2(result, secondElem.b)
            } else {
                val newFilter0Children = ArrayList<da.q_2>()
                for (f in unmodifiableList(secondElem.a)) {
                    newFilter0Children.add(andFilters(firstElem, f))
                }
                da.i_2(newFilter0Children, 2)
            }
        }

        /**
         * Two p_2 values are joined under b 1, and a p_2 paired with an i_2 goes to
         * distributeOverOr in either order. Two i_2 values have their children concatenated when
         * both report e(), and are distributed otherwise. Every result passes through
         * flattenFilter.
         */
        fun andFilters(filter1: da.q_2, filter2: da.q_2): da.q_2 {
            checkFilter(filter1)
            checkFilter(filter2)

            val newFilter: da.i_2 = when {
                filter1 is da.p_2 && filter2 is da.p_2 -> da.i_2(
                        Arrays.asList<da.q_2>(filter1, filter2),
                        1
                )

                filter1 is da.p_2 && filter2 is da.i_2 -> distributeOverOr(filter1, filter2)

                filter1 is da.i_2 && filter2 is da.p_2 -> distributeOverOr(filter2, filter1)

                else -> {
                    val composite1 = filter1 as da.i_2
                    val composite2 = filter2 as da.i_2

                    // An empty child list on either side stops here through hardAssert.
                    TimetableUtils.hardAssert(
                            "Found an empty composite filter",
                            !(unmodifiableList(composite1.a).isEmpty() || unmodifiableList(composite2.a).isEmpty())
                    )

                    if (composite1.e() && composite2.e()) {
                        val newFilters = ArrayList<da.q_2>(composite1.a)
                        newFilters.addAll(unmodifiableList(composite2.a))
                        // The concatenation keeps composite1's b.
                        da.i_2(newFilters, composite1.b)
                    } else {
                        // The side whose b is 2 is split into its children, each combined with the
                        // whole other side; when both have b 2, composite1 is the one split.
                        val dnfFilter = if (composite1.b == 2) composite1 else composite2

                        val differentFilters = if (composite1.b == 2) composite2 else composite1

                        val newFilters = ArrayList<da.q_2>()
                        for (subfilter in unmodifiableList(dnfFilter.a)) {
                            newFilters.add(andFilters(subfilter, differentFilters))
                        }

                        da.i_2(newFilters, 2)
                    }
                }
            }
            return flattenFilter(newFilter)
        }

        /**
         * flattenFilter, andFilters, toDnf and expandFilter call this first, so a type other than
         * p_2 or i_2 fails the hardAssert before any cast.
         */
        fun checkFilter(filter: da.q_2) {
            TimetableUtils.hardAssert(
                    "Only field filters and composite filters are accepted.",
                    filter is da.p_2 || filter is da.i_2
            )
        }

        /**
         * Cleans four text fields in place with unescapeBackslashes; a null field stays null and
         * all other fields are left alone.
         */
        fun sanitizeEvent(eventDb: Event) {
            eventDb.description = eventDb.description?.let { unescapeBackslashes(it) }
            eventDb.organizer = eventDb.organizer?.let { unescapeBackslashes(it) }
            eventDb.titleShort = eventDb.titleShort?.let { unescapeBackslashes(it) }
            eventDb.eventLocation = eventDb.eventLocation?.let { unescapeBackslashes(it) }
        }

        /**
         * The identity check comes first, so two nulls compare equal; otherwise null sorts before
         * any value, and two distinct values use a's compareTo.
         */
        fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
            return when {
                a === b -> 0
                a == null -> -1
                b == null -> 1
                else -> a.compareTo(b)
            }
        }

        /**
         * For mode 4, returns one copy of the form per 'o' in the cycle pattern. Each copy gets
         * lineColor set to textColor's date plus i weeks, mode 3, a subtitle shared by all copies,
         * and empty periods and day names, so createEvent inserts each as a new row. Pattern oxo
         * gives two copies at offsets of 0 and 2 weeks, each with grid size 3. Other modes return
         * a list holding the original form itself.
         */
        @JvmStatic
        fun decomposeRepetition(originalForm: SettingsModel): ArrayList<SettingsModel> {
            val result = ArrayList<SettingsModel>()
            try {
                if (originalForm.viewMode == 4) {
                    val subtitle = UUID.randomUUID().toString()
                    val repetitionPattern = originalForm.cyclePattern
                    for (i in repetitionPattern.toCharArray().indices) {
                        if (repetitionPattern[i] != 'o')
                            continue
                        val fd = originalForm.clone() as SettingsModel
                        val c = originalForm.textColor.toCalendar().clone() as Calendar
                        c.add(Calendar.WEEK_OF_YEAR, i)
                        fd.lineColor = CalendarDate.fromCalendar(c)
                        fd.gridSize = originalForm.cyclePattern.length
                        fd.viewMode = 3
                        fd.subtitle = subtitle
                        fd.periods = ArrayList<Any?>()
                        fd.dayNames = ArrayList<Any?>()

                        result.add(fd)
                    }
                } else {
                    result.add(originalForm)
                }
            } catch (ex: Exception) {
                // On any failure the error is logged and the copies made so far are still
                // returned, so the list can be partial or empty.
                ErrorLogger.logError(ex, "failed to decompose composite repetition model")
            }
            return result
        }

        /**
         * Brings a filter tree into the form isDnf accepts. Children are converted recursively and
         * flattened. When the result still fails isDnf, its children are folded left with
         * andFilters, so children A, B and C become andFilters(andFilters(A, B), C).
         */
        fun toDnf(filter: da.q_2): da.q_2 {
            checkFilter(filter)
            if (filter is da.p_2) {
                return filter
            }
            val compositeFilter = filter as da.i_2
            if (unmodifiableList(compositeFilter.a).size == 1) {
                // A single-child i_2 is replaced by its converted child, which is read here
                // through b() rather than the list a.
                return toDnf(filter.b()[0])
            }
            val result = ArrayList<da.q_2>()
            for (subfilter in unmodifiableList(compositeFilter.a)) {
                result.add(toDnf(subfilter))
            }
            val resultFilter: da.q_2 = flattenFilter(da.i_2(result, compositeFilter.b))
            if (isDnf(resultFilter)) {
                return resultFilter
            }
            // These hardAsserts state what must hold for a flattened result that is not yet
            // accepted: it is an i_2, it reports e(), and it has at least two children.
            TimetableUtils.hardAssert("field filters are already in DNF form.", resultFilter is da.i_2)

            val subFilter = resultFilter as da.i_2
            TimetableUtils.hardAssert(
                    "Disjunction of filters all of which are already in DNF form is itself in DNF form.",
                    subFilter.e()
            )
            TimetableUtils.hardAssert(
                    "Single-filter composite filters are already in DNF form.",
                    unmodifiableList(subFilter.a).size > 1
            )

            var first = unmodifiableList(subFilter.a)[0]
            for (i in 1 until unmodifiableList(subFilter.a).size) {
                first = andFilters(first, unmodifiableList(subFilter.a)[i])
            }
            return first
        }

        /**
         * Replaces every v_2 in the tree with an i_2 under b 2 that holds one EQUAL p_2 on the
         * same c for each element of its value list. Other p_2 values are kept, and each i_2 is
         * rebuilt with the same b. A v_2 with three elements yields three EQUAL children; one with
         * none yields an i_2 with no children.
         */
        fun expandFilter(existingFilter: da.q_2): da.q_2 {
            checkFilter(existingFilter)
            val result = ArrayList<da.q_2>()
            if (existingFilter is da.p_2) {
                return if (existingFilter is da.v_2) {
                    for (value in existingFilter.b.G().a()) {
                        // Add equality filter for each array element.
                        result.add(
                            da.p_2.e(
                                existingFilter.c,
                                da.o_2.EQUAL,
                                value
                            )
                        )
                    }
                    da.i_2(result, 2)
                } else {
                    existingFilter
                }
            }
            val composite = existingFilter as da.i_2
            for (filter in unmodifiableList(composite.a)) {
                result.add(expandFilter(filter))
            }
            return da.i_2(result, composite.b)
        }

        /**
         * Passes when fromIndex equals preferredLegacyIndex and throws IndexOutOfBoundsException
         * only when it is larger; negative values are not checked.
         */
        fun checkRangeBounds(fromIndex: Int, preferredLegacyIndex: Int) {
            if (fromIndex > preferredLegacyIndex) {
                throw IndexOutOfBoundsException("toIndex (" + fromIndex + ") is greater than size (" + preferredLegacyIndex + ").")
            }
        }

        @JvmStatic @JvmOverloads
        fun getRepository(context: Context? = null): TimetableSyncManager {
            val ctx = context ?: TypeAdapter.getApp()
            return TimetableSyncManager(ctx)
        }

        /**
         * CLOSED makes this throw IllegalStateException, and any other value that is not a Segment
         * throws ClassCastException; isEmptySegment tests for CLOSED.
         */
        fun asSegment(state: Any?): kotlinx.coroutines.internal.Segment<*> = if (state === kotlinx.coroutines.internal.CLOSED) error("Does not contain segment".toString()) else state as kotlinx.coroutines.internal.Segment<*>

        /**
         * Picks a style from the pref_theme_color value in the default preferences, with the dark
         * or light family chosen through isDarkTheme; a missing or unrecognised colour yields the
         * family's base style.
         */
        @JvmStatic
        fun getThemeResource(context: Context, forceDark: Boolean? = null): Int {

            val prefs = context.getSharedPreferences(
                android.preference.PreferenceManager.getDefaultSharedPreferencesName(context),
                Context.MODE_PRIVATE
            )
            val selectedTheme = prefs.getString("pref_theme_color", null)
            return if (isDarkTheme(context, forceDark)) {
                when (selectedTheme) {
                    "orange" -> R.style.AppThemeDark_NoActionBar_Orange
                    "violet" -> R.style.AppThemeDark_NoActionBar_Violet
                    "blue" -> R.style.AppThemeDark_NoActionBar_Blue
                    "pink" -> R.style.AppThemeDark_NoActionBar_Pink
                    "green" -> R.style.AppThemeDark_NoActionBar_Green
                    else -> R.style.AppThemeDark_NoActionBar
                }
            } else {
                when (selectedTheme) {
                    "orange" -> R.style.AppTheme_NoActionBar_Orange
                    "violet" -> R.style.AppTheme_NoActionBar_Violet
                    "blue" -> R.style.AppTheme_NoActionBar_Blue
                    "pink" -> R.style.AppTheme_NoActionBar_Pink
                    "green" -> R.style.AppTheme_NoActionBar_Green
                    else -> R.style.AppTheme_NoActionBar
                }
            }

        }

        /**
         * Takes the DAO from the AppDatabase instance for the given context, falling back to
         * TypeAdapter.getApp() when none is given.
         */
        @JvmStatic @JvmOverloads
        fun getDao(context: Context? = null): StringValueData = AppDatabase.Companion.getInstance(context
            ?: TypeAdapter.getApp()).timetableQuickSelectTemplateDao()

        /**
         * The result comes back to the activity's onActivityResult under request code 222.
         */
        @JvmStatic
        fun openNotificationPolicySettings(activity: Activity) = activity.startActivityForResult(
            Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS),
            222
        )

        /**
         * True only for 1 and 2.
         */
        fun isOperatorPair(a1: Int) = a1 == 1 || a1 == 2

        fun isEmptySegment(segment: Any?) = segment === kotlinx.coroutines.internal.CLOSED

        /**
         * forceDark wins when given. Otherwise pref_theme_color_mode decides: dark gives true,
         * standard follows the system night mode, and light (the default) or any other value gives
         * false.
         */
        @JvmStatic
        fun isDarkTheme(context: Context, forceDark: Boolean? = null): Boolean {
            if (forceDark != null)
                return forceDark
            val prefs = context.getSharedPreferences(
                android.preference.PreferenceManager.getDefaultSharedPreferencesName(context),
                Context.MODE_PRIVATE
            )
            val darkModePref = prefs.getString("pref_theme_color_mode", "light")
            return darkModePref == "dark" || darkModePref == "standard" && (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

        /**
         * True for a p_2, for an i_2 accepted by hasCompositeChild, or for an i_2 with b 2 whose
         * every child is a p_2 or accepted by hasCompositeChild; an i_2 with b 2 and no children
         * also passes.
         */
        fun isDnf(filter: da.q_2): Boolean {
            if (filter is da.p_2 || hasCompositeChild(filter)) {
                return true
            }
            if (filter is da.i_2 && filter.b == 2) {
                for (subfilter in unmodifiableList(filter.a)) {
                    if (!(subfilter is da.p_2 || hasCompositeChild(subfilter))) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        /**
         * Returns false for anything but an i_2 and for an i_2 that has any i_2 child; otherwise
         * the answer is the filter's e().
         */
        fun hasCompositeChild(filter: da.q_2): Boolean {
            if (filter is da.i_2) {
                for (subfilter in filter.a) {
                    if (subfilter is da.i_2) {
                        return false
                    }
                }
                return filter.e()
            }
            return false
        }

        /**
         * Reports false only when a NotificationManager is available and denies notification
         * policy access; without the service, access counts as granted.
         */
        @JvmStatic
        fun isDndAccessGranted(context: Context): Boolean {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            return !(notificationManager != null && !notificationManager.isNotificationPolicyAccessGranted)
        }

        /**
         * Stamps a row as changed locally before it is saved: the current time, the dirty flag,
         * and App as the sync source.
         */
        @JvmStatic
        fun markDirty(eventDB: Event) {
            eventDB.lastModified = System.currentTimeMillis()
            eventDB.dirty = true
            eventDB.debugSyncSource = "App"
        }

        /**
         * Collects query parameters into a map. The value of a link or continueUrl key, in any
         * letter case, is parsed as a URI, and its parameters are merged in place of the key
         * itself: a link whose value carries a=1, next to b=2, gives a=1 and b=2. Later keys
         * overwrite earlier ones with the same name, and any exception ends the scan and returns
         * what was gathered.
         */
        fun parseNestedQuery(uri: Uri): HashMap<String, String> {
            val params = HashMap<String, String>()
            try {
                uri.queryParameterNames.forEach { paramKey ->
                    if (paramKey.equals("link", ignoreCase = true) || paramKey.equals("continueUrl", ignoreCase = true)) {
                        params.putAll(parseNestedQuery(Uri.parse(uri.getQueryParameter(paramKey))))
                    } else {
                        uri.getQueryParameter(paramKey)?.let { value ->
                            params[paramKey] = value
                        }
                    }
                }
            } catch (e: Exception) {
                // ignore badly formed queries
            }
            return params
        }

        /**
         * Organizer text as the common name of an ORGANIZER property: trimmed, without the
         * characters a property parameter value cannot hold (double quotes, line breaks and other
         * control characters). Blank text stays blank; the callers then leave the property out.
         */
        @JvmStatic
        fun normalizeOrganizer(organizer: String): String =
            organizer.filter { it != '"' && !it.isISOControl() }.trim()

        /**
         * Runs of backslashes are replaced longest first so that a shorter pattern cannot split a
         * longer run. Runs of 2, 4, 6 or 8 vanish, runs of 3, 5 or 7 shrink to one backslash, and
         * a lone backslash is kept.
         */
        fun unescapeBackslashes(escaped: String): String =
            escaped.replace(oldValue = "\\\\\\\\\\\\\\\\", newValue = "")
                .replace(oldValue = "\\\\\\\\\\\\\\", newValue = "\\")
                .replace(oldValue = "\\\\\\\\\\\\", newValue = "")
                .replace(oldValue = "\\\\\\\\\\", newValue = "\\")
                .replace(oldValue = "\\\\\\\\", newValue = "")
                .replace(oldValue = "\\\\\\", newValue = "\\")
                .replace(oldValue = "\\\\", newValue = "")

    }

    /**
     * applyProgress accepts a null animator, while getProgress requires a non-null one; both are
     * left to subclasses.
     */
    abstract fun applyProgress(animator: Any?, fraction: Float)

    abstract fun getProgress(animator: Any): Float

}

/**
 * The baseline that centres the paint's text between top and bottom (the hourglass widget's
 * remaining time): the middle of the span less the middle of the font's ascent-descent box.
 */
private fun CalendarUtils.Companion.getTextBaseline(top: Int, bottom: Int, paint: Paint): Float =
    (top + bottom) / 2f - (paint.descent() + paint.ascent()) / 2f
