/*
 * Collects static helpers used across the app: view alpha and visibility shims, array-range and
 * function-arity checks, walks over nested RecyclerView wrapper adapters, a minesweeper cell
 * reveal, auth status and credential builders, emoji-font metadata lookup, file byte I/O,
 * coroutine continuation reuse, colour-picker geometry, and conversion between timetable events,
 * settings models and iCalendar VEvents. Most members are independent statics in the companion.
 * The only shared mutable state is three companion flags that cache whether transitionAlpha works
 * and where View's mViewFlags field is. findNodePath builds the adapter path, root first, that
 * findDropTarget and convertPathIndex then read. combineCycleRepetitions turns events into
 * iCalendar through eventToIcal before parsing them into models, atomicModelToIcal turns a model
 * back into a VEvent, and applyExtendedProperty reads back the X-NEO- properties those writers
 * emit.
 */
package app.calendar.ical

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemAdapter
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.core.provider.FontRequest
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.firebase.auth.FirebaseUser as PreferenceStore
import biweekly.ICalDataType
import biweekly.ICalVersion
import app.ui.view.ColorPalette
import androidx.core.util.Preconditions
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import com.ixlerex.neo.App
import com.ixlerex.neo.database.AppDatabase
import com.ixlerex.neo.database.Event
import com.skydoves.colorpickerview.ColorPickerView
import app.calendar.io.CalendarFileManager
import kotlin.time.toTimeUnit
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CancellableContinuation
import helper.DialogHelper
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.colorpickerview.ColorHsvPalette
import app.eventform.EventData
import app.eventform.SettingsModel
import app.eventform.cycleId
import app.eventform.description
import app.eventform.location
import app.eventform.organizer
import app.eventform.repeatMode
import app.eventform.cycleLength
import app.eventform.cycleStartDate
import app.eventform.eventRowIds
import app.eventform.eventUids
import app.eventform.cyclePattern
import app.eventform.cycleFirstDate
import app.eventform.originalIcal
import app.eventform.useOriginalIcal
import app.eventform.hasStartDate
import app.eventform.startDate
import app.eventform.weeklyDayOfWeek
import app.eventform.singleDate
import app.eventform.biweeklyMode
import app.eventform.biweeklyDayOfWeek
import app.eventform.dates
import app.eventform.allDay
import app.eventform.exceptionDates
import app.eventform.durationDays
import app.eventform.hasEndDate
import app.eventform.endDate
import app.eventform.overrideLocation
import app.eventform.overrideDescription
import app.eventform.overrideOrganizer
import app.eventform.dayOff
import androidx.emoji2.text.flatbuffer.MetadataList
import biweekly.component.VEvent
import logging.ErrorLogger
import calendar.ColorMapper
import minesweeper.MinesweeperBoard
import com.h6ah4i.android.widget.advrecyclerview.adapter.AdapterPathSegment
import com.h6ah4i.android.widget.advrecyclerview.adapter.WrapperAdapter
import com.h6ah4i.android.widget.advrecyclerview.adapter.SimpleWrapperAdapter
import biweekly.parameter.ICalParameters
import biweekly.io.scribe.property.RecurrenceDatesScribe
import biweekly.io.scribe.property.DurationPropertyScribe
import biweekly.io.scribe.property.ExceptionDatesScribe
import biweekly.io.scribe.property.RecurrenceRuleScribe
import biweekly.property.Color
import biweekly.property.DateEnd
import biweekly.property.ListProperty
import biweekly.property.DateStart
import biweekly.property.Description
import biweekly.property.DurationProperty
import biweekly.property.ExceptionDates
import biweekly.property.ExceptionRule
import biweekly.property.Location
import biweekly.property.Organizer
import biweekly.property.RecurrenceDates
import biweekly.property.RecurrenceRule
import biweekly.property.Summary
import biweekly.property.Uid
import com.h6ah4i.android.widget.advrecyclerview.adapter.UnwrapPositionResult
import util.io.ExposedByteArrayOutputStream
import com.h6ah4i.android.widget.advrecyclerview.adapter.AdapterPath
import app.timetable.sync.TimetableSyncManager
import kotlin.time.DurationUnit
import app.neo.util.TimetableUtils
import app.util.toVEvent
import biweekly.util.ICalDate
import biweekly.util.Duration
import biweekly.util.Frequency
import biweekly.util.Recurrence
import biweekly.util.DayOfWeek
import biweekly.io.ParseContext
import app.widget.util.AppUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Field
import java.nio.Buffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionBase
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import coroutineinternals.Active
import coroutineinternals.CancellableContinuationImpl
import coroutineinternals.CompletedContinuation
import coroutineinternals.DefaultDelay
import coroutineinternals.Delay
import coroutineinternals.DispatchedContinuation
import coroutineinternals.REUSABLE_CLAIMED

// The list library's (advrecyclerview) adapter tree under the names the merged WrapperAdapterUtils
// code below uses: a node is an adapter, a parent a wrapper adapter, a path entry a path segment.
private typealias ExpandableAdapter = ExpandableItemAdapter<*, *>
private typealias ItemMoveListener = DraggableItemAdapter<*>
private typealias NodeContainer = RecyclerView.Adapter<*>
private typealias TreeNode = RecyclerView.Adapter<*>
private typealias TreeWrapper = SimpleWrapperAdapter<*>
private typealias TreeParent = WrapperAdapter<*>
private typealias TreePath = AdapterPath
private typealias TreeEntry = AdapterPathSegment
private typealias ResultHolder = UnwrapPositionResult

private val AdapterPath.entries: MutableList<AdapterPathSegment> get() = segments()
private val AdapterPathSegment.node: RecyclerView.Adapter<*>? get() = adapter
private val SimpleWrapperAdapter<*>.inner: RecyclerView.Adapter<*>? get() = wrappedAdapter
/**
 * The setter casts to RecyclerView.Adapter, so assigning anything other than an adapter or null
 * throws ClassCastException; findNodePath only ever assigns null through it.
 */
private var UnwrapPositionResult.node: Any?
    get() = adapter
    set(value) { adapter = value as RecyclerView.Adapter<*>? }
private var UnwrapPositionResult.data: Any?
    get() = tag
    set(value) { tag = value }
private var UnwrapPositionResult.index: Int
    get() = position
    set(value) { position = value }
/**
 * Asks the wrapper which child holds a parent-level position; the result receives that child, the
 * child's tag and the position local to it. findNodePath presets the index to -1, so a wrapper
 * that resolves nothing leaves -1 there.
 */
private fun WrapperAdapter<*>.visit(result: UnwrapPositionResult, position: Int) = unwrapPosition(result, position)
/**
 * Maps a position local to the child described by entry into this wrapper's own position space;
 * convertPathIndex applies it one level at a time.
 */
private fun WrapperAdapter<*>.convertChildIndex(entry: AdapterPathSegment, position: Int) = wrapPosition(entry, position)
/**
 * The cast only changes the declared element nullability; the same list object receives the
 * wrapped adapters.
 */
@Suppress("UNCHECKED_CAST")
private fun WrapperAdapter<*>.collectChildren(out: MutableList<RecyclerView.Adapter<*>>) = getWrappedAdapters(out as MutableList<RecyclerView.Adapter<*>?>)

/**
 * The three instance methods need an instance only for dispatch; the caches they consult live in
 * the companion, so one instance's discovery that transitionAlpha or mViewFlags is unavailable
 * applies to every instance and every later call.
 */
abstract class CalendarUtils {
    // Prefers View.transitionAlpha and falls back to the plain alpha property. The try is what
    // detects a platform without that method: the first NoSuchMethodError flips the shared flag,
    // so later calls go straight to view.alpha without catching again.
    fun setAlphaCompat(view: View, alpha: Float) {
        if (useViewAlphaApi) {
            try {
                view.transitionAlpha = alpha
            } catch (e: NoSuchMethodError) {
                // Cleared once and never set back to true; the alpha is still applied through the
                // fallback, so this call does not lose the value.
                useViewAlphaApi = false
                view.alpha = alpha
            }
        } else {
            view.alpha = alpha
        }
    }

    // Mirrors setAlphaCompat: a NoSuchMethodError here also disables transitionAlpha for every
    // later get and set, and the read falls through to view.alpha.
    fun getAlphaCompat(view: View): Float {
        if (useViewAlphaApi) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                useViewAlphaApi = false
            }
        }
        return view.alpha
    }

    // Overwrites the visibility bits of View's private mViewFlags field through reflection,
    // without going through setVisibility. The field is looked up at most once; if it does not
    // exist, this call and every later one do nothing, and an IllegalAccessException also leaves
    // the view unchanged.
    fun setViewVisibilityFlags(view: View, flags: Int) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            // Set even after a failed lookup, so a missing field is not searched for again and
            // viewFlagsField stays null.
            viewFlagsFetched = true
        }
        if (viewFlagsField != null) {
            try {
                // Worked example: with mViewFlags 0x1c and flags 0x4, masking gives 0x10 and the
                // result is 0x14. flags itself is not masked, so any bits it carries outside 0xc
                // are set too.
                val intVal = viewFlagsField!!.getInt(view)
                // replace the visibility bits (0xc) of mViewFlags
                viewFlagsField!!.setInt(view, flags or (intVal and 0xc.inv()))
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    companion object {
        /**
         * Starts true and only ever changes to false, on the first NoSuchMethodError from
         * transitionAlpha.
         */
        @JvmField
        var useViewAlphaApi = true

        /**
         * Cached Field for View.mViewFlags, made accessible; null before the lookup and after a
         * failed one.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Tells "not looked up yet" apart from "looked up and missing", which a null
         * viewFlagsField alone cannot show.
         */
        @JvmField
        var viewFlagsFetched = false

        /**
         * Treats end as an element count, not an end index. The collection must hold exactly end
         * elements, and the i-th one is compared with equals against array[start + i]. Example:
         * start 2, end 3 and the list [a, b, c] match only if array[2], array[3] and array[4] hold
         * a, b and c in that order; a list of any other size returns false at once.
         */
        @JvmStatic
        fun arrayRangeEquals(array: Array<Any?>, start: Int, end: Int, collection: List<*>): Boolean {
            if (collection.size != end) {
                return false
            }
            var i = 0
            val iterator: Iterator<*> = collection.iterator()
            while (iterator.hasNext()) {
                if (array[start + i] != iterator.next()) {
                    return false
                }
                i++
            }
            return true
        }

        /**
         * Formats end elements starting at array[start] as "[e1, e2]"; end is again a count. An
         * element that is the very object passed as selfCollection prints as "(this Collection)",
         * so a collection holding itself cannot recurse into its own toString. Example: array [x,
         * y, z], start 1, end 2 gives "[y, z]"; end 0 gives "[]".
         */
        @JvmStatic
        fun arrayRangeToString(array: Array<Any?>, start: Int, end: Int, selfCollection: Collection<*>?): String {
            val sb = StringBuilder(3 * end + 2)
            sb.append("[")
            for (i in 0 until end) {
                if (i > 0) {
                    sb.append(", ")
                }
                val element = array[start + i]
                if (element === selfCollection) {
                    sb.append("(this Collection)")
                } else {
                    sb.append(element)
                }
            }
            sb.append("]")
            return sb.toString()
        }

        /**
         * Nulls slots from inclusive to exclusive; a from equal to or greater than to leaves the
         * array untouched.
         */
        @JvmStatic
        fun clearRange(array: Array<Any?>, from: Int, to: Int) {
            for (i in from until to) {
                array[i] = null
            }
        }

        /**
         * A null function always passes. A non-null one whose arity isFunctionOfArity does not
         * confirm raises a ClassCastException naming the FunctionN type, and the exception is
         * handed to TimetableUtils.sanitizeStackTrace with this class's name before it is thrown.
         */
        @JvmStatic
        fun checkFunctionArity(arity: Int, function: Any?) {
            if (function != null && !isFunctionOfArity(arity, function)) {
                val exception = ClassCastException(function.javaClass.name + " cannot be cast to kotlin.jvm.functions.Function" + arity)
                TimetableUtils.sanitizeStackTrace(CalendarUtils::class.java.name, exception)
                throw exception
            }
        }

        /**
         * FunctionBase is checked first, so a lambda that reports its own arity is judged by that
         * number even if it also implements several FunctionN interfaces. Other objects are placed
         * by the first of Function0 to Function4 they implement, in that order; anything else gets
         * -1, so arity 5 and above can only match through FunctionBase.
         */
        @JvmStatic
        fun isFunctionOfArity(arity: Int, function: Any?): Boolean {
            return function is Function<*> && (when (function) {
                is FunctionBase<*> -> function.arity
                is Function0<*> -> 0
                is Function1<*, *> -> 1
                is Function2<*, *, *> -> 2
                is Function3<*, *, *, *> -> 3
                is Function4<*, *, *, *, *> -> 4
                else -> -1
            }) == arity
        }

        /**
         * Resolves position y through the adapter tree with findNodePath, then scans the recorded
         * path from the root downwards and returns the first adapter that is a
         * DraggableItemAdapter. Returns null when the position does not resolve (the path is
         * cleared then) or when no adapter on the path is draggable.
         */
        @JvmStatic
        fun findDropTarget(root: NodeContainer?, y: Int): Any? {
            val path = TreePath()
            if (findNodePath(root, null, null, y, path) == -1) {
                return null
            }
            val iterator = path.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next() as TreeEntry
                if (entry.node is ItemMoveListener) {
                    return entry.node as ItemMoveListener
                }
            }
            return null
        }

        /**
         * Descends only through SimpleWrapperAdapter's single wrapped adapter, checking each node
         * before looking inside it. A wrapper of any other kind, a null node, or a chain ending in
         * a non-expandable adapter returns null.
         */
        @JvmStatic
        fun findExpandableAdapter(node: TreeNode?): Any? {
            if (node is ExpandableAdapter) {
                return node
            }
            if (node is TreeWrapper) {
                return findExpandableAdapter(node.inner)
            }
            return null
        }

        /**
         * Releases a wrapper before its children, recursing depth-first. The children are gathered
         * before release() is called, so the walk does not depend on what the wrapper still holds
         * afterwards; they are then visited in reverse order. Adapters that are not wrappers are
         * never released here.
         */
        @JvmStatic
        fun releaseTree(node: TreeNode?) {
            if (node !is TreeParent) {
                return
            }
            val children = ArrayList<TreeNode>()
            node.collectChildren(children)
            node.release()
            for (i in children.size - 1 downTo 0) {
                releaseTree(children[i])
            }
            children.clear()
        }

        /**
         * Mutates board in place and returns the same object. As used here, revealedState holds 0
         * for untouched, -3 for a flag, -2 for an opened empty cell, -1 for an opened mine and the
         * neighbour count otherwise; adjacentCounts holds -1 for a mine, 0 for no adjacent mines
         * and a count otherwise. Neighbour bounds assume a 9 by 9 grid. remainingSafe works as the
         * flag budget: placing a flag spends one, removing a flag gives it back.
         */
        @JvmStatic
        fun revealCell(board: MinesweeperBoard, row: Int, col: Int, flagging: Boolean): MinesweeperBoard {
            if (flagging) {
                // Flag or unflag the cell
                if (board.revealedState[row][col] == -3) {
                    board.revealedState[row][col] = 0
                    board.remainingSafe++
                } else if (board.revealedState[row][col] == 0) {
                    // Only place a flag while flags remain.
                    if (board.remainingSafe > 0) {
                        board.revealedState[row][col] = -3
                        board.remainingSafe--
                    }
                }
            } else {
                // Cannot open a flagged cell.
                if (board.revealedState[row][col] != -3) {
                    // Opening an already expanded empty cell reads -2 here and so takes the else
                    // branch, storing -2 again without a new flood fill.
                    val value = board.adjacentCounts[row][col]
                    if (value == 0) {
                        // Flood fill: reveal adjacent zeros recursively.
                        val queue = ArrayList<Int>()
                        // Neighbour coordinates are queued as flat row, column pairs and read back
                        // two at a time below; neighbours outside rows and columns 0 to 8 are left
                        // out.
                        if (row - 1 >= 0 && col - 1 >= 0) queue.add(row - 1).also { queue.add(col - 1) }
                        if (row - 1 >= 0 && col >= 0) queue.add(row - 1).also { queue.add(col) }
                        if (row - 1 >= 0 && col + 1 < 9) queue.add(row - 1).also { queue.add(col + 1) }
                        if (row >= 0 && col - 1 >= 0) queue.add(row).also { queue.add(col - 1) }
                        if (row >= 0 && col + 1 < 9) queue.add(row).also { queue.add(col + 1) }
                        if (row + 1 < 9 && col - 1 >= 0) queue.add(row + 1).also { queue.add(col - 1) }
                        if (row + 1 < 9 && col >= 0) queue.add(row + 1).also { queue.add(col) }
                        if (row + 1 < 9 && col + 1 < 9) queue.add(row + 1).also { queue.add(col + 1) }
                        // The cell is marked -2 in both arrays before any recursion, so when a
                        // neighbouring empty cell floods back towards it, its count is no longer 0
                        // and it is skipped. Without this, two adjacent empty cells would recurse
                        // into each other forever.
                        board.adjacentCounts[row][col] = -2
                        board.revealedState[row][col] = -2
                        for (i in queue.indices step 2) {
                            val r = queue[i]
                            val c = queue[i + 1]
                            // Numbered neighbours are shown without recursing, empty ones spread
                            // the fill further, and mines (-1) and already expanded cells (-2) are
                            // left alone. Example: opening empty (0,0) next to empty (0,1) marks
                            // (0,0), recurses into (0,1), and that call then skips (0,0).
                            if (board.adjacentCounts[r][c] > 0) {
                                board.revealedState[r][c] = board.adjacentCounts[r][c]
                            } else if (board.adjacentCounts[r][c] == 0) {
                                revealCell(board, r, c, false)
                            }
                        }
                    } else {
                        // A mine records where it went off and sets exploded; the assignment below
                        // then stores -1 as its revealed value.
                        if (value == -1) {
                            board.explodedRow = row
                            board.explodedCol = col
                            board.exploded = true
                        }
                        board.revealedState[row][col] = if (value == 0) -2 else value
                    }
                }
            }
            // Recount cells that are no longer untouched (flagged cells included).
            var revealed = 0
            // The whole grid is rescanned on every call, so revealedCount is right whichever
            // branch ran, including a flag toggle or a click on a flagged cell that changes
            // nothing.
            for (revealRow in board.revealedState) {
                for (revealCol in revealRow) {
                    if (revealCol != 0) revealed++
                }
            }
            board.revealedCount = revealed
            return board
        }

        /**
         * Counts 1 for a mine at (r, c) and 0 otherwise. Any index outside the grid, negative or
         * too large, throws ArrayIndexOutOfBoundsException inside the try and counts 0, so callers
         * can probe all eight neighbours of an edge cell without bounds checks.
         */
        @JvmStatic
        fun countMineAt(r: Int, c: Int, grid: Array<IntArray>): Int {
            return try {
                if (grid[r][c] == -1) 1 else 0
            } catch (ignored: ArrayIndexOutOfBoundsException) {
                0
            }
        }

        /**
         * Writes the map as a flat JSON object in HashMap iteration order, so key order is not
         * fixed. Keys and values are appended verbatim between quotes, and a null value becomes
         * the literal null. Example: {a=1, b=null} appends {"a":"1","b":null}, possibly with the
         * keys swapped; an empty map appends {}.
         */
        @JvmStatic
        fun appendJsonMap(sb: StringBuilder, map: HashMap<String, String?>) {
            sb.append("{")
            var first = true
            val keys: Iterator<*> = map.keys.iterator()
            while (keys.hasNext()) {
                if (!first) {
                    sb.append(",")
                }
                val key = keys.next() as String
                val value = map[key]
                sb.append("\"")
                sb.append((key))
                sb.append("\":")
                if (value == null) {
                    sb.append("null")
                } else {
                    sb.append("\"")
                    sb.append(value)
                    sb.append("\"")
                }
                first = false
            }
            sb.append("}")
        }

        /**
         * Builds the settings models for editing an event together with every event that shares
         * its content. Each event goes through eventToIcal and TimetableUtils.parseTimetable and
         * keeps its row id and uid. Models with a cycle id are grouped with others of the same
         * cycle id, description, location and organizer and merged into one repeatMode 4 model
         * whose cyclePattern marks the weeks that have an occurrence. Merged models come first in
         * the result, followed by the models whose cycle id is empty.
         */
        @JvmStatic
        fun combineCycleRepetitions(sourceModel: Event, ocs: List<Event>, firstDayOfWeek: Int): ArrayList<SettingsModel> {
            val crs = ArrayList<Event>()
            crs.add(sourceModel)
            for (cr in ocs) {
                // Copies are only searched for when the source has a row id, and the source itself
                // is excluded by row id; content is matched on the five fields isSameEventContent
                // compares.
                if (sourceModel.eventRowId != null && sourceModel.eventRowId != cr.eventRowId &&
                    isSameEventContent(sourceModel, cr)) {
                    // found an "identical copy" for the source model's data.
                    crs.add(cr)
                }
            }

            val cycleModels = ArrayList<SettingsModel>()
            for (cr in crs) {
                val sm = TimetableUtils.parseTimetable(eventToIcal(cr), firstDayOfWeek)
                // An event whose conversion or parsing yields null is dropped here, so it appears
                // in no model.
                if (sm != null) {
                    sm.eventRowIds.add(cr.eventRowId)
                    sm.eventUids.add(cr.uid2445)
                    cycleModels.add(sm)
                }
            }

            val creationModels = ArrayList<SettingsModel>()
            var iterator = cycleModels.listIterator()
            while (iterator.hasNext()) {
                val firstModel = iterator.next()
                if (!DialogHelper.isEmptyText(firstModel.cycleId)) {
                    // this is a "cycle repetition model". combine it with all other models with the same cycle id.
                    iterator.remove()
                    val subList = ArrayList<SettingsModel>()
                    val cycleId = firstModel.cycleId
                    if (cycleId != null) {
                        while (iterator.hasNext()) {
                            val o = iterator.next()
                            if (cycleId == o.cycleId &&
                                firstModel.description == o.description &&
                                firstModel.location == o.location &&
                                firstModel.organizer == o.organizer
                            ) {
                                subList.add(o)
                                iterator.remove()
                            }
                        }
                    }
                    // firstModel is appended last, so subList[0], the model copied below, is the
                    // first match found after it, or firstModel itself when it has no partners.
                    subList.add(firstModel)
                    // subList is now a list of all crms of a cycle
                    iterator = cycleModels.listIterator()
                    if (subList.isEmpty()) {
                        continue
                    }
                    var newCrm: SettingsModel? = null
                    try {
                        run combine@{
                            // check every crm - are there any oddities?
                            // (we only want weekly cycle repetitions)
                            val sourceModel = subList[0]
                            val holidaysToAdd = TreeMap<Long, SettingsModel>()
                            val calendarIds = ArrayList<Long?>()
                            val uids = ArrayList<String?>()
                            for (subListModel in subList) {
                                // Only weekly cycle repetitions (repeatMode 3) with the same cycle
                                // length and the same start weekday as the source can be merged;
                                // any other model aborts the whole group.
                                if (subListModel.repeatMode != 3 ||
                                    sourceModel.cycleLength != subListModel.cycleLength ||
                                    sourceModel.cycleStartDate.toCalendar()[Calendar.DAY_OF_WEEK] != subListModel.cycleStartDate.toCalendar()[Calendar.DAY_OF_WEEK]) {
                                    // oddity detected, cancel
                                    return@combine
                                }
                                val sourceCycleId = sourceModel.cycleId
                                if (sourceCycleId == null || sourceCycleId != subListModel.cycleId) {
                                    // oddity detected, cancel
                                    return@combine
                                }
                                val start = subListModel.cycleStartDate.toDate()
                                // Keys are week numbers counted from the epoch: start millis
                                // divided by 604800000, the milliseconds in 7 days. The TreeMap
                                // keeps them sorted for the pattern below. Two models in the same
                                // week share a key, so the later one replaces the earlier one in
                                // the map, while both still add their row ids and uids.
                                holidaysToAdd[start.time / TimeUnit.MILLISECONDS.convert(7L, TimeUnit.DAYS)] = subListModel
                                calendarIds.addAll(subListModel.eventRowIds)
                                uids.addAll(subListModel.eventUids)
                            }
                            // try to build a cycle repetition model. start by determining the range of the cycle.
                            var lastWeek = holidaysToAdd.firstKey() - 1L
                            // lastWeek starts one week before the first key, which makes the first
                            // gap exactly 1, so the pattern always begins with 'o'. Each gap of d
                            // weeks adds d - 1 '-' and one 'o'. Example: keys 100, 102 and 103
                            // give gaps 1, 2 and 1 and the pattern "o-oo".
                            val cycleBuf = StringBuilder()

                            for (week in holidaysToAdd.keys) {
                                val delta = week - lastWeek
                                if (delta < 1L || delta > 10L) {
                                    // cycle is already too long (or just wrong) for creation model.
                                    return@combine
                                }
                                for (i in 1 until delta) {
                                    cycleBuf.append('-')
                                }
                                cycleBuf.append('o')
                                lastWeek = week
                            }

                            val cycleLength = sourceModel.cycleLength
                            // Both the occupied span and the cycle length must be at most 10
                            // weeks. Padding then fills the pattern up to the cycle length: "o-oo"
                            // with cycleLength 6 becomes "o-oo--", while a pattern already longer
                            // than the cycle length is kept as it is.
                            if (cycleBuf.length > 10 || cycleLength > 10) {
                                // cycle is already too long (or just wrong) for creation model.
                                return@combine
                            }

                            // create model
                            while (cycleBuf.length < cycleLength) {
                                cycleBuf.append('-')
                            }
                            // The merged model copies the source's settings and replaces the
                            // repetition data: mode 4, the pattern, the earliest week's cycle
                            // start date as cycleFirstDate, and the row ids and uids of every
                            // grouped model.
                            val model = sourceModel.copy()
                            model.repeatMode = 4
                            model.cyclePattern = cycleBuf.toString()
                            val firstCrmOfCycle = holidaysToAdd.firstEntry()!!.value
                            model.cycleFirstDate = firstCrmOfCycle.cycleStartDate
                            model.eventRowIds = calendarIds
                            model.eventUids = uids
                            newCrm = model
                        }
                    } catch (e: Exception) {
                        // Any exception while merging is only logged; newCrm stays null, and no
                        // merged model is added for this group.
                        ErrorLogger.logError(e, "failed to combine cycle repetition models")
                    }

                    if (newCrm != null) {
                        creationModels.add(newCrm!!)
                    }
                }
            }
            creationModels.addAll(cycleModels)
            return creationModels
        }

        /**
         * Two events count as the same content when title, short title, background mode,
         * background colour and calendar id are all equal; nulls on both sides compare equal.
         * Times, recurrence and location are not compared.
         */
        @JvmStatic
        fun isSameEventContent(sourceModel: Event, cr: Event): Boolean {
            return sourceModel.title == cr.title &&
                    sourceModel.titleShort == cr.titleShort &&
                    sourceModel.backgroundMode == cr.backgroundMode &&
                    sourceModel.backgroundColor == cr.backgroundColor &&
                    sourceModel.calendarId == cr.calendarId
        }

        /**
         * Stores one extended property row. The name gets the "private:" prefix, and Long,
         * Boolean, Int and String values are written as they are, null as an explicit null. Any
         * other value type returns before the provider is touched. With deleteExisting, rows with
         * the same event id and prefixed name are deleted first, so the insert replaces the
         * property instead of adding a second row. Outcomes are only logged; a null insert result
         * is not reported to the caller.
         */
        @JvmStatic
        fun writeExtendedProperty(resolver: ContentResolver, uri: Uri, eventId: Long, name: String, value: Any?, deleteExisting: Boolean) {
            val privateName = "private:$name"
            val values = ContentValues()
            values.put("event_id", eventId)
            values.put("name", privateName)
            when (value) {
                is Long -> values.put("value", value)
                is Boolean -> values.put("value", value)
                is Int -> values.put("value", value)
                is String -> values.put("value", value)
                else -> {
                    // unsupported value types are not written
                    if (value != null) {
                        return
                    }
                    values.put("value", null as String?)
                }
            }
            if (deleteExisting) {
                ErrorLogger.log("deleted " +
                        resolver.delete(uri, "event_id = ?  AND name = ?", arrayOf(eventId.toString(), privateName)) +
                        " extended property: " + privateName)
            }
            val insertedUri = resolver.insert(uri, values)
            ErrorLogger.log("created/updated extended property: " +
                    (if (insertedUri == null) "null" else insertedUri.path) + "  | " + name + ":" + value)
            ErrorLogger.log(" -> extendedPropertyURI=" + uri.path)
        }

        /**
         * Finds the emoji metadata in a mapped OpenType font. The header and table directory are
         * read big-endian: after the 4-byte version comes the table count (more than 100 is
         * rejected), 6 bytes are skipped, and each 16-byte table record yields a tag and an
         * offset. Inside the meta table the maps are scanned for the emoji tags, and the matching
         * map is opened as a little-endian flatbuffer. The buffer is duplicated, so the caller's
         * position is never moved; a missing table or map throws IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readMetadata(buffer: MappedByteBuffer): MetadataList {
            val data = buffer.duplicate()
            data.order(ByteOrder.BIG_ENDIAN)
            (data as Buffer).position(data.position() + 4)
            val tableCount = data.short.toInt() and 0xffff
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            (data as Buffer).position(data.position() + 6)
            var metaOffset = -1L
            for (i in 0 until tableCount) {
                val tag = data.int
                (data as Buffer).position(data.position() + 4)
                // Offsets are unsigned 32-bit values, so they are widened to Long with a mask
                // instead of being read as negative ints.
                val offset = data.int.toLong() and 0xffffffffL
                (data as Buffer).position(data.position() + 4)
                // 'meta' table
                if (tag == 1835365473) {
                    metaOffset = offset
                    break
                }
            }
            // With a meta table, the position jumps to metaOffset itself and skips the 12-byte
            // meta header before reading the map count.
            if (metaOffset != -1L) {
                (data as Buffer).position(data.position() + (metaOffset - data.position()).toInt())
                (data as Buffer).position(data.position() + 12)
                val mapsCount = data.int.toLong() and 0xffffffffL
                var i = 0
                while (i < mapsCount) {
                    val tag = data.int
                    val dataOffset = data.int.toLong() and 0xffffffffL
                    // The third field of each map record, its length, is read only to advance past
                    // it.
                    data.int
                    // 'Emji' or 'emji' map
                    if (tag == 1164798569 || tag == 1701669481) {
                        (data as Buffer).position((dataOffset + metaOffset).toInt())
                        val metadataList = MetadataList()
                        data.order(ByteOrder.LITTLE_ENDIAN)
                        // The first little-endian int of the flatbuffer is the offset of its root
                        // table relative to that spot, so the root sits at position + rootOffset.
                        val rootOffset = data.getInt(data.position())
                        metadataList.__init(data.position() + rootOffset, data)
                        return metadataList
                    }
                    i++
                }
            }
            throw IOException("Cannot read metadata.")
        }

        /**
         * Reads a whole file into one array sized by File.length(). If fewer bytes arrive, the
         * array is trimmed to what was read; if exactly that many arrive, one more read checks
         * whether the file grew, and any rest is appended. Example: a reported length of 10 with
         * 12 bytes present reads 10, then the extra byte and 1 more, giving 12 bytes. An empty
         * file returns an empty array, and a length beyond Int.MAX_VALUE throws OutOfMemoryError.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readBytes(file: File): ByteArray {
            FileInputStream(file).use { stream ->
                val length = file.length()
                if (length > Int.MAX_VALUE.toLong()) {
                    throw OutOfMemoryError("File $file is too big ($length bytes) to fit in memory.")
                }
                val size = length.toInt()
                var bytes = ByteArray(size)
                var remaining = size
                var offset = 0
                while (remaining > 0) {
                    val read = stream.read(bytes, offset, remaining)
                    if (read < 0) {
                        break
                    }
                    remaining -= read
                    offset += read
                }
                if (remaining > 0) {
                    bytes = bytes.copyOf(offset)
                } else {
                    // the file grew while reading: collect the rest
                    val extraByte = stream.read()
                    if (extraByte != -1) {
                        val extra = ExposedByteArrayOutputStream(8193)
                        extra.write(extraByte)
                        stream.copyTo(extra)
                        val resultingSize = extra.size() + size
                        // A negative sum means the Int size overflowed, which is how the combined
                        // length is checked against Int.MAX_VALUE.
                        if (resultingSize < 0) {
                            throw OutOfMemoryError("File $file is too big to fit in memory.")
                        }
                        // The stream's internal buffer can be longer than the bytes written, so
                        // only extra.size() bytes are copied in, after the first size bytes.
                        val extraBuffer = extra.buffer
                        bytes = bytes.copyOf(resultingSize)
                        extraBuffer.copyInto(bytes, size, 0, extra.size())
                    }
                }
                return bytes
            }
        }

        /**
         * Replaces the file's contents with the array, since FileOutputStream truncates by
         * default, and closes the stream even when the write fails.
         */
        @JvmStatic
        fun writeBytes(file: File, array: ByteArray) {
            FileOutputStream(file).use { stream ->
                stream.write(array)
            }
        }

        /**
         * Converts through java.util.concurrent.TimeUnit, which truncates toward zero and
         * saturates at Long.MIN_VALUE and Long.MAX_VALUE. Example: 1500 milliseconds to seconds
         * gives 1.
         */
        @JvmStatic
        fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        /**
         * Looks up content providers answering the androidx LOAD_EMOJI_FONT action and takes the
         * first one belonging to a system app. That package's signatures become the single
         * certificate set of the FontRequest. Returns null when no system provider exists or its
         * package cannot be found.
         */
        @JvmStatic
        fun createEmojiConfig(context: Context): FontRequestEmojiCompatConfig? {
            val packageManager = context.packageManager
            Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            var providerInfo: ProviderInfo? = null
            for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                val info = resolveInfo.providerInfo ?: continue
                val applicationInfo = info.applicationInfo
                // only system-installed providers are accepted
                if (applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    providerInfo = info
                    break
                }
            }
            val fontRequest: FontRequest? = if (providerInfo != null) {
                try {
                    val authority = providerInfo.authority
                    val packageName = providerInfo.packageName
                    val signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
                    val certificates = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        certificates.add(signature.toByteArray())
                    }
                    FontRequest(authority, packageName, "emojicompat-emoji-font", Collections.singletonList<List<ByteArray>>(certificates))
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }
            return if (fontRequest != null) FontRequestEmojiCompatConfig(context, fontRequest) else null
        }

        /**
         * Returns at once for zero or negative times without suspending; otherwise suspends
         * through kotlinx.coroutines.delay, which throws CancellationException if the coroutine is
         * cancelled while waiting.
         */
        @JvmStatic
        suspend fun delay(timeMillis: Long) {
            if (timeMillis <= 0L) {
                return
            }
            return kotlinx.coroutines.delay(timeMillis)
        }

        /**
         * Uses the context's dispatcher when it also implements Delay; any other interceptor, or
         * none, falls back to DefaultDelay.
         */
        @JvmStatic
        fun getDelay(context: CoroutineContext): Delay {
            return (context[ContinuationInterceptor] as? Delay) ?: DefaultDelay
        }

        /**
         * Returns a CancellableContinuationImpl for delegate, reusing the one a
         * DispatchedContinuation holds where possible. A plain delegate always gets a new instance
         * with resume mode 1. For a dispatched one, the loop claims its reusable slot with
         * compare-and-set, and a new instance with mode 2 is made when the slot was empty or the
         * claimed one cannot be reused.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> getOrCreateCancellable(delegate: Continuation<T>): CancellableContinuationImpl<T> {
            if (delegate !is DispatchedContinuation<*>) {
                return CancellableContinuationImpl(1, delegate)
            }
            // claim the reusable continuation held by the dispatched continuation
            val updater = DispatchedContinuation.reusableContinuationUpdater
            var claimed: CancellableContinuationImpl<T>? = null
            claim@ while (true) {
                // Slot states: null is marked claimed and yields nothing to reuse; an instance is
                // swapped for REUSABLE_CLAIMED and taken; REUSABLE_CLAIMED or a Throwable makes
                // the loop spin until another thread changes the slot; anything else throws as
                // inconsistent.
                val state = updater.get(delegate)
                if (state == null) {
                    updater.set(delegate, REUSABLE_CLAIMED)
                    claimed = null
                    break
                }
                if (state is CancellableContinuationImpl<*>) {
                    do {
                        // The compare-and-set is retried only while the slot still holds the same
                        // instance; once another thread changes it, the outer loop re-reads the
                        // new state.
                        if (updater.compareAndSet(delegate, state, REUSABLE_CLAIMED)) {
                            claimed = state as CancellableContinuationImpl<T>
                            break@claim
                        }
                    } while (updater.get(delegate) === state)
                    continue
                }
                if (state !== REUSABLE_CLAIMED && state !is Throwable) {
                    throw IllegalStateException("Inconsistent state $state")
                }
            }
            if (claimed != null) {
                // reset the claimed instance for reuse unless it already holds an idempotent resume
                var reusable: CancellableContinuationImpl<T>? = null
                val stateUpdater = CancellableContinuationImpl.stateUpdater
                val state = stateUpdater.get(claimed)
                // A continuation that completed with an idempotent resume is detached from its
                // parent and not reused. Any other claimed instance has its decision and index
                // word and its state reset to Active, so it can be resumed again as if new.
                if (state is CompletedContinuation && state.idempotentResume != null) {
                    claimed.detachChild()
                } else {
                    CancellableContinuationImpl.decisionAndIndexUpdater.set(claimed, 536870911)
                    stateUpdater.set(claimed, Active)
                    reusable = claimed
                }
                if (reusable != null) {
                    return reusable
                }
            }
            return CancellableContinuationImpl(2, delegate)
        }

        /**
         * Registers handler to run if the continuation is cancelled.
         */
        @JvmStatic
        fun invokeOnCancellation(continuation: CancellableContinuation<*>, handler: CompletionHandler) {
            continuation.invokeOnCancellation(handler)
        }

        /**
         * A null context falls back to the application instance; the database, null or not, is
         * passed through unchanged.
         */
        @JvmStatic
        fun createEventRepository(context: Context?, database: AppDatabase?): TimetableSyncManager {
            val syncContext = context ?: App.instance
            return TimetableSyncManager(syncContext, database)
        }

        /**
         * Walks down from root, asking each wrapper which child holds the current position and
         * what that position is inside the child. The path receives root with a null tag, then
         * each child with the tag its parent reported. The walk stops at nodeToFind, at a
         * non-wrapper node, or when the position stops resolving. Returns the position local to
         * the last node reached, or -1 with the path cleared when nodeToFind was given but not
         * reached, or initialData was given and the last tag is not that same object.
         */
        @JvmStatic
        fun findNodePath(root: TreeNode?, nodeToFind: TreeWrapper?, initialData: Any?, initialDataToFind: Int, pathOut: TreePath?): Int {
            val result = ResultHolder()
            pathOut?.entries?.clear()
            if (root == null) return -1
            if (pathOut != null) pathOut.entries.add(TreeEntry(root, null))
            var dataToFind = initialDataToFind

            var data: Any? = null
            var node: TreeNode? = root
            while (dataToFind != -1 && node !== nodeToFind) {
                if (node !is TreeParent) {
                    // Reaching a non-wrapper before nodeToFind means the target is not on this
                    // branch, so the result becomes -1.
                    if (nodeToFind != null) dataToFind = -1
                    break
                }
                // Cleared before every step, so values from the previous level cannot be mistaken
                // for this level's answer if the wrapper leaves a field unset.
                result.node = null
                result.data = null
                result.index = -1
                // Example: if root maps position 5 to local position 3 in child A, and A is not a
                // wrapper, the loop records A, stops at the next check, and returns 3 with the
                // path [root, A].
                node.visit(result, dataToFind)
                dataToFind = result.index
                data = result.data
                // A child is recorded only while the position still resolves, so a failed step
                // adds nothing to the path.
                val child = result.node as TreeNode?
                if (child != null && dataToFind != -1 && pathOut != null) {
                    pathOut.entries.add(TreeEntry(child, data))
                }
                node = result.node as TreeNode?
                if (node == null) break
            }
            if (nodeToFind != null && node !== nodeToFind) dataToFind = -1
            // Tags are compared by identity, not equals.
            if (initialData != null && data !== initialData) dataToFind = -1
            if (dataToFind == -1 && pathOut != null) pathOut.entries.clear()
            return dataToFind
        }

        /**
         * Maps index from the position space of from up to that of its ancestor to, using a path
         * findNodePath recorded. A null from means the deepest entry and a null to means the root.
         * Returns -1 if either adapter is not on the path, if to lies below from, or if any level
         * cannot map the index; when from and to are the same entry the index comes back
         * unchanged. Example: path [root, A, B] with from B and to null applies A's mapping for B,
         * then root's mapping for A.
         */
        @JvmStatic
        fun convertPathIndex(path: TreePath, from: NodeContainer?, to: TreeNode?, index: Int): Int {
            val entries = path.entries
            val size = entries.size
            // Defaults are the last entry for a null from and entry 0 for a null to; -1 marks an
            // adapter not found yet. For an empty path with both null, fromPosition stays -1 and
            // the result is -1.
            var fromPosition = if (from == null) size - 1 else -1
            val toPositionDefault = if (to == null) 0 else -1
            var toPosition = toPositionDefault
            if (from != null || to != null) {
                for (i in 0 until size) {
                    val entry = entries[i] as TreeEntry
                    if (from != null && entry.node === from) {
                        fromPosition = i
                    }
                    if (to != null && entry.node === to) {
                        toPosition = i
                    }
                }
            }
            if (fromPosition != -1 && toPosition != -1 && toPosition <= fromPosition) {
                // map the index upwards through every parent between both positions
                var result = index
                while (fromPosition > toPosition) {
                    val entry = entries[fromPosition] as TreeEntry
                    // Each step uses the parent one entry above the current one, with the current
                    // entry as the segment telling it which child the index belongs to.
                    val parent = (entries[fromPosition - 1] as TreeEntry).node as TreeParent
                    result = parent.convertChildIndex(entry, result)
                    if (result == -1) {
                        break
                    }
                    fromPosition--
                }
                return result
            }
            return -1
        }

        /**
         * Gives the event the UTC time zone and a fixed start stored as an epoch-millisecond
         * string, with the end equal to the start, so the event has zero length.
         */
        @JvmStatic
        fun setDefaultTimes(event: Event) {
            event.eventTimezone = "UTC"
            event.dtstart = "631152000000"
            event.dtend = event.dtstart
        }

        /**
         * Throws IllegalArgumentException for negative values; a null name shows as "null" in the
         * message.
         */
        @JvmStatic
        fun requireNonNegative(i: Int, name: String?) {
            require(i >= 0) { "$name cannot be negative but was: $i" }
        }

        /**
         * Completes source with object on a successful status, otherwise with the ApiException
         * built from the status. A TaskCompletionSource can complete only once, so a second call
         * for the same source throws.
         */
        @JvmStatic
        fun setTaskResult(status: Status, `object`: Any?, source: TaskCompletionSource<Any>) {
            if (status.isSuccess) {
                source.setResult(`object`)
            } else {
                source.setException(ApiExceptionUtil.fromStatus(status))
            }
        }

        /**
         * A null or empty message gives status code 17499 with no message. Otherwise the text is
         * split at the first colon only and both parts are trimmed, the first being the error
         * code. Example: "WEAK_PASSWORD : too short" becomes toStatus("WEAK_PASSWORD", "too
         * short"); "A:B:C" keeps "B:C" as the message; text without a colon has a null message.
         */
        @JvmStatic
        fun parseStatusMessage(message: String?): Status {

            //check if it's empty
            if (TextUtils.isEmpty(message)) {
                return Status(17499, null, null)
            }

            //split by :
            val delimited = message!!.split(":".toRegex(), 2).toTypedArray()
            delimited[0] = delimited[0].trim { it <= ' ' }
            if (delimited.size > 1) {
                delimited[1] = delimited[1].trim { it <= ' ' }
            }
            val elements: List<String> = delimited.asList()

            //create status
            if (elements.size > 1) {
                return toStatus(elements[0], elements[1])
            }
            return toStatus(elements[0], null)
        }

        /**
         * Maps an error code name to its numeric status code; several names share one code, such
         * as INVALID_EMAIL and INVALID_IDENTIFIER. Unknown names fall to 17499, and then the name
         * is kept in the status message ("code:message", or just the code) so it is not lost;
         * known names keep only the message. Example: ("FOO", "x") gives 17499 with "FOO:x", while
         * ("WEAK_PASSWORD", "x") gives 17026 with "x".
         */
        @JvmStatic
        fun toStatus(code: String, message: String?): Status {
            val statusCode: Int = when (code) {
                "USER_CANCELLED" -> 18001
                "INVALID_RECIPIENT_EMAIL" -> 17033
                "WEB_CONTEXT_ALREADY_PRESENTED" -> 17057
                "INTERNAL_SUCCESS_SIGN_OUT" -> 17091
                "INVALID_IDP_RESPONSE", "INVALID_LOGIN_CREDENTIALS", "INVALID_PENDING_TOKEN" -> 17004
                "DYNAMIC_LINK_NOT_ACTIVATED" -> 17068
                "QUOTA_EXCEEDED" -> 17052
                "WEB_NETWORK_REQUEST_FAILED" -> 17061
                "INVALID_RECAPTCHA_VERSION" -> 17206
                "RECAPTCHA_NOT_ENABLED" -> 17200
                "EXPIRED_OOB_CODE" -> 17029
                "UNAUTHORIZED_DOMAIN" -> 17038
                "INVALID_OOB_CODE" -> 17030
                "MISSING_EMAIL" -> 17034
                "INVALID_CODE" -> 17044
                "INVALID_HOSTING_LINK_DOMAIN" -> 17214
                "TOKEN_EXPIRED" -> 17021
                "INVALID_TENANT_ID" -> 17079
                "ALTERNATE_CLIENT_IDENTIFIER_REQUIRED" -> 18002
                "INVALID_SESSION_INFO" -> 17046
                "SECOND_FACTOR_EXISTS" -> 17087
                "INVALID_EMAIL", "INVALID_IDENTIFIER" -> 17008
                "ADMIN_ONLY_OPERATION" -> 17085
                "MISSING_OR_INVALID_NONCE" -> 17094
                "INVALID_CERT_HASH" -> 17064
                "NO_SUCH_PROVIDER" -> 17016
                "MFA_ENROLLMENT_NOT_FOUND" -> 17084
                "MISSING_PASSWORD" -> 17035
                "CREDENTIAL_TOO_OLD_LOGIN_AGAIN" -> 17014
                "TIMEOUT", "<<Network Error>>" -> 17020
                "INVALID_REQ_TYPE" -> 17207
                "INVALID_RECAPTCHA_ACTION" -> 17203
                "OPERATION_NOT_ALLOWED", "PASSWORD_LOGIN_DISABLED" -> 17006
                "WEB_INTERNAL_ERROR" -> 17062
                "SECOND_FACTOR_LIMIT_EXCEEDED" -> 17088
                "MISSING_MFA_ENROLLMENT_ID" -> 17082
                "USER_NOT_FOUND", "EMAIL_NOT_FOUND" -> 17011
                "CAPTCHA_CHECK_FAILED" -> 17056
                "WEAK_PASSWORD" -> 17026
                "UNSUPPORTED_FIRST_FACTOR" -> 17089
                "INVALID_SENDER" -> 17032
                "MISSING_PHONE_NUMBER" -> 17041
                "INVALID_DYNAMIC_LINK_DOMAIN" -> 17074
                "MISSING_MFA_PENDING_CREDENTIAL" -> 17081
                "UNSUPPORTED_PASSTHROUGH_OPERATION" -> 17095
                "EMAIL_EXISTS" -> 17007
                "INVALID_ID_TOKEN" -> 17017
                "WEB_STORAGE_UNSUPPORTED" -> 17065
                "MISSING_CLIENT_TYPE" -> 17204
                "MISSING_RECAPTCHA_VERSION" -> 17205
                "UNVERIFIED_EMAIL" -> 17086
                "REJECTED_CREDENTIAL" -> 17075
                "INVALID_MFA_PENDING_CREDENTIAL" -> 17083
                "INVALID_VERIFICATION_PROOF" -> 17049
                "INVALID_PROVIDER_ID" -> 17071
                "CREDENTIAL_MISMATCH" -> 17002
                "WEB_CONTEXT_CANCELED" -> 17058
                "REQUIRES_SECOND_FACTOR_AUTH" -> 17078
                "MISSING_CLIENT_IDENTIFIER" -> 17093
                "INVALID_MESSAGE_PAYLOAD" -> 17031
                "RESET_PASSWORD_EXCEED_LIMIT", "TOO_MANY_ATTEMPTS_TRY_LATER" -> 17010
                "INVALID_CUSTOM_TOKEN" -> 17000
                "INVALID_PASSWORD" -> 17009
                "INVALID_RECAPTCHA_TOKEN" -> 17202
                "SESSION_EXPIRED" -> 17051
                "MISSING_CODE" -> 17043
                "FEDERATED_USER_ID_ALREADY_LINKED" -> 17025
                "MISSING_RECAPTCHA_TOKEN" -> 17201
                "USER_DISABLED" -> 17005
                "INVALID_PHONE_NUMBER" -> 17042
                "INVALID_APP_CREDENTIAL" -> 17028
                "MISSING_CONTINUE_URI" -> 17040
                "MISSING_SESSION_INFO" -> 17045
                "EMAIL_CHANGE_NEEDS_VERIFICATION" -> 17090
                "UNSUPPORTED_TENANT_OPERATION" -> 17073
                else -> 17499
            }
            return if (statusCode == 17499) {
                if (message != null) {
                    Status(statusCode, "$code:$message", null)
                } else {
                    Status(statusCode, code, null)
                }
            } else {
                Status(statusCode, message, null)
            }
        }

        /**
         * Builds a saved-credential record for a signed-in user. The user needs an email or a
         * phone number, and the caller must supply a password or an account type; otherwise a
         * warning is logged and null returned. The id is the email when present, else the phone
         * number. A non-empty password makes a password credential with no account type; otherwise
         * the account type is used and no password is stored. The photo URL is carried over as a
         * parsed Uri.
         */
        @JvmStatic
        fun buildCredential(user: PreferenceStore, password: String?, accountType: String?): Credential? {
            val email = user.email
            val phoneNumber = user.phoneNumber
            val profilePictureUri: Uri? = if (user.photoUrl == null) null else Uri.parse(user.photoUrl.toString())
            if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phoneNumber)) {
                Log.w("CredentialUtils", "User (accountType=$accountType) has no email or phone number, cannot build credential.")
                return null
            }
            if (password == null && accountType == null) {
                Log.w("CredentialUtils", "User has no accountType or password, cannot build credential.")
                return null
            }
            val id: String? = if (TextUtils.isEmpty(email)) phoneNumber else email
            val displayName = user.displayName
            val credentialAccountType: String?
            val credentialPassword: String?
            if (TextUtils.isEmpty(password)) {
                credentialAccountType = accountType
                credentialPassword = null
            } else {
                credentialPassword = password
                credentialAccountType = null
            }
            return Credential(id, displayName, profilePictureUri, null, credentialPassword, credentialAccountType, null, null)
        }

        /**
         * Null-safe equality: identical references, including two nulls, are equal; otherwise x
         * must be non-null and equal to y.
         */
        @JvmStatic
        fun isEqual(x: Any?, y: Any?): Boolean {
            if (x === y) {
                return true
            }
            return x != null && x == y
        }

        /**
         * Returns a baseline y that centres capital-height text between top and bottom, using the
         * height of "X" as measured by paint. Example: top 0, bottom 100 and a glyph height of 20
         * give 60, half the glyph height below the middle.
         */
        @JvmStatic
        fun getCenteredTextY(top: Int, bottom: Int, paint: Paint): Int {
            val text = "X"
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            return (top + bottom + bounds.height()) / 2
        }

        /**
         * On a hue (circular) palette, a point outside the inscribed circle is pulled along the
         * line from the centre onto the circle's edge, and points inside come back unchanged.
         * Example: a 200 by 200 view has radius 100, so (300, 100) becomes (200, 100). On other
         * palettes findColorBoundary searches between the point and the centre; that centre uses
         * the measured size, while the circle uses the laid-out width and height.
         */
        @JvmStatic
        fun clampToPickerCircle(colorPicker: ColorPickerView, point: Point): Point {
            val centerPoint = Point(colorPicker.measuredWidth / 2, colorPicker.measuredHeight / 2)

            // circular palette: clamp the point to the circle
            if (colorPicker.isHuePalette) {
                val cx = colorPicker.width * 0.5f
                val cy = colorPicker.height * 0.5f
                var x = point.x - cx
                var y = point.y - cy
                val radius = min(cx, cy)
                val d = sqrt((y * y + x * x).toDouble())
                val r = radius.toDouble()
                // Scaling x and y by r / d keeps the direction and sets the distance to r; the
                // coordinates are truncated to ints when the point is rebuilt.
                if (d > r) {
                    val ratio = r / d
                    x = (x * ratio).toFloat()
                    y = (y * ratio).toFloat()
                }

                return Point((x + cx).toInt(), (y + cy).toInt())
            } else {
                return findColorBoundary(colorPicker, point, centerPoint)
            }
        }

        /**
         * Bisects the segment between the two points until they are at most 3 pixels apart, then
         * returns externalPickerPoint. A fully transparent midpoint (colour 0) replaces
         * internalPickerPoint and any other replaces externalPickerPoint, so with a transparent
         * internal point and a coloured external one the result is a coloured point within 3
         * pixels of the palette's edge. Each call halves the distance, so the recursion depth
         * grows with the log of the starting distance.
         */
        @JvmStatic
        fun findColorBoundary(colorPicker: ColorPickerView, internalPickerPoint: Point, externalPickerPoint: Point): Point {
            val distance = sqrt(((externalPickerPoint.x - internalPickerPoint.x) * (externalPickerPoint.x - internalPickerPoint.x) + (externalPickerPoint.y - internalPickerPoint.y) * (externalPickerPoint.y - internalPickerPoint.y)).toDouble()).toInt()
            if (distance <= 3) return externalPickerPoint

            val middlePoint = Point((externalPickerPoint.x + internalPickerPoint.x) / 2, (externalPickerPoint.y + internalPickerPoint.y) / 2)

            return if (colorPicker.colorFromBitmap(middlePoint.x, middlePoint.y) == 0) {
                findColorBoundary(colorPicker, middlePoint, externalPickerPoint)
            } else {
                findColorBoundary(colorPicker, internalPickerPoint, middlePoint)
            }
        }

        /**
         * Returns null when there is nothing to adjust: below API 31, when the configuration's
         * font weight adjustment is undefined (Int.MAX_VALUE) or 0, or with no typeface. Otherwise
         * the typeface is recreated with the adjustment added to its weight, clamped to 1..1000,
         * keeping its italic style. Example: weight 400 with adjustment 300 gives 700.
         */
        @JvmStatic
        fun createAdjustedTypeface(configuration: Configuration, typeFace: Typeface?): Typeface? {
            // apply the platform font weight adjustment (API 31+) to the typeface weight
            if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Int.MAX_VALUE &&
                    configuration.fontWeightAdjustment != 0 && typeFace != null) {
                val weight = typeFace.weight
                return Typeface.create(
                    typeFace,
                    (configuration.fontWeightAdjustment + weight).coerceIn(1, 1000),
                    typeFace.isItalic
                )
            }
            return null
        }

        /**
         * Builds a label of at most six characters. A non-blank title is trimmed and cut to six.
         * With a blank title and a non-blank short title, the short title's first piece before
         * '-', ' ', '.' or '_' is taken and cut to two characters. An empty result becomes an en
         * dash. Examples: "Mathematics" gives "Mathem"; an empty title with "Ph-Lab" gives "Ph";
         * with "-ab" the first piece is empty, so the result is the en dash.
         */
        @JvmStatic
        fun makeShortTitle(title: String?, shortTitle: String?): String {
            val trimmedTitle = title?.trim { it <= ' ' }
            var trimmedShortTitle = shortTitle?.trim { it <= ' ' }
            var result = trimmedTitle ?: ""
            if (DialogHelper.isBlankText(trimmedTitle) && !DialogHelper.isBlankText(trimmedShortTitle)) {
                val separator = Pattern.compile("[\\- ._]")
                // A short title made only of separators splits into no pieces, so it is kept whole
                // and then cut to two characters.
                if (separator.split(trimmedShortTitle!!).isNotEmpty()) {
                    trimmedShortTitle = separator.split(trimmedShortTitle)[0]
                }
                result = if (trimmedShortTitle!!.length > 2) {
                    trimmedShortTitle.substring(0, 2)
                } else {
                    trimmedShortTitle
                }
            }
            if (result.length > 6) {
                result = result.substring(0, 6)
            }
            return if (result.isEmpty()) "\u2013" else result
        }

        /**
         * Every occurrence of prefix is removed from the name before matching. An empty name or
         * value changes nothing, and unknown names are ignored. Numeric values that fail to parse
         * leave their field as it was. Flags become true only for the exact strings "1" or "true"
         * and false for any other value.
         */
        @JvmStatic
        fun applyExtendedProperty(event: Event, extName: String?, value: String?, prefix: String) {
            val extPropNameShort = extName?.replace(prefix, "")
            if (!DialogHelper.isEmptyText(extPropNameShort) && !DialogHelper.isEmptyText(value)) {
                when (extPropNameShort) {
                    "X-NEO-TITLE-SHORT" -> event.titleShort = value
                    "X-NEO-BACKGROUND_MODE" -> try {
                        event.backgroundMode = Integer.parseInt(value)
                    } catch (ignored: NumberFormatException) {
                    }
                    "X-NEO-COLOR-BACKGROUND" -> try {
                        event.backgroundColor = Integer.parseInt(value)
                    } catch (ignored: NumberFormatException) {
                    }
                    "X-NEO-CYCLE-ID" -> {
                        event.cycleId = value
                    }
                    "X-NEO-EVERY-TWO-WEEKS" -> {
                        event.everyTwoWeeks = "1" == value || "true" == value
                    }
                    "X-NEO-DAY-OFF" -> {
                        event.dayOff = "1" == value || "true" == value
                    }
                    "X-NEO-PICTURE-0" -> event.attachmentPicture0 = value
                    "X-NEO-PICTURE-1" -> event.attachmentPicture1 = value
                    "X-NEO-PICTURE-2" -> event.attachmentPicture2 = value
                    "X-NEO-PICTURE-3" -> event.attachmentPicture3 = value
                    "X-NEO-PICTURE-4" -> event.attachmentPicture4 = value
                    "X-NEO-PICTURE-5" -> event.attachmentPicture5 = value
                    "X-NEO-PICTURE-6" -> event.attachmentPicture6 = value
                    "X-NEO-PICTURE-7" -> event.attachmentPicture7 = value
                    "X-NEO-PICTURE-8" -> event.attachmentPicture8 = value
                    "X-NEO-PICTURE-9" -> event.attachmentPicture9 = value
                    "X-NEO-RECORDING-0" -> event.attachmentRecording0 = value
                    "X-NEO-RECORDING-1" -> event.attachmentRecording1 = value
                    "X-NEO-RECORDING-2" -> event.attachmentRecording2 = value
                    "X-NEO-DATE" -> try {
                        event.attachmentDate = java.lang.Long.parseLong(value)
                    } catch (ignored: NumberFormatException) {
                    }
                    "X-NEO-UID" -> {
                        event.uid2445 = value
                    }
                    "X-NEO-EVENT-TYPE" -> try {
                        event.eventType = Integer.parseInt(value)
                    } catch (ignored: NumberFormatException) {
                    }
                    "X-NEO-LAST-MODIFIED" -> try {
                        // For eventType 0 the newer of the current and parsed timestamps is kept,
                        // so an older value cannot move lastModified back; other types take the
                        // parsed value as it is. eventType may itself be set by an earlier
                        // property, so the result depends on the order in which properties are
                        // applied.
                        val longValue = java.lang.Long.parseLong(value)
                        event.lastModified = if (event.eventType == 0) max(event.lastModified, longValue) else longValue
                    } catch (ignored: NumberFormatException) {
                    }
                    "X-NEO-TEACHER" -> {
                        event.organizer = value
                    }
                    "X-NEO-EVENT-TITLE" -> {
                        event.attachmentEventTitle = value
                    }
                    "X-NEO-GRADE" -> {
                        event.attachmentSchoolGrade = value
                    }
                    "X-NEO-GRADE-WEIGHT" -> {
                        event.attachmentSchoolGradeWeight = value
                    }
                    "X-NEO-EXERCISE-DONE" -> {
                        event.attachmentExerciseDone = "1" == value || "true" == value
                    }
                    "X-NEO-EVENT-UID" -> {
                        event.attachmentEventUid = value
                    }
                    else -> {}
                }
            }
        }

        /**
         * Converts a stored event to a VEvent. Types 1 to 4 go to the toVEvent extension; all
         * others are built here, one property per non-blank field. dtstart and dtend hold epoch
         * milliseconds and become date-only values when allDay is "1"; a non-numeric time is
         * logged and left out. Recurrence strings are parsed by iCalendar 2.0 scribes sharing one
         * parameter set. Any other exception is logged and null returned, so one bad field drops
         * the whole event.
         */
        @JvmStatic
        fun eventToIcal(event: Event): VEvent? {
            try {
                if (event.eventType == 1
                        || event.eventType == 2
                        || event.eventType == 3
                        || event.eventType == 4) {
                    return event.toVEvent()
                }
                // create the ical event
                val ical = VEvent()

                // use v2.0 format and default recur/param types for base parsing of all occurrence data
                val version = ICalVersion.V2_0
                val context = ParseContext()
                context.version = version
                val paramMap = ICalParameters()

                //UID
                val uid = event.uid2445
                val uidProperty: Uid? = if (uid == null) null else Uid(uid)
                ical.setProperty(Uid::class.java, uidProperty)

                // all-day events use DATE instead of DATE-TIME
                val hasTime = "1" != event.allDay

                val dtstart = event.dtstart
                if (dtstart != null && !dtstart.isBlank()) {
                    try {
                        // DTSTART (beginning of recurrences)
                        val dateDT = Date(event.dtstart!!.toLong())
                        ical.setProperty(DateStart::class.java, DateStart(dateDT, hasTime))
                    } catch (e: NumberFormatException) {
                        ErrorLogger.logException(null, e)
                    }
                }
                val dtend = event.dtend
                if (dtend != null && !dtend.isBlank()) {
                    try {
                        // DTEND (end of event)
                        val dateDT = Date(event.dtend!!.toLong())
                        ical.setProperty(DateEnd::class.java, DateEnd(dateDT, hasTime))
                    } catch (e: NumberFormatException) {
                        ErrorLogger.logException(null, e)
                    }
                }

                // RRULE
                val rrule = event.rrule
                if (rrule != null && !rrule.isBlank()) {
                    val rr_property = RecurrenceRuleScribe().parseText(event.rrule, null, paramMap, context) as RecurrenceRule
                    ical.setProperty(RecurrenceRule::class.java, rr_property)
                }

                // RDATE
                var rdateStr = event.rdate
                if (rdateStr != null && !rdateStr.isBlank()) {
                    // drop the TZID part in front of the dates
                    if (rdateStr.contains(";")) {
                        // Only the piece after the first ';' is parsed, so "tz;d1,d2" becomes
                        // "d1,d2", and any further ';' pieces are dropped.
                        val rdatePieces = rdateStr.split(";".toRegex()).toTypedArray()
                        rdateStr = rdatePieces[1]
                    }
                    // All-day events pass no data type, while timed ones are parsed as DATE-TIME.
                    val rdt_property = RecurrenceDatesScribe().parseText(rdateStr, if (hasTime) ICalDataType.DATE_TIME else null, paramMap, context) as RecurrenceDates
                    ical.addProperty(rdt_property)
                }

                // DURATION
                val duration = event.duration
                if (duration != null && !duration.isBlank()) {
                    val vDuration = DurationPropertyScribe().parseText(event.duration, null, paramMap, context) as DurationProperty
                    ical.setProperty(DurationProperty::class.java, vDuration)
                }

                //EXDATE
                val exdate = event.exdate
                if (exdate != null && !exdate.isBlank()) {
                    val sdtp: ExceptionDatesScribe = ExceptionDatesScribe()
                    var extString = event.exdate!!
                    // The EXDATE prefix before ';' is installed as TZID only while this property
                    // is parsed, and the previous value is put back afterwards, so the EXRULE
                    // parse sees the shared parameters as they were. Without a VALUE parameter the
                    // dates are parsed as DATE-TIME.
                    val formerTimezone = paramMap.first("TZID") as String?
                    val dateTimeZone: String?
                    if (extString.contains(";")) {
                        val exPairs = extString.split(";".toRegex()).toTypedArray()
                        extString = exPairs[1]
                        dateTimeZone = exPairs[0]
                    } else {
                        dateTimeZone = null
                    }
                    if (!DialogHelper.isBlankText(dateTimeZone)) {
                        paramMap.replace("TZID", dateTimeZone)
                    }
                    val type = paramMap.first("VALUE") as String?
                    val dataType = if (type == null) null else ICalDataType.get(type)
                    ical.addProperty(sdtp.parseText(extString, dataType ?: ICalDataType.DATE_TIME, paramMap, context) as ExceptionDates)
                    if (!DialogHelper.isBlankText(dateTimeZone)) {
                        paramMap.replace("TZID", formerTimezone)
                    }
                }

                // EXRULE
                val exrule = event.exrule
                if (exrule != null && !exrule.isBlank()) {
                    ical.addProperty(biweekly.io.scribe.property.ExceptionRuleScribe().parseText(event.exrule, null, paramMap, context) as ExceptionRule)
                }

                // SUMMARY (title)
                val title = event.title
                if (title != null && !title.isBlank()) {
                    ical.setProperty(Summary::class.java, Summary(event.title!!))
                }
                val titleShort = event.titleShort
                if (titleShort != null && !titleShort.isBlank()) {
                    ical.addExperimentalProperty("X-NEO-TITLE-SHORT", event.titleShort)
                }

                // LOCATION
                val eventLocation = event.eventLocation
                if (eventLocation != null && !eventLocation.isBlank()) {
                    ical.setProperty(Location::class.java, Location(event.eventLocation!!))
                }

                // DESCRIPTION
                val description = event.description
                if (description != null && !description.isBlank()) {
                    ical.setProperty(Description::class.java, Description(event.description!!))
                }

                // ORGANIZER
                if (event.organizer != null) {
                    var organizerString: String? = event.organizer!!.trim()
                    if (organizerString!!.isBlank()) {
                        organizerString = null
                    }
                    if (organizerString != null) {
                        // The organizer is stored trimmed with an empty second argument; a blank
                        // organizer adds nothing.
                        ical.setProperty(Organizer::class.java, Organizer(organizerString, ""))
                    }
                }

                // EXTENDED PROPERTIES
                if (event.backgroundMode != null) {
                    val value: String? = event.backgroundMode?.toString()
                    ical.addExperimentalProperty("X-NEO-BACKGROUND_MODE", value)
                }

                // The numeric colour always goes into X-NEO-COLOR-BACKGROUND, while the COLOR
                // property carries the name ColorPalette.namesByColor gives for that colour.
                if (event.backgroundColor != null) {
                    val value: String? = event.backgroundColor?.toString()
                    ical.addExperimentalProperty("X-NEO-COLOR-BACKGROUND", value)

                    // COLOR (RFC 7986)
                    val colorName = ColorPalette.namesByColor[event.backgroundColor!!] as String?
                    ical.setProperty(Color::class.java, Color(colorName!!))
                }

                val cycleId = event.cycleId
                if (cycleId != null && !cycleId.isBlank()) {
                    ical.addExperimentalProperty("X-NEO-CYCLE-ID", event.cycleId)
                }

                // Flags are written only when true, so a false or null flag leaves no property,
                // and applyExtendedProperty then leaves the field unchanged on read.
                if (event.everyTwoWeeks == java.lang.Boolean.TRUE) {
                    ical.addExperimentalProperty("X-NEO-EVERY-TWO-WEEKS", event.everyTwoWeeks.toString())
                }

                if (event.dayOff == java.lang.Boolean.TRUE) {
                    ical.addExperimentalProperty("X-NEO-DAY-OFF", event.dayOff.toString())
                }
                return ical
            } catch (ex: Exception) {
                ErrorLogger.logError(ex, "failed to create ical from event")
            }
            return null
        }

        /**
         * Turns one repetition model plus shared event data into a VEvent. With useOriginalIcal
         * and an original event present, that original object is reused and changed in place.
         * Otherwise a new event is built: a first occurrence is chosen and aligned, a rule is
         * picked by repeatMode (0 weekly, 1 single date, 2 every two weeks, 3 every cycleLength
         * weeks, 5 explicit dates; other modes throw), then start, end or duration and exception
         * dates are set. Title, location, description, organizer, colour and day-off flag are
         * added last in both cases; any exception returns null.
         */
        @JvmStatic
        fun atomicModelToIcal(atomicModel: SettingsModel, eventData: EventData, firstDayOfWeek: DayOfWeek, weekStart: Int): VEvent? {
            var ev: VEvent? = null
            try {
                ev = VEvent()

                val originalIcal = atomicModel.originalIcal
                if (atomicModel.useOriginalIcal && originalIcal != null) {
                    // Properties owned by the form are removed from the original, so the additions
                    // at the end set them afresh instead of duplicating them; everything else in
                    // the original, such as its dates and rules, is kept.
                    originalIcal.removeExperimentalProperties("X-NEO-TITLE-SHORT")
                    originalIcal.removeExperimentalProperties("X-NEO-BACKGROUND_MODE")
                    originalIcal.removeExperimentalProperties("X-NEO-COLOR-BACKGROUND")
                    originalIcal.removeExperimentalProperties("X-NEO-DAY-OFF")
                    originalIcal.setProperty(Summary::class.java, null)
                    originalIcal.setProperty(Location::class.java, null)
                    originalIcal.setProperty(Description::class.java, null)
                    originalIcal.setProperty(Organizer::class.java, null)
                    originalIcal.setProperty(Color::class.java, null)
                    ev = originalIcal
                } else {
                    // the first time the event could occur unconstrained by any recurrence rule
                    var firstOccurrence = Calendar.getInstance()
                    firstOccurrence.timeInMillis = 1104537600000L // 2005/01/01 00:00:00 UTC

                    if (atomicModel.hasStartDate) {
                        firstOccurrence = atomicModel.startDate.toCalendar().clone() as Calendar
                    }

                    var recur: Recurrence.Builder? = null
                    var compact = false
                    when (atomicModel.repeatMode) {
                        0 -> {
                            recur = Recurrence.Builder(Frequency.WEEKLY)
                            // The day index counts from DayOfWeek.values()[0]. The +1 and -1
                            // conversions below line that index up with Calendar.DAY_OF_WEEK,
                            // which starts at 1.
                            recur.interval(1)
                            recur.byDay(DayOfWeek.values()[atomicModel.weeklyDayOfWeek])
                            // Steps forward one day at a time, at most six days, until the weekday
                            // matches; the time of day is set later.
                            while (firstOccurrence[Calendar.DAY_OF_WEEK] != atomicModel.weeklyDayOfWeek + 1) {
                                firstOccurrence.add(Calendar.DAY_OF_MONTH, 1)
                            }
                        }
                        1 -> {
                            // A single date has no rule, so the event later gets DTEND rather than
                            // DURATION.
                            firstOccurrence = atomicModel.singleDate.toCalendar().clone() as Calendar
                            recur = null
                        }
                        2 -> {
                            ev.addExperimentalProperty("X-NEO-EVERY-TWO-WEEKS", "true")
                            // Biweekly modes 2 and 3 use explicit week numbers below; the other
                            // modes use a two-week interval anchored by the start's week parity.
                            if (atomicModel.biweeklyMode != 3 && atomicModel.biweeklyMode != 2) {
                                recur = Recurrence.Builder(Frequency.WEEKLY)
                                recur.interval(2)
                                recur.byDay(DayOfWeek.values()[atomicModel.biweeklyDayOfWeek])
                                recur.workweekStarts(firstDayOfWeek)
                                // Only when the start lies in 2005, as the default base does, is
                                // it first moved to the week-start day before the target weekday
                                // is sought.
                                if (firstOccurrence[Calendar.YEAR] == 2005) {
                                    // make sure that if the recur start day is in an odd week or even week
                                    // is taken into account
                                    while (firstOccurrence[Calendar.DAY_OF_WEEK] != weekStart) {
                                        firstOccurrence.add(Calendar.DAY_OF_MONTH, 1)
                                    }
                                }
                                while (firstOccurrence[Calendar.DAY_OF_WEEK] != atomicModel.biweeklyDayOfWeek + 1) {
                                    firstOccurrence.add(Calendar.DAY_OF_MONTH, 1)
                                }

                                // the starting days for biweekly events can have varying weeks once the first "week of year counter"
                                // resets. Those events must be created in this week of year, otherwise they will appear in different
                                // weeks once this happens
                                val evenWeek = ColorMapper.isEvenWeek(firstOccurrence, weekStart)
                                // Mode 0 keeps a start that isEvenWeek reports as odd and mode 1
                                // one it reports as even; otherwise the start moves one week
                                // later.
                                if (evenWeek && atomicModel.biweeklyMode == 0 ||
                                    !evenWeek && atomicModel.biweeklyMode == 1
                                ) {
                                    // shift the start to the other week
                                    firstOccurrence.add(Calendar.WEEK_OF_YEAR, 1)
                                }
                            } else {
                                // Modes 2 and 3 repeat yearly on fixed week numbers,
                                // ColorMapper.primaryWeekNumbers for mode 2 and
                                // alternateWeekNumbers for mode 3, on the chosen weekday. The
                                // loop's DAY_OF_WEEK - 1 test is the same alignment as the + 1
                                // tests above.
                                recur = Recurrence.Builder(Frequency.YEARLY)
                                val weeks = if (atomicModel.biweeklyMode == 2) {
                                    ColorMapper.primaryWeekNumbers
                                } else {
                                    ColorMapper.alternateWeekNumbers
                                }
                                recur.byWeekNo(weeks)
                                recur.byDay(DayOfWeek.values()[atomicModel.biweeklyDayOfWeek])
                                recur.workweekStarts(firstDayOfWeek)
                                while (firstOccurrence.get(Calendar.DAY_OF_WEEK) - 1 != atomicModel.biweeklyDayOfWeek) {
                                    firstOccurrence.add(Calendar.DAY_OF_YEAR, 1)
                                }
                            }
                        }
                        3 -> {
                            if (!DialogHelper.isBlankText(atomicModel.cycleId)) {
                                ev.addExperimentalProperty("X-NEO-CYCLE-ID", atomicModel.cycleId)
                            }
                            // A cycle starts on the cycle start date and repeats every cycleLength
                            // weeks on that date's own weekday; the cycle id is written only when
                            // not blank.
                            firstOccurrence = atomicModel.cycleStartDate.toCalendar()
                            recur = Recurrence.Builder(Frequency.WEEKLY)
                            recur.interval(atomicModel.cycleLength)
                            recur.byDay(DayOfWeek.values()[firstOccurrence[Calendar.DAY_OF_WEEK] - 1])
                            recur.workweekStarts(firstDayOfWeek)
                        }
                        5 -> {
                            // Each date gets the start time added in minutes and becomes an RDATE
                            // value, date-only for all-day events. The first date, when there is
                            // one, supplies DTSTART's day. compact forces DURATION below even
                            // though no rule is built.
                            val rDates = RecurrenceDates()
                            for (cal in atomicModel.dates) {
                                val addedDate = Date(cal.toDate().time + TimeUnit.MINUTES.toMillis(atomicModel.startTime.toMinutes().toLong()))
                                rDates.dates.add(ICalDate(addedDate, null, !atomicModel.allDay))
                            }
                            ev.addProperty(rDates)
                            if (atomicModel.dates.size > 0) {
                                firstOccurrence = atomicModel.dates[0].toCalendar().clone() as Calendar
                            }
                            recur = null
                            compact = true
                        }
                        else -> throw IllegalArgumentException("bad repeat mode: " + atomicModel.repeatMode)
                    }

                    // add explicit exception dates to model
                    var exdates: ListProperty<ICalDate>? = null
                    // One EXDATE property is created lazily, only for a model with at least one
                    // exception date; each value is an epoch-millisecond timestamp.
                    for (exDate in atomicModel.exceptionDates) {
                        if (exdates == null) exdates = ExceptionDates()
                        exdates.values.add(ICalDate(Date(exDate!!)))
                    }
                    if (exdates != null) ev.addProperty(exdates)

                    // Hour and minute are applied after the weekday alignment, so the steps above
                    // only choose the day.
                    firstOccurrence[Calendar.HOUR_OF_DAY] = atomicModel.startTime.hour
                    firstOccurrence[Calendar.MINUTE] = atomicModel.startTime.minute
                    val lastOccurrence = firstOccurrence.clone() as Calendar
                    val duration = atomicModel.durationDays
                    // Worked cases: a timed single day from 9:00 to 11:00 ends the same day at
                    // 11:00; timed with durationDays 3 ends two days later at the end time;
                    // all-day with durationDays 1 ends one day later at the start time, since
                    // all-day events skip the - 1.
                    if (duration <= 1 && !atomicModel.allDay) {
                        lastOccurrence[Calendar.HOUR_OF_DAY] = atomicModel.endTime.hour
                        lastOccurrence[Calendar.MINUTE] = atomicModel.endTime.minute
                    } else {
                        lastOccurrence.add(Calendar.DAY_OF_YEAR, duration - if (!atomicModel.allDay) 1 else 0)

                        if (!atomicModel.allDay) {
                            lastOccurrence[Calendar.HOUR_OF_DAY] = atomicModel.endTime.hour
                            lastOccurrence[Calendar.MINUTE] = atomicModel.endTime.minute
                        }
                    }

                    ev.setProperty(DateStart::class.java, DateStart(firstOccurrence.time, !atomicModel.allDay))
                    // UNTIL is written as a date without time, and only when a rule exists.
                    if (atomicModel.hasEndDate && recur != null) {
                        recur.until(ICalDate(atomicModel.endDate.toDate(), null, false))
                    }
                    if (recur != null) {
                        val rrule = RecurrenceRule(recur.build())
                        ev.setProperty(RecurrenceRule::class.java, rrule)
                    }

                    // without rrule or rdate the event gets an end date, otherwise a duration
                    if (recur == null && !compact) {
                        ev.setProperty(DateEnd::class.java, DateEnd(lastOccurrence.time, !atomicModel.allDay))
                    } else {
                        var days = 0
                        var hours = 0
                        var minutes = 0
                        // A multi-day length is split from the millisecond difference into whole
                        // days, hours and minutes. Example: a difference of 2 days 2 hours 30
                        // minutes leaves 30 minutes as the hour remainder, 2 hours from the day
                        // remainder, and 2 days.
                        if (atomicModel.durationDays > 1) {
                            val delta = lastOccurrence.timeInMillis - firstOccurrence.timeInMillis
                            val remainingMillis = delta % TimeUnit.HOURS.toMillis(1L)
                            val hourMillis = delta % TimeUnit.DAYS.toMillis(1L) - remainingMillis
                            days = TimeUnit.MILLISECONDS.toDays(delta - remainingMillis - hourMillis).toInt()
                            hours = TimeUnit.MILLISECONDS.toHours(hourMillis).toInt()
                            minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMillis).toInt()
                        } else if (atomicModel.allDay) {
                            days = 1
                        } else {
                            // A single timed day uses end minus start in minutes; an end before
                            // the start gives a negative difference and leaves 0 hours and 0
                            // minutes. Example: 9:15 to 10:45 is 90 minutes, so 1 hour 30 minutes.
                            val startMinutes = atomicModel.startTime.hour * 60 + atomicModel.startTime.minute
                            val diffMinutes = atomicModel.endTime.hour * 60 + atomicModel.endTime.minute - startMinutes
                            val timeDuration: Pair<Int?, Int?>? = if (diffMinutes < 0) {
                                null
                            } else {
                                val restMinutes = diffMinutes % 60
                                Pair((diffMinutes - restMinutes) / 60, restMinutes)
                            }
                            if (timeDuration?.first != null && timeDuration.second != null) {
                                hours = timeDuration.first!!
                                minutes = timeDuration.second!!
                            }
                        }
                        val builder = Duration.Builder()
                        builder.days(days)
                        builder.hours(hours)
                        builder.minutes(minutes)
                        val value = builder.build()
                        ev.setProperty(DurationProperty::class.java, DurationProperty(value))
                    }
                }

                // These fields are dereferenced with !!, so a null title or short title, or a null
                // chosen location, description or organizer, throws, and the catch below returns
                // null.
                if (!eventData.title!!.isBlank()) {
                    ev.setProperty(Summary::class.java, Summary(eventData.title!!))
                }
                if (!eventData.titleShort!!.isBlank()) {
                    ev.addExperimentalProperty("X-NEO-TITLE-SHORT", eventData.titleShort)
                }
                // Each override flag chooses the model's own value over the shared event data.
                val location = (if (atomicModel.overrideLocation) atomicModel.location else eventData.location)!!
                if (!location.isBlank()) {
                    ev.setProperty(Location::class.java, Location(location))
                }
                val description = (if (atomicModel.overrideDescription) atomicModel.description else eventData.description)!!
                if (!description.isBlank()) {
                    ev.setProperty(Description::class.java, Description(description))
                }
                val organizer = (if (atomicModel.overrideOrganizer) atomicModel.organizer else eventData.teacher)!!
                var parsedOrganizer: String? = organizer.trim()
                if (parsedOrganizer!!.isBlank()) parsedOrganizer = null
                if (parsedOrganizer != null) {
                    ev.setProperty(Organizer::class.java, Organizer(parsedOrganizer, ""))
                }
                val backgroundMode = eventData.backgroundMode
                if (backgroundMode != null) {
                    ev.addExperimentalProperty("X-NEO-BACKGROUND_MODE", backgroundMode.toString())
                }
                val backgroundColor = eventData.backgroundColor
                if (backgroundColor != null) {
                    ev.addExperimentalProperty("X-NEO-COLOR-BACKGROUND", backgroundColor.toString())
                    val colorName = ColorPalette.namesByColor[eventData.backgroundColor!!] as String?
                    ev.setProperty(Color::class.java, Color(colorName!!))
                }
                // The day-off flag is written only for all-day models.
                if (atomicModel.allDay && atomicModel.dayOff) {
                    ev.addExperimentalProperty("X-NEO-DAY-OFF", "true")
                }
            } catch (e: Exception) {
                // A partly built event is discarded: a failure returns null, not ev.
                ErrorLogger.logError(e, "failed to convert atomic repetition model to ical")
                return null
            }
            return ev
        }
    }
}

// ColorPickerView's colour under a point of its palette bitmap (its protected getColorFromBitmap).
private fun ColorPickerView.colorFromBitmap(x: Int, y: Int): Int {
    // The protected method is looked up through reflection on every call, and findColorBoundary
    // calls this once per bisection step. A return of 0 is what findColorBoundary treats as
    // outside the palette.
    val method = ColorPickerView::class.java.getDeclaredMethod("getColorFromBitmap", Float::class.javaPrimitiveType, Float::class.javaPrimitiveType)
    method.isAccessible = true
    return method.invoke(this, x.toFloat(), y.toFloat()) as Int
}
