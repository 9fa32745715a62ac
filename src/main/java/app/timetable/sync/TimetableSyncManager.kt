/*
 * Serves as one class for many unrelated jobs, and the kind chosen at construction fixes what
 * first and second hold, and so which methods an instance may call. The roles include: an event
 * store and a timetable store over Room DAOs; a pusher that encrypts events into Firestore
 * documents; sync, publication and subscription dialogs; day-off dialogs; an in-memory remote
 * document cache with key-reference sets; a SQLite cache schema migrator; installation-file
 * persistence; a cross-process file lock; a crash-report continuation; and view-type wrapping. A
 * method called on an instance of the wrong kind fails when it casts first or second. Each saved
 * or deleted event passes through a kind-29 instance's pushEvent, which encrypts the event with
 * the timetable's password, and importRemoteEvents reverses this when events are downloaded. The
 * fields primary and secondary copy first and second only once, in the constructors, so later
 * reassignments of first or second do not reach them.
 */
package app.timetable.sync

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import appcheck.AppCheckSource
import app.attachments.AttachmentType
import app.attachments.AppDirectories.isPictureFile
import app.attachments.AppDirectories.isRecordingFile
import app.attachments.AppDirectories.picturesDir as PICTURE_DIR
import app.timetable.sync.pictureNamesOf as picturesOf
import app.attachments.AppDirectories.recordingsDir as RECORDING_DIR
import app.timetable.sync.recordingNamesOf as recordingsOf
import com.google.firebase.auth.FirebaseUser as SignedInUser
import authimpl.TokenSource
import com.google.firebase.auth.FirebaseUser as UserImpl
import authtasks.AuthReadyListener
import authtasks.PublishedListListener
import backoff.RetrySender
import clicks.DayOffTitleClick
import com.bumptech.glide.d_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.chip.Chip
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.gson.JsonSyntaxException
import com.ixlerex.neo.App
import app.adapters.TypeAdapter
import app.calendar.TimetableSelection
import com.ixlerex.neo.R
import com.ixlerex.neo.account.AccountActivity
import com.ixlerex.neo.database.AppDatabase
import com.ixlerex.neo.database.Event
import com.ixlerex.neo.events.NewEventActivity
import app.calendar.PendingCounts as PushCounter
import app.calendar.BlowfishCrypto.decryptString as decryptText
import app.calendar.BlowfishCrypto.encryptBytes
import app.calendar.BlowfishCrypto.encryptString as encryptText
import configcache.ConfigCache
import configcache.ConfigContainer
import logging.ErrorLogger.logException
import ic.CalendarDate as DayDate
import app.dayoff.ChipClickListener as ChipMenuOpener
import app.dayoff.Refreshable as DayOffChangeListener
import app.dayoff.EventSaveAction as DayOffConfirm
import app.dayoff.TimetableEditState as DayOffListItem
import app.dayoff.DeleteConfirmAction as DayOffSecondaryAction
import app.dayoff.TimetableActionClickListener as TimePickerClick
import app.dayoff.ChipMenuItemClickListener as TimetableMenuClick
import session.EventBatchUpsert
import session.EventDaoImpl
import session.LongArgQuery
import session.PlainQuery
import session.StringArgQuery
import session.StringIntArgQuery
import app.calendar.db.Timetable
import session.TimetableBatchUpsert
import session.TimetableDaoImpl
import session.TwoStringArgQuery
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import androidx.room.util.performBlocking as perform
import com.afollestad.materialdialogs.customview.customView
import helper.DialogHelper.isBlank as isBlankTitle
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import app.cache.AppTime.appVersionCode
import app.cache.AppTime.log as logDebug
import docmodel.BasePath
import docmodel.DatabaseRef
import docmodel.DocKey
import docmodel.DocPath
import docmodel.Document
import docmodel.EmptyMaps
import docmodel.MutableDoc
import docmodel.ReadOffset
import docmodel.Version
import docmodel.cancelButton
import docmodel.typeOrder
import docmodel.valueTypeName
import enums.sameType
import app.widget.util.AppUtils.Companion.getRepository as eventRepository
import app.widget.util.AppUtils.Companion.sanitizeEvent as prepareEvent
import app.widget.util.AppUtils.Companion.markDirty as touchEvent
import failures.LoggingFailureListener
import filestore.CrashReportController
import filestore.FileStore
import filestore.ReportFileFilter
import filestore.ReportPersistence
import filestore.listOrEmpty
import firebasecore.AppRoot
import firebasecore.TimePoint
import firestoreapi.BlobValue
import com.google.firebase.firestore.CollectionReference as CollectionRef
import com.google.firebase.firestore.DocumentReference as DocRef
import com.google.firebase.firestore.DocumentSnapshot as DocSnapshot
import firestoreapi.FieldPathRef
import firestoreapi.GeoCoordinate
import com.google.firebase.firestore.Query as QueryRef
import com.google.firebase.firestore.FieldValue
import firestoreapi.TimestampBehavior
import firestoreapi.VectorValue
import firestoreapi.combineViewType
import app.neo.util.TimetableUtils.exceedsFreeLimit as exceedsFreeLimits
import firestoreapi.fail
import app.neo.util.TimetableUtils.hardAssert
import app.timetable.sync.markTimetableChanged
import app.neo.util.TimetableUtils.showMaxTimetablesDialog as showLimitationsDialog
import app.timetable.sync.TimetableSyncManager.Companion.buildTimetableChoices as timetableChoices
import app.neo.util.TimetableUtils.timetableIcon
import firestoreproto.ProtoValue
import functions.CallOptions
import functions.ContextContinuation
import functions.FunctionsClient
import functions.FunctionsRegistry
import glue.SharedCallback
import com.google.gson.internal.Excluder
import com.google.gson.internal.ObjectConstructor
import app.calendar.io.CalendarFileManager as ImportExportHelper
import importexport.TextChangeWatcher
import com.google.firebase.installations.local.PersistedInstallationEntry
import com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus
import com.google.gson.Gson
import com.google.gson.FieldNamingPolicy
import com.google.gson.ToNumberPolicy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import listeners.OnSuccessBridge
import localstore.DocumentIndexer
import localstore.IndexedCache
import localstore.KeyReference
import localstore.MigrationRowHandler
import localstore.PathRowAdapter
import localstore.RemoteDocumentStore
import localstore.SchemaStep
import localstore.SequenceNumberFiller
import localstore.SqlQuery
import localstore.StatementRowHandler
import metadata.MetadataBuilder
import overlays.QueryContext
import premium.ExtensionInfoAction
import providers.JsonCodecProvider
import app.account.handlers.EventQueryCallback as IntArgQuery
import randomids.IdGenerator
import app.eventform.EventData as EventExtras
import app.eventform.SettingsModel as RecurrenceRule
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import repository.DocumentQuery
import repository.readFileBytes
import app.calendar.ical.CalendarUtils.Companion.createEventRepository as timetableRepository
import rollouts.RolloutAssignmentBuilder
import rollouts.RolloutsState
import app.action.UiActionHandler as UpsertTask
import settings.SettingsSource
import sortedcollections.SortedKeyMap
import sortedcollections.SortedKeySet
import sqlite.BindingCursorFactory
import support.hasLargeAttachmentSupport
import settings.AppSettings.isSyncPackageOwned as hasSyncExtension
import app.util.input
import support.localWriteTime
import support.longOrDefault
import support.previousValue
import support.requireComponent
import app.neo.util.TimetableUtils.requireNonNull
import app.publish.CheckedFlagListener
import app.publish.BooleanFlagSetter as CheckedFlagToggle
import app.publish.SyncActionHandler as DeferredSubscribe
import app.publish.TimetableActionHandler2 as DeferredSyncPublish
import syncui.EventPushResult
import app.publish.TimetableDownloadListener as EventsFetched
import app.publish.IcsFileUploader as ExportFinished
import app.publish.DialogActionHandler as MoreInfoAction
import syncui.PublicationCreated
import app.publish.SyncNameValidator as PublicationNameInput
import app.publish.PublishTimetableAction as PublishOptionsConfirm
import app.publish.AccountSession as RemoteTimetable
import syncui.SyncActionListener
import syncui.SyncPasswordEntered
import app.publish.TimetableActionHandler as SyncPublishConfirm
import app.publish.UploadCompleteListener as TaskResultHandler
import taskbridges.CallableContinuation
import taskbridges.SourceSuccessRelay
import app.calendar.CalendarBuilder.formatDate as formatString
import app.adapters.ScheduleHelper.Companion.createTimetable as newTimetable
import timetables.showInfo
import timetables.showWarning
import app.adapters.ScheduleHelper.Companion.uniqueTimetableName
import transfer.AttachmentSaver
import network.NetworkUtils.isOnline
import ui.showLongToast
import toast.ToastUtils.showToast
import uploads.DownloadUrlContinuation
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException
import org.json.JSONObject
import app.publish.TimetableUploadListener as TimetableDocumentWritten

/**
 * Timetable sync and publication, day-off dialogs, event and timetable storage and several cache,
 * schema and installation helpers. [kind] selects the role of [first] and [second].
 */
class TimetableSyncManager : SuccessContinuation<Any?, Any?>, RemoteDocumentStore, IndexedCache, ObjectConstructor<Any?> {

    /**
     * Fixed at construction. The explicit-kind constructors accept any value, while the typed
     * constructors use 15, 16, 21, 22 and 28, and acquireInstallationLock uses 14. Only rootLayout
     * (23, 24) and saveAll (21) branch on this value after construction.
     */
    @JvmField
    val kind: Int

    /**
     * Holds a different type for each kind: a Context for the stores and dialogs, a SortedKeyMap
     * for the document cache, a by-key SortedKeySet for the reference sets, a FileChannel for the
     * lock, the cached File for installation data, or a SQLiteDatabase for the schema methods.
     * Several methods store the collection returned by insert or remove back into this field.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the partner value of first for each kind: a DAO, a change listener, a FileLock, the
     * AppRoot, a DocumentIndexer, the by-target reference set, the reverse view-type map, or the
     * lazy Gson used by pushEvent.
     */
    @JvmField
    var second: Any? = null

    /** [first] as Java callers read it, set when the instance is built. */
    @JvmField
    var primary: Any? = null

    /** [second] as Java callers read it, set when the instance is built. */
    @JvmField
    var secondary: Any? = null

    /**
     * Takes second before first, the reverse of the other two-value constructor. Swapping the
     * arguments at a call site gives each field the other field's role, and nothing here detects
     * it.
     */
    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
        primary = first
        secondary = second
    }

    /**
     * acquireInstallationLock uses this constructor with kind 14, so first is the FileChannel and
     * second the FileLock that releaseLock later releases and closes.
     */
    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        primary = first
        secondary = second
    }

    /**
     * Builds the kinds that start with fresh state of their own. Any kind not listed below gets a
     * pair of AtomicInteger counters.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 3 leaves both first and second null.
            3 -> {
            }
            // Kind 9 starts the document cache empty. second stays null until setIndexManager is
            // called, and add and removeAll assert that it has been set.
            9 -> first = EmptyMaps.DOCUMENTS
            // Kind 11 keeps the same KeyReference entries in two sets: one ordered by key for
            // containsKey, and one ordered by target for referencesForId. removeReferencesForId
            // therefore has to remove each reference from both sets.
            11 -> {
                first = SortedKeySet(Collections.emptyList<Any>(), KeyReference.BY_KEY)
                second = SortedKeySet(Collections.emptyList<Any>(), KeyReference.BY_TARGET)
            }
            20 -> {
                // Kind 20: first maps a key (adapterId shl 16 plus bits 24 to 30 of a view type)
                // to a small wrapped id, and second maps the wrapped id back to that key.
                // wrapViewType fills both maps and unwrapViewType reads second.
                first = SparseIntArray()
                second = SparseIntArray()
            }
            29 -> {
                // pushEvent reads [second] as a Lazy whose value is a Gson, so the codec is
                // built only when the first event is pushed.
                first = setOf("..", "/", "__")
                second = lazy(JsonCodecProvider(3))
            }
            else -> {
                // Every other kind, including 3's neighbours and any unknown value, gets two
                // zeroed counters.
                first = AtomicInteger()
                second = AtomicInteger()
            }
        }
        // Runs after the branch, so primary and secondary pick up whatever this kind assigned, or
        // null for kind 3.
        primary = first
        secondary = second
    }

    /**
     * Builds the timetable store (kind 22). A null database falls back to the shared AppDatabase
     * instance. Every method that casts second to TimetableDaoImpl needs an instance of this kind.
     */
    constructor(context: Context, database: AppDatabase?) {
        kind = 22
        first = context
        second = (database ?: AppDatabase.Companion.getInstance(context)).timetableDao()
        primary = first
        secondary = second
    }

    /**
     * Builds the day-off dialog holder (kind 28). first is the Context that showDayOffDialog and
     * openDayOffEditor use.
     */
    constructor(context: Context, dayOffDataChangedListener: DayOffChangeListener) {
        kind = 28
        first = context
        second = dayOffDataChangedListener
        primary = first
        secondary = second
    }

    /**
     * Kind 16 pairs the settings source with a map wrapped by Collections.synchronizedMap, so
     * single map calls are thread-safe. Iterating over the map still needs a lock on it.
     */
    constructor(source: SettingsSource) {
        kind = 16
        second = Collections.synchronizedMap(HashMap<Any?, Any?>())
        first = source
        primary = first
        secondary = second
    }

    /**
     * Kind 15 for installation data. first starts null and installationFile fills it on first use,
     * so primary stays null even after the file path is known.
     */
    constructor(app: AppRoot) {
        kind = 15
        second = app
        primary = first
        secondary = second
    }

    /**
     * Builds the event store (kind 21). saveAll treats its list as events only for this kind.
     */
    constructor(context: Context) {
        kind = 21
        first = context
        second = AppDatabase.Companion.getInstance(context).eventDao()
        primary = first
        secondary = second
    }

    companion object {

        /**
         * The enabled timetables in position order with their names, preselecting [preselectedUid]
         * or else the default timetable (index 0 when neither is among them).
         */
        @JvmStatic
        fun buildTimetableChoices(context: Context, preselectedUid: String?): TimetableSelection {
            // Reads through a fresh timetable store and sees only enabled timetables. A
            // preselected uid that belongs to a disabled timetable therefore falls back to the
            // default timetable.
            val timetables = timetableRepository(context, null).enabledTimetables()
            val selection = TimetableSelection()
            selection.timetables = timetables
            selection.timetableNames = timetables.map { it.displayName }
            // Example: with enabled timetables [A (default), B, C], a preselectedUid of C gives
            // index 2, and an unknown or null uid gives 0, the index of A. If no enabled timetable
            // is marked default, the index is 0 as well.
            var index = timetables.indexOfFirst { it.uid == preselectedUid }
            if (index < 0) {
                index = timetables.indexOfFirst { it.defaultCalendar }
            }
            selection.defaultIndex = if (index < 0) 0 else index
            return selection
        }

        // ---- Under the names the Java callers use ----

        @JvmStatic
        fun updateTimetableSyncStatus(code: Int, context: Context, timetableUid: String?) = markPullError(code, context, timetableUid)

        @JvmStatic
        fun icsStorageRef(ownerUid: String, fileName: String): com.google.firebase.storage.i_2 = icsReference(ownerUid, fileName)

        @JvmStatic
        fun getStorageReference(ownerUid: String, fileName: String): com.google.firebase.storage.i_2 = icsReference(ownerUid, fileName)

        @JvmStatic
        fun loadAttachmentBytes(manager: TimetableSyncManager, fileName: String, type: AttachmentType, timetable: Timetable): ByteArray? =
            readAttachment(manager, fileName, type, timetable)

        @JvmStatic
        fun bindDates(item: DayOffListItem, startView: TextView, endView: TextView) = showDayRange(item, startView, endView)

        /**
         * Records the result code and the current time on the row read from the database, not on
         * any copy the caller holds. A uid with no row is ignored. syncTimetableNow passes code 10
         * when no user is signed in.
         */
        @JvmStatic
        fun markPullError(code: Int, context: Context, timetableUid: String?) {
            // Reads and saves through two separate timetable-store instances. They share the same
            // DAO source, so the save updates the row that was just read.
            val timetable = timetableRepository(context, null).findTimetable(timetableUid)
            if (timetable != null) {
                timetable.pubUrlLastResultCode = code
                timetable.pubUrlUpdateTimestamp = System.currentTimeMillis()
                timetableRepository(context, null).saveTimetable(timetable)
            }
        }

        @JvmStatic
        fun icsReference(ownerUid: String, fileName: String): com.google.firebase.storage.i_2 {
            // Builds the path ics/<ownerUid>/<fileName>. mediaReference uses the same layout under
            // media/, so an owner's attachments share a single folder and are told apart only by
            // file name.
            return com.google.firebase.storage.d_2.c().e().a("ics/$ownerUid/$fileName")
        }

        @JvmStatic
        fun mediaReference(ownerUid: String, fileName: String): com.google.firebase.storage.i_2 {
            return com.google.firebase.storage.d_2.c().e().a("media/$ownerUid/$fileName")
        }

        /**
         * Reached directly from startSync for file-published timetables, and otherwise after the
         * remote document has been created. On success the stored row is marked as synced with
         * this document id and password.
         */
        @JvmStatic
        fun completeSyncSetup(
            context: Context, success: Boolean, timetable: Timetable, user: SignedInUser, password: String?,
            documentId: String?, toggleLoadingCallback: (Boolean) -> Unit, timetableModifiedCallback: (Timetable) -> Unit
        ) {
            // Reads the row again, so changes made elsewhere since the caller loaded timetable are
            // kept. If the row is gone, nothing is saved, but the dialog still reports the success
            // value it was given.
            val stored = timetableRepository(context, null).findTimetable(timetable.uid)
            if (success && stored != null) {
                stored.firstSyncDone = true
                stored.syncWithFirebase = true
                stored.inFirestoreForSync = true
                stored.syncCalendarId = documentId
                stored.syncFirestoreEventsPassword = password
                // The stored row takes the name, e-mail and uid of the signed-in user.
                val info = user
                stored.firebaseUserName = info.displayName
                stored.firebaseUserName = stored.firebaseUserName
                stored.firebaseUserMail = info.email
                stored.syncCalendarName = stored.displayName
                stored.firebaseUserId = info.uid
                // Stamps the setup time as the last sync time, in milliseconds since the epoch.
                stored.syncLastTimestamp = System.currentTimeMillis()
                timetableRepository(context, null).saveTimetable(stored)
                // The callback gets the row that was saved, not the timetable argument, so callers
                // should use this object from now on.
                timetableModifiedCallback(stored)
            }
            // Runs whether or not the row was updated, so the caller's loading indicator always
            // stops before the result dialog appears.
            toggleLoadingCallback(false)
            val dialog = AppDialog(context)
            // The dialog can be closed only with its button, because cancelable and
            // cancelOnTouchOutside are both false.
            dialog.message(if (success) R.string.sync_initialized else R.string.error_occurred)
            dialog.positiveButton(android.R.string.ok)
            dialog.cancelable(false)
            dialog.cancelOnTouchOutside(false)
            dialog.show()
        }

        /** Reads and encrypts a local attachment; null if it is too large to upload. */
        @JvmStatic
        fun readAttachment(manager: TimetableSyncManager, fileName: String, type: AttachmentType, timetable: Timetable): ByteArray? {
            // Picks the directory from the type alone: any type other than PICTURE is read from
            // the recordings directory.
            val file = File(if (type == AttachmentType.PICTURE) PICTURE_DIR else RECORDING_DIR, fileName)
            val skipped: ByteArray? = null
            // A failure to read or encrypt, including a missing sync password hitting the non-null
            // assertion, is logged and gives an empty array. An empty array passes the size check
            // below and is returned.
            val encrypted: ByteArray = try {
                val bytes = readFileBytes(file)
                encryptBytes(timetable.syncFirestoreEventsPassword!!, bytes)
            } catch (e: Exception) {
                logException(null, e)
                ByteArray(0)
            }
            // Results under 3145728 bytes are always returned. Results under 10485760 bytes are
            // returned only when hasLargeAttachmentSupport(false) holds, and anything larger gives
            // null. Example: 4,000,000 encrypted bytes come back only with large-attachment
            // support.
            return if (encrypted.size < 3145728L || encrypted.size < 10485760L && hasLargeAttachmentSupport(false)) encrypted else skipped
        }

        @JvmStatic
        fun uploadAttachment(
            manager: TimetableSyncManager, context: Context, event: Event, timetable: Timetable, fileName: String,
            bytes: ByteArray, type: AttachmentType
        ) {
            // Marks the upload with the generic application/octet-stream content type, because the
            // bytes are ciphertext from readAttachment rather than the original picture or
            // recording.
            val builder = MetadataBuilder(7)
            (builder.metadata as com.google.firebase.storage.f_2).a = MetadataBuilder.wrapValue("application/octet-stream")
            val metadata = builder.build()
            // Requires the timetable's owner uid. The bytes go to media/<owner uid>/<fileName>,
            // the same path downloadMissingAttachments reads for that name.
            val reference = mediaReference(timetable.firebaseUserId!!, fileName)
            val upload = com.google.firebase.storage.w_2(reference, metadata, bytes)
            if (upload.l(2)) {
                upload.p()
            }
            upload.a(null, DownloadUrlContinuation(reference, 3))
                .addOnCompleteListener(TaskResultHandler(manager, context, event, fileName, type))
        }

        /** Takes the cross-process lock used while generating the installation id; null on failure. */
        @JvmStatic
        fun acquireInstallationLock(context: Context): TimetableSyncManager? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                // Uses a fixed lock file in the app's files directory, so every process of the app
                // that calls this method contends for the same file.
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // FileChannel.lock blocks until no other process holds the lock. The kind-14
                // instance returned afterwards must later be passed to releaseLock.
                lock = channel.lock()
                return TimetableSyncManager(channel, lock, 14)
            } catch (e: Throwable) {
                // Only IOException, JVM Errors and OverlappingFileLockException are logged and
                // swallowed. Any other throwable propagates to the caller.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            }
            // Failure path: whatever was obtained before the error is released and closed, with
            // errors from these steps ignored. The null return tells the caller that no lock is
            // held.
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        fun saveLastSyncTimestamp(context: Context, timetable: Timetable, timestamp: Long, commit: Boolean) {
            // Uses the default shared preferences file, with the timetable uid in the key, so each
            // timetable keeps its own last-sync timestamp.
            val editor = context.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(context), 0).edit()
                .putLong("LAST_TIMETABLE_SYNC_FIREBASE_TIMESTAMP_" + timetable.uid, timestamp)
            // commit writes synchronously and blocks the calling thread, while apply returns at
            // once and writes in the background. importRemoteEvents uses apply.
            if (commit) {
                editor.commit()
            } else {
                editor.apply()
            }
        }

        @JvmStatic
        fun showPasswordInvalidDialog(context: Context) {
            val dialog = AppDialog(context)
            dialog.title(R.string.error)
            dialog.message(R.string.password_invalid)
            dialog.positiveButton(R.string.close)
            dialog.cancelable(true)
            dialog.cancelOnTouchOutside(false)
            dialog.show()
        }

        @JvmStatic
        fun showDayRange(item: DayOffListItem, startView: TextView, endView: TextView) {
            // Both dates must be set, because a null start or end throws here. showDayOffDialog
            // uses this method to label its start and end time buttons.
            val start = item.startDate!!
            startView.text = formatString(R.string.date_format_day_month_year, start.toDate().time)
            val end = item.endDate!!
            endView.text = formatString(R.string.date_format_day_month_year, end.toDate().time)
        }

        /** Runs [callback] with the current user, signing in first if there is none yet. */
        @JvmStatic
        fun runWhenUserReady(callback: (SignedInUser) -> Unit) {
            val auth = FirebaseAuth.getInstance()
            val user = auth.f
            // With a user already present, the callback runs synchronously on the caller's thread.
            // Otherwise it runs later from the task listener, so callers must not assume either
            // timing.
            if (user != null) {
                callback(user)
                return
            }
            auth.e().addOnCompleteListener(AuthReadyListener(6, callback, auth))
        }

        @JvmStatic
        fun viewTypeOf(packed: Long): Int {
            // The high 32 bits carry the key that unwrapViewType looked up, and the 0xffff mask
            // keeps its low 16 bits, the view-type bits that wrapViewType stored there. Example: a
            // stored key of 0x20005 yields 5, which is passed to combineViewType with the low 32
            // bits.
            return combineViewType((packed ushr 32).toInt() and 0xffff, (packed and 0xffffffffL).toInt())
        }
    }

    /**
     * Checks connection, account, app version, remote switches, extension and transfer limits before
     * syncing, subscribing or publishing; shows the matching message when something is missing.
     */
    fun checkSyncAllowed(
        activity: Activity, checkLimitations: Boolean, sync: Boolean, allowAnonymous: Boolean,
        publicationEventCount: Int? = null, syncEventCount: Int? = null, subscribe: Boolean = false,
        publish: Boolean = false
    ): Boolean {
        // Reads the user once. Nothing below reads it again, so a sign-in that finishes while the
        // checks run is not seen.
        val user = FirebaseAuth.getInstance().f
        // Being offline takes precedence over every other check: only the toast is shown, and the
        // method falls through to return false.
        if (!isOnline()) {
            showLongToast(R.string.no_internet_connection)
        } else if (user != null && (!user.isAnonymous() || allowAnonymous)) {
            // Each flag compares the app version only with its own minimum key, so with sync,
            // subscribe and publish all false no version check runs. Example: with sync set, app
            // version 40 and a sync minimum of 42, the update notice is shown.
            val updateNeeded = sync && appVersionCode() < remoteValues().getLong("FIRESTORE_SYNC_MIN_APP_VERSION") ||
                subscribe && appVersionCode() < remoteValues().getLong("FIRESTORE_SUB_MIN_APP_VERSION") ||
                publish && appVersionCode() < remoteValues().getLong("FIRESTORE_PUB_MIN_APP_VERSION")
            if (updateNeeded) {
                showInfo(activity, R.string.sharing_update_necessary)
                return false
            }
            // The remote switches are checked per operation, so turning off publication does not
            // block sync, and the reverse holds too.
            if (sync && remoteValues().getBoolean("FIRESTORE_SYNC_DISABLED")) {
                showInfo(activity, R.string.sharing_disabled)
                return false
            }
            if (subscribe && remoteValues().getBoolean("FIRESTORE_SUB_DISABLED")) {
                showInfo(activity, R.string.sharing_disabled)
                return false
            }
            if (publish && remoteValues().getBoolean("FIRESTORE_PUB_DISABLED")) {
                showInfo(activity, R.string.sharing_disabled)
                return false
            }
            // Sync requires the extension, so only this check is tied to the sync flag. The More
            // info button hands the activity to ExtensionInfoAction.
            if (sync && !hasSyncExtension(false)) {
                val dialog = AppDialog(activity)
                dialog.message(R.string.sync_with_extension_only)
                dialog.positiveButton(R.string.more_info, click = ExtensionInfoAction(activity, 3))
                cancelButton(R.string.cancel, dialog, null, 6, true)
                dialog.cancelOnTouchOutside(true)
                dialog.show()
                return false
            }
            // Only when checkLimitations is set does the free-tier check
            // exceedsFreeLimits(activity, 1) run. On a hit, the limitation dialog replaces any
            // further checks.
            if (checkLimitations && exceedsFreeLimits(activity, 1)) {
                showLimitationsDialog(activity)
                return false
            }
            // The comparison is strict and 3000 is the fallback passed to longOrDefault. Example:
            // with the fallback, 3000 events pass and 3001 are refused and logged.
            if (syncEventCount != null && syncEventCount
                > longOrDefault(d_2.r().getLong("FIRESTORE_SYNC_TIMETABLE_EVENTS_LIMIT"), 3000L)
            ) {
                showWarning(activity, R.string.sync_events_max_limit_reached)
                val limit = longOrDefault(d_2.r().getLong("FIRESTORE_SYNC_TIMETABLE_EVENTS_LIMIT"), 3000L)
                logException(null, IllegalStateException("Tried to sync a timetable with $syncEventCount events, allowed are $limit only."))
                return false
            }
            // Publications face two caps. The sync-package cap (fallback 2000) applies to
            // everyone. The free cap (fallback 500) applies only without the sync extension.
            // Example: 800 events without the extension pass the first cap and stop at the second,
            // which offers More info.
            if (publicationEventCount != null && publicationEventCount
                > longOrDefault(d_2.r().getLong("FIRESTORE_PUB_TIMETABLE_EVENTS_LIMIT_SYNC_PACKAGE"), 2000L)
            ) {
                showWarning(activity, R.string.share_events_max_limit_reached)
                val limit = longOrDefault(d_2.r().getLong("FIRESTORE_PUB_TIMETABLE_EVENTS_LIMIT_SYNC_PACKAGE"), 2000L)
                logException(null, IllegalStateException("Tried to publish a timetable with $publicationEventCount events, allowed are $limit only."))
                return false
            }
            // The free cap is compared only after the package cap, so a count above both always
            // gets the package-cap warning, never the More info dialog.
            if (publicationEventCount != null && publicationEventCount
                > longOrDefault(d_2.r().getLong("FIRESTORE_PUB_TIMETABLE_EVENTS_LIMIT_FREE"), 500L) && !hasSyncExtension(false)
            ) {
                val dialog = AppDialog(activity)
                dialog.message(R.string.share_events_free_limit_reached)
                dialog.positiveButton(R.string.more_info, click = MoreInfoAction(activity, 0))
                cancelButton(R.string.cancel, dialog, null, 6, true)
                dialog.cancelOnTouchOutside(true)
                dialog.show()
                val limit = longOrDefault(d_2.r().getLong("FIRESTORE_PUB_TIMETABLE_EVENTS_LIMIT_FREE"), 500L)
                logException(null, IllegalStateException("Tried to publish a timetable with $publicationEventCount events, allowed are $limit only."))
                return false
            }
            // Daily transfer quota
            if (publicationEventCount != null) {
                // The count already in scopeMain plus this publication's events must not exceed
                // the bound from d_2.o(), and a missing counter counts as 0. Example: 150 already
                // counted plus 400 new against a bound of 500 is refused.
                val counter = TypeAdapter.getApp().scopeMain
                if ((counter?.getCountDelta() ?: 0) + publicationEventCount > d_2.o()) {
                    showInfo(activity, R.string.error_too_many_transfers_info)
                    logException(null, IllegalStateException("Reached timetable pub events push limit, allowed are " + d_2.o() + "."))
                    return false
                }
            }
            if (syncEventCount != null) {
                // The sync counterpart uses scopeIo and d_2.p(). pushEvent raises both counters by
                // one per pushed event, so repeated syncs use up the same budget.
                val counter = TypeAdapter.getApp().scopeIo
                if ((counter?.getCountDelta() ?: 0) + syncEventCount > d_2.p()) {
                    showInfo(activity, R.string.error_too_many_transfers_info)
                    logException(null, IllegalStateException("Reached timetable sync events push limit, allowed are " + d_2.p() + "."))
                    return false
                }
            }
            return true
        } else {
            // With no usable user, meaning none at all or an anonymous user where anonymous use is
            // not allowed, this is the only action. AccountActivity starts with request code 2 and
            // the method returns false, so the caller does nothing more for now.
            activity.startActivityForResult(Intent(activity, AccountActivity::class.java), 2)
        }
        return false
    }

    private fun remoteValues() =
        FirebaseRemoteConfig.getInstance()

    fun findTimetable(uid: String?): Timetable? {
        val dao = second as TimetableDaoImpl
        val query = StringArgQuery(4, "SELECT * FROM timetables WHERE uid = ? LIMIT 1", uid)
        return perform(dao.database, true, false, query) as Timetable?
    }

    /**
     * first must be the active config cache and second the defaults cache. Each rollout's
     * parameter value comes from the active configs, then from the defaults, and finally falls
     * back to the empty string. Example: a key found only in the defaults as "blue" yields "blue".
     */
    fun buildRolloutsState(container: ConfigContainer): RolloutsState {
        val rollouts = container.rolloutsMetadata
        val templateVersion = container.templateVersion
        val assignments = HashSet<Any?>()
        var i = 0
        while (i < rollouts.length()) {
            try {
                val rollout = rollouts.getJSONObject(i)
                val rolloutId = rollout.getString("rolloutId")
                val keys = rollout.getJSONArray("affectedParameterKeys")
                // Only the first affected key is used, and any extra keys are just logged.
                if (keys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId, keys
                        )
                    )
                }
                // optString with a default gives "" when the keys array is empty, so such a
                // rollout is recorded with an empty parameter key.
                val parameterKey = keys.optString(0, "")
                val active = (first as ConfigCache).cached()
                var fallback: String? = null
                // getString throws JSONException for a missing key. It is caught here and treated
                // as absent, so the defaults are tried next.
                var value: String? = if (active != null) {
                    try {
                        active.configs.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    null
                }
                // The defaults are consulted only when the active value is missing, never to
                // override a present active value.
                if (value == null) {
                    val defaults = (second as ConfigCache).cached()
                    if (defaults != null) {
                        try {
                            fallback = defaults.configs.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    value = fallback ?: ""
                }
                val builder = RolloutAssignmentBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = value
                builder.templateVersion = templateVersion
                builder.setFlags = builder.setFlags or 1
                assignments.add(builder.build())
                i++
            } catch (e: JSONException) {
                // The try wraps the whole loop body, so one malformed rollout aborts the entire
                // state instead of being skipped.
                throw FirebaseRemoteConfigClientException("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return RolloutsState(assignments)
    }

    /**
     * Sorts by position ascending. highestPosition, buildTimetableChoices and the ranking in
     * preferredTypeFourEvent all depend on this order.
     */
    fun enabledTimetables(): List<Timetable> {
        val dao = second as TimetableDaoImpl
        val query = PlainQuery("SELECT * FROM timetables WHERE enabled = 1 ORDER BY position ASC", 17)
        return perform(dao.database, true, false, query) as List<Timetable>
    }

    /**
     * Includes disabled timetables, in position order. The alias methods below all resolve to this
     * list.
     */
    fun allTimetables(): List<Timetable> {
        val dao = second as TimetableDaoImpl
        val query = PlainQuery("SELECT * FROM timetables ORDER BY position ASC", 16)
        return perform(dao.database, true, false, query) as List<Timetable>
    }

    /**
     * Excludes events marked deleted, but not events of disabled timetables. Publication checks
     * take their event count from this list.
     */
    fun activeEventsOf(timetableUid: String): List<Event> {
        val dao = second as EventDaoImpl
        val query = StringArgQuery(0, "SELECT * FROM events WHERE calendarId = ? AND deleted = 0", timetableUid)
        return perform(dao.database, true, false, query) as List<Event>
    }

    /**
     * Includes deleted events, so setTimetableEnabled also flips timetableDisabled on rows that
     * are already deleted.
     */
    fun eventsOf(timetableUid: String): List<Event> {
        val dao = second as EventDaoImpl
        val query = StringArgQuery(2, "SELECT * FROM events WHERE calendarId = ?", timetableUid)
        return perform(dao.database, true, false, query) as List<Event>
    }

    /**
     * Searches every timetable except disabled ones and skips deleted events.
     */
    fun eventsOfType(type: Int): List<Event> {
        val dao = second as EventDaoImpl
        val query = IntArgQuery("SELECT * FROM events WHERE eventType = ? AND timetableDisabled = 0 AND deleted = 0", type, 1)
        return perform(dao.database, true, false, query) as List<Event>
    }

    /**
     * The timetable uid is asserted non-null before the query is built.
     */
    fun eventsOfTypeIn(type: Int, timetableUid: String?): List<Event> {
        val dao = second as EventDaoImpl
        val query = StringIntArgQuery("SELECT * FROM events WHERE calendarId = ? AND eventType = ? AND deleted = 0", timetableUid!!, type, 1)
        return perform(dao.database, true, false, query) as List<Event>
    }

    /**
     * A LinkedHashMap keeps the position order of enabledTimetables, so callers that iterate the
     * map see the timetables in the same order as the list.
     */
    fun enabledTimetableLabels(): LinkedHashMap<Any?, Any?> {
        val timetables = enabledTimetables()
        val map = LinkedHashMap<Any?, Any?>()
        for (timetable in timetables) {
            map[timetable.uid] = timetable.calendarColor
        }
        return map
    }

    /**
     * Builds the path once using double-checked locking. The unsynchronized check avoids taking
     * the lock after the first call, and the check inside the lock stops two threads from both
     * building it.
     */
    fun installationFile(): File {
        if (first as File? == null) {
            synchronized(this) {
                if (first as File? == null) {
                    val app = second as AppRoot
                    app.checkNotDeleted()
                    val filesDir = app.context.filesDir
                    // Puts persistenceKey into the name, so each value of that key gets its own
                    // installation file in the app's files directory.
                    first = File(filesDir, "PersistedInstallation." + (second as AppRoot).persistenceKey() + ".json")
                }
            }
        }
        return first as File
    }

    /**
     * Without ORDER BY, LIMIT 1 returns one unspecified row if several are marked default.
     * setTimetableEnabled clears the flag when a timetable is disabled.
     */
    fun defaultTimetable(): Timetable? {
        val dao = second as TimetableDaoImpl
        val query = PlainQuery("SELECT * FROM timetables WHERE defaultCalendar = 1 LIMIT 1", 15)
        return perform(dao.database, true, false, query) as Timetable?
    }

    /**
     * Counts only enabled timetables, and an empty list gives 0, so the first timetable placed
     * gets position 1. Positions of disabled timetables are ignored here.
     */
    fun highestPosition(): Int {
        val highest = enabledTimetables().maxByOrNull { it.position }
        return highest?.position ?: 0
    }

    /** The content binding of a screen's binding holder (kinds 23 to 25): [second]. */
    val content: Any?
        get() = second

    /** The root layout of a screen's binding holder. */
    val root: CoordinatorLayout
        get() = rootLayout()

    /**
     * All three branches cast first to CoordinatorLayout, so this works only for holders whose
     * first value is that layout.
     */
    fun rootLayout(): CoordinatorLayout {
        return when (kind) {
            23 -> first as CoordinatorLayout
            24 -> first as CoordinatorLayout
            else -> first as CoordinatorLayout
        }
    }

    /**
     * Returns the type-4 event of [timetableUid]; otherwise, if [rankByOrder] is set, the one whose
     * timetable comes first, preferring visible timetables.
     */
    fun preferredTypeFourEvent(timetableUid: String?, rankByOrder: Boolean, visibleUids: Set<*>?): Event? {
        // Candidates are type-4 events that are neither deleted nor in a disabled timetable, in
        // the order the query returns them.
        val dao = second as EventDaoImpl
        val query = PlainQuery("SELECT * FROM events WHERE eventType = 4 AND timetableDisabled = 0 AND deleted = 0", 1)
        val candidates = perform(dao.database, true, false, query) as List<Event>
        val context = first as Context
        var best: Event? = null
        // uids follows the position order of the enabled timetables, so an event's index in it is
        // its rank.
        val timetables = timetableRepository(context, null).enabledTimetables()
        val uids = ArrayList<String?>()
        for (timetable in timetables) {
            uids.add(timetable.uid)
        }
        var bestRank = Int.MAX_VALUE
        for (event in candidates) {
            // Events without a timetable id are never chosen.
            if (event.calendarId != null) {
                // An exact timetable match returns at once, even when rankByOrder is false, and it
                // beats any ranked candidate.
                if (event.calendarId == timetableUid) {
                    return event
                }
                if (rankByOrder) {
                    val calendarId = event.calendarId!!
                    var rank = uids.indexOf(calendarId)
                    // With visibleUids given, an event counts as visible when its timetable uid is
                    // in that set; otherwise the timetable's own visible flag decides. For rank -1
                    // both lookups find nothing, and the rank is replaced below anyway.
                    val visible = if (visibleUids != null) {
                        visibleUids.contains(uids.getOrNull(rank))
                    } else {
                        val timetable = timetables.getOrNull(rank)
                        timetable != null && timetable.visible
                    }
                    // Unknown timetables rank 2147483646, just under the starting bestRank, so
                    // they win only when nothing else qualifies. Hidden timetables move back by
                    // 1000. Example: with enabled [A, B] and A hidden, an A event ranks 1000 and a
                    // B event ranks 1, so the B event wins.
                    if (rank == -1) {
                        rank = 2147483646
                    } else if (!visible) {
                        rank += 1000
                    }
                    // The comparison is strict, so of two events with equal rank the one the query
                    // returned first is kept.
                    if (rank < bestRank) {
                        best = event
                        bestRank = rank
                    }
                }
            }
        }
        return best
    }

    /**
     * Without a user, the callback receives Unit rather than a result, so callbacks must handle
     * both cases.
     */
    fun loadPublishedTimetables(callback: (Any?) -> Unit) {
        val user = FirebaseAuth.getInstance().f
        if (user == null) {
            showToast(R.string.error_not_logged_in)
            callback(Unit)
            return
        }
        val firestore = FirebaseFirestore.b()
        firestore.i.z()
        // Filters on the owner field, which createRemoteTimetable fills with the user's uid. Only
        // this user's publications come back.
        firestore.collection("published_timetables").whereEqualTo("owner", user.uid).get()
            .addOnCompleteListener(PublishedListListener(this, user, callback, 5))
    }

    /** Runs [step] unless all [tables] exist already; fails if only some of them exist. */
    fun migrateIfMissing(tables: Array<String>, step: SchemaStep) {
        // The first table decides the expected state, and any later table that differs throws with
        // both names. Example: for [a, b, c] with a present and b absent, the message ends "a
        // exists and b does not".
        val joined = "[" + TextUtils.join(", ", tables) + "]"
        var exists = false
        for (i in tables.indices) {
            val table = tables[i]
            val tableFound = tableExists(table)
            if (i == 0) {
                exists = tableFound
            } else if (tableFound != exists) {
                val prefix = "Expected all of $joined to either exist or not, but "
                val message = if (exists) {
                    prefix + tables[0] + " exists and " + table + " does not"
                } else {
                    prefix + tables[0] + " does not exist and " + table + " does"
                }
                throw IllegalStateException(message)
            }
        }
        // An empty array never sets exists, so step runs without any table being checked.
        if (!exists) {
            step.run()
        } else {
            logDebug(1, "SQLiteSchema", "Skipping migration because all of $joined already exist")
        }
    }

    /** Decrypts the fetched event documents into [timetable] and downloads their missing attachments. */
    fun importRemoteEvents(context: Context, timetable: Timetable, snapshots: ArrayList<*>, password: String?, keepLocalState: Boolean): Boolean {
        // The codec must match the one pushEvent serialized with, so both sides read the same
        // Event field names.
        val events = ArrayList<Event>()
        val codec = Gson(
            // The public constructor gives the same codec: Excluder.DEFAULT, FieldNamingPolicy.IDENTITY,
            // no type adapters, ToNumberPolicy.DOUBLE for objects and LAZILY_PARSED_NUMBER for numbers.

        )
        // Starts at -1, meaning no usable document; only then is the sync timestamp left
        // untouched.
        var latest = -1L
        var imported = false
        // The list must hold DocumentSnapshot objects; any other element fails the cast and aborts
        // the import.
        for (item in snapshots) {
            val snapshot = item as DocSnapshot
            // A server time not yet set on the server reads as null.
            // A field of another type than expected fails the read with an exception.
            // Fields are read through the snapshot.
            // Each document carries "t" (the write time) and "d" (the encrypted event JSON), as
            // written by pushEvent.
            // "t" is read as a Timestamp, "d" as a String.
            val rawTime: Any? = if (snapshot.contains("t")) {
                snapshot.get("t")
            } else {
                null
            }
            // Converts to milliseconds. Example: 12 seconds and 345000000 nanoseconds give 12000 +
            // 345 = 12345 ms.
            val timestamp: Long? = if (rawTime != null) {
                val rawTimeAgain: Any? = if (snapshot.contains("t")) {
                    snapshot.get("t")
                } else {
                    null
                }
                val time = snapshot.getTimestamp("t")
                val date = if (time != null) Date(time.seconds * 1000 + time.nanoseconds / 1000000) else null
                date?.time
            } else {
                null
            }
            val rawData: Any? = if (snapshot.contains("d")) {
                snapshot.get("d")
            } else {
                null
            }
            val data: String? = if (rawData != null) {
                val rawDataAgain: Any? = if (snapshot.contains("d")) {
                    snapshot.get("d")
                } else {
                    null
                }
                snapshot.getString("d")
            } else {
                null
            }
            // Skips documents with missing or blank data, or with a missing or negative time.
            // Skipped documents do not move latest.
            if (data != null && !data.isBlank() && timestamp != null && timestamp >= 0L) {
                // latest advances before decryption, so a document that fails to decrypt or parse
                // still moves the saved sync point past it.
                latest = Math.max(latest, timestamp)
                val json: String = try {
                    decryptText(password, data)
                } catch (e: Exception) {
                    logException(null, e)
                    // Only this document is skipped. With a wrong password every document is
                    // logged and dropped, and the method returns false.
                    continue
                }
                val event: Event? = try {
                    codec.fromJson(json, Event::class.java)
                } catch (e: JsonSyntaxException) {
                    logException(null, e)
                    null
                }
                if (event != null) {
                    // Every imported event is moved to the local timetable's uid, whatever
                    // calendarId it carried remotely.
                    event.calendarId = timetable.uid
                    events.add(event)
                    imported = true
                }
            }
        }
        if (latest >= 0L) {
            // Saves one past the newest write time. Example: latest 12345 is stored as 12346.
            saveLastSyncTimestamp(context, timetable, latest + 1L, false)
        }
        // Stores only events that are newer than the local rows. keepLocalState keeps the local
        // exercise and grade fields on replaced rows.
        eventRepository(context).upsertNewer(events, keepLocalState)
        // Scans every decoded event of types 1, 2 or 3, including events that upsertNewer did not
        // store.
        val withAttachments = events.filter { it.eventType == 3 || it.eventType == 1 || it.eventType == 2 }
        for (event in withAttachments) {
            downloadMissingAttachments(timetable, picturesOf(event), AttachmentType.PICTURE)
            downloadMissingAttachments(timetable, recordingsOf(event), AttachmentType.RECORDING)
        }
        return imported
    }

    /**
     * The row is written and the caches are cleared before the push. calendarId must be set, or
     * markTimetableChanged throws after the event has already been pushed.
     */
    fun saveEvent(event: Event): Long {
        prepareEvent(event)
        // Returns the row id from the insert, which findEvent and deleteEventsById later look up
        // by eventRowId.
        val rowId = (second as EventDaoImpl).insertAndGetId(event)
        TypeAdapter.clearEvents(false)
        // A fresh kind-29 pusher per call builds its own Gson lazily when it first serializes.
        TimetableSyncManager(29).pushEvent(first as Context, event)
        markTimetableChanged(event.calendarId!!)
        return rowId
    }

    /** Saves events (event store) or timetables (timetable store, positioning new ones at the end if [flag] is set). */
    fun saveAll(list: List<*>, flag: Boolean) {
        // Only kind 21 treats the list as events. Every other kind treats it as timetables and
        // needs second to be a TimetableDaoImpl.
        when (kind) {
            21 -> {
                val dao = second as EventDaoImpl
                // Upserts the whole list in one call, so one batch is written instead of one call
                // per event.
                perform(dao.database, false, true, EventBatchUpsert(dao, list, 0))
                TypeAdapter.clearEvents(flag)
                if (list.isNotEmpty()) {
                    markTimetableChanged((list[0] as Event).calendarId!!)
                }
                // flag true saves without pushing to Firestore. setTimetableEnabled passes false,
                // so each event's changed flag is pushed.
                if (!flag) {
                    val pusher = TimetableSyncManager(29)
                    val context = first as Context
                    for (event in list) {
                        pusher.pushEvent(context, event as Event)
                    }
                }
            }
            else -> {
                // New timetables (position 0) get slots after the highest enabled position, offset
                // by their list index. Example: with highest 3, the list [new, existing, new]
                // gives positions 4 and 6, and 5 goes unused.
                if (flag) {
                    val highest = highestPosition()
                    list.forEachIndexed { index, item ->
                        val timetable = item as Timetable
                        if (timetable.position == 0) {
                            timetable.position = highest + 1 + index
                        }
                    }
                }
                val dao = second as TimetableDaoImpl
                perform(dao.database, false, true, TimetableBatchUpsert(dao, list, 0))
            }
        }
    }

    /**
     * Position 0 means not yet placed, so the timetable is appended after the highest enabled
     * position before it is written.
     */
    fun saveTimetable(timetable: Timetable) {
        if (timetable.position == 0) {
            timetable.position = highestPosition() + 1
        }
        val dao = second as TimetableDaoImpl
        perform(dao.database, false, true, UpsertTask(13, dao, arrayOf(timetable)))
    }

    /** Stores the events that are newer than the local ones; returns whether any was stored. */
    fun upsertNewer(events: ArrayList<*>, keepAttachmentState: Boolean): Boolean {
        // Set once any event is stored. It decides both the return value and the final cache
        // clear.
        var changed = false
        for (item in events) {
            val event = item as Event
            var stored = true
            val local = findEventByUid(event.uid2445!!, event.calendarId!!)
            // A local row with an equal or newer lastModified wins. Example: local 200 against
            // incoming 200 keeps the local row, while incoming 201 replaces it.
            if (local != null && local.lastModified >= event.lastModified) {
                stored = false
            } else {
                // Keeps the device's exercise and grade state on a replaced row, because published
                // copies arrive with those fields cleared.
                if (keepAttachmentState && local != null) {
                    event.attachmentExerciseDone = local.attachmentExerciseDone
                    event.attachmentSchoolGrade = local.attachmentSchoolGrade
                }
                prepareEvent(event)
                (second as EventDaoImpl).insertAndGetId(event)
                markTimetableChanged(event.calendarId!!)
                TypeAdapter.clearEvents(false)
            }
            changed = changed or stored
        }
        // The per-event clears pass false. A single clear with true follows only when something
        // was stored.
        if (changed) {
            TypeAdapter.clearEvents(true)
        }
        return changed
    }

    /**
     * Writes to a temp file first and then renames it over the installation file, so a reader
     * never sees a half-written file. JSON and I/O errors are swallowed, and a failed write leaves
     * any earlier file in place.
     */
    fun writeInstallation(entry: PersistedInstallationEntry) {
        try {
            val json = JSONObject()
            json.put("Fid", entry.firebaseInstallationId)
            // Stores the enum's ordinal, which readInstallation maps back by index. Reordering
            // RegistrationStatus would change the meaning of files already stored.
            json.put("Status", entry.registrationStatus.ordinal)
            json.put("AuthToken", entry.authToken)
            json.put("RefreshToken", entry.refreshToken)
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", entry.expiresInSecs)
            json.put("FisError", entry.fisError)
            val app = second as AppRoot
            app.checkNotDeleted()
            // Creates the temp file in the same directory as the target, so the rename below stays
            // within one file system.
            val file = File.createTempFile("PersistedInstallation", "tmp", app.context.filesDir)
            val stream = FileOutputStream(file)
            stream.write(json.toString().toByteArray(charset("UTF-8")))
            stream.close()
            // A failed rename throws here and is swallowed by the IOException catch.
            if (!file.renameTo(installationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    fun startSync(
        activity: Activity, timetable: Timetable, user: SignedInUser, password: String,
        toggleLoadingCallback: (Boolean) -> Unit, timetableModifiedCallback: (Timetable) -> Unit
    ) {
        // Turns loading on first. Both branches below end in completeSyncSetup, which turns it off
        // again.
        toggleLoadingCallback(true)
        // For a file-published timetable, the existing syncCalendarId is reused, so no new
        // Firestore document is created. Otherwise createRemoteTimetable creates one and
        // PublicationCreated continues.
        if (timetable.pubAsFile) {
            val documentId = timetable.syncCalendarId!!
            completeSyncSetup(activity, true, timetable, user, password, documentId, toggleLoadingCallback, timetableModifiedCallback)
        } else {
            createRemoteTimetable(
                activity, timetable, user, password, null, false, null,
                PublicationCreated(toggleLoadingCallback, this, activity, timetable, user, password, timetableModifiedCallback)
            )
        }
    }

    /**
     * Requires setIndexManager first. Each key leaves the cache and is reported as a no-document
     * with Version.NONE, so the indexer gets every removal in one call.
     */
    override fun removeAll(keys: ArrayList<*>) {
        hardAssert("setIndexManager() not called", second as DocumentIndexer? != null)
        var removed: SortedKeyMap = EmptyMaps.DOCUMENTS
        for (item in keys) {
            val key = item as DocKey
            first = (first as SortedKeyMap).remove(key)
            // Keys that were not in the cache are still reported as removed.
            removed = removed.insert(key, MutableDoc.noDocument(key, Version.NONE))
        }
        (second as DocumentIndexer).onDocumentsRemoved(removed)
    }

    fun showPublicationOptions(
        activity: Activity, timetable: Timetable, name: String?, password: String?,
        toggleLoadingCallback: (Boolean) -> Unit, timetableModifiedCallback: (Timetable) -> Unit
    ) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_publication_options, null)
        // The Ref holders let the checkbox listeners and the confirm action share flags that can
        // change. autoPublication starts true and eventsOnly starts false.
        val autoPublication = Ref.BooleanRef()
        autoPublication.element = true
        val eventsOnly = Ref.BooleanRef()
        // For a synced timetable both boxes are locked, so the confirm action always receives
        // autoPublication true and eventsOnly false.
        if (timetable.syncWithFirebase) {
            view.findViewById<CheckBox>(R.id.cb_auto_publication).isEnabled = false
            view.findViewById<CheckBox>(R.id.cb_events_only).isEnabled = false
        } else {
            view.findViewById<CheckBox>(R.id.cb_auto_publication).setOnCheckedChangeListener(CheckedFlagListener(autoPublication, 0))
            view.findViewById<CheckBox>(R.id.cb_events_only).setOnCheckedChangeListener(CheckedFlagListener(eventsOnly, 1))
        }
        val dialog = AppDialog(activity)
        dialog.customView(view = view, scrollable = false)
        // PublishOptionsConfirm reads the Ref values when it is clicked, so the box states at that
        // moment are what count.
        dialog.positiveButton(
            R.string.publish_timetable,
            click = PublishOptionsConfirm(
                this, activity, timetable, name, password, autoPublication, eventsOnly, toggleLoadingCallback,
                timetableModifiedCallback
            )
        )
        cancelButton(R.string.cancel, dialog, null, 6, false)
        dialog.cancelOnTouchOutside(false)
        dialog.show()
    }

    fun publishTimetable(
        context: Activity, timetable: Timetable, confirmed: Boolean, name: String?,
        toggleLoadingCallback: (Boolean) -> Unit, timetableModifiedCallback: (Timetable) -> Unit
    ) {
        val user = FirebaseAuth.getInstance().f
        // A confirmed call with no user turns loading on and resumes through SyncActionListener
        // once a user exists. An unconfirmed call falls through, and checkSyncAllowed then opens
        // the account screen.
        if (confirmed && user == null) {
            toggleLoadingCallback(true)
            runWhenUserReady(SyncActionListener(this, context, timetable, toggleLoadingCallback, timetableModifiedCallback, 2))
            return
        }
        // Anonymous users pass only while PREF_ACCOUNT_EXISTING is false. The count of active
        // events feeds the publication caps.
        if (checkSyncAllowed(
                context, false, false,
                !context.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(context), 0).getBoolean("PREF_ACCOUNT_EXISTING", false),
                publicationEventCount = eventRepository(context).activeEventsOf(timetable.uid).size, publish = true
            )
        ) {
            val dialog = AppDialog(context)
            dialog.message(R.string.enter_publication_name_and_password)
            // inputType 1 is plain text. The entered name goes to PublicationNameInput together
            // with both callbacks.
            input(dialog, inputType = 1, maxLength = null, defaults = 0x40,
                hintRes = R.string.timetable_name, prefill = name,
                callback = PublicationNameInput(this, context, timetable, toggleLoadingCallback, timetableModifiedCallback)
            )
            dialog.positiveButton(R.string.continu)
            dialog.negativeButton(R.string.cancel)
            dialog.cancelable(true)
            dialog.cancelOnTouchOutside(false)
            dialog.show()
        }
    }

    fun showSyncPublishDialog(
        context: Activity, importExportHelper: ImportExportHelper, timetable: Timetable, confirmed: Boolean,
        toggleLoadingCallback: (Boolean) -> Unit, timetableModifiedCallback: (Timetable) -> Unit
    ) {
        val user = FirebaseAuth.getInstance().f
        if (confirmed && user == null) {
            toggleLoadingCallback(true)
            // As in publishTimetable, loading is turned on before waiting, and DeferredSyncPublish
            // resumes the flow when a user exists.
            runWhenUserReady(DeferredSyncPublish(this, context, importExportHelper, timetable, toggleLoadingCallback, timetableModifiedCallback)::invoke)
            return
        }
        // Unlike publishTimetable, a missing user on an unconfirmed call is reported as an
        // authentication error here.
        if (user == null) {
            showToast(R.string.error_authentication_failed)
            toggleLoadingCallback(false)
            return
        }
        // The sync flag runs the sync version, switch and extension checks. The event count,
        // passed as publicationEventCount, also applies the publication caps and the scopeMain
        // quota.
        if (checkSyncAllowed(
                context, false, true, false,
                publicationEventCount = eventRepository(context).activeEventsOf(timetable.uid).size
            )
        ) {
            // Starts true to match the checkbox default below. CheckedFlagToggle updates it and
            // SyncPublishConfirm reads it.
            val updateAutomatically = Ref.BooleanRef()
            updateAutomatically.element = true
            val dialog = AppDialog(context)
            dialog.positiveButton(
                R.string.publish_timetable,
                click = SyncPublishConfirm(
                    this, context, user, importExportHelper, timetable, updateAutomatically, toggleLoadingCallback,
                    timetableModifiedCallback
                )
            )
            cancelButton(R.string.cancel, dialog, null, 6, true)
            dialog.cancelOnTouchOutside(false)
            dialog.checkBoxPrompt(R.string.publish_timetable_updates_automatically, isCheckedDefault = true, onToggle = CheckedFlagToggle(updateAutomatically, 0))
            dialog.show()
        }
    }

    /** Uploads [event] to the synced and/or published copy of its timetable, respecting the remote limits. */
    fun pushEvent(context: Context, event: Event?) {
        // A null event is ignored, so callers may pass a lookup result directly.
        if (event == null) {
            return
        }
        val timetable = timetableRepository(context, null).findTimetable(event.calendarId) ?: return
        // Publication applies only to file-published timetables, and when pubFileEventsOnly is
        // set, only to type-0 events. Example: a type-3 event in an events-only publication is
        // pushed only if sync is on.
        val publish = timetable.pubAsFile && (!timetable.pubFileEventsOnly || event.eventType == 0)
        val syncEnabled = timetable.syncWithFirebase
        if (!publish && !syncEnabled) {
            return
        }
        // A blocked sync stores the first reason it finds: 8 without the extension, 14 when
        // d_2.n() holds, 15 when the remote switch is off, 16 over the push bound. The early
        // return also skips this event's publication push.
        if (syncEnabled) {
            val allowed = hasSyncExtension(false) && !d_2.n() && !d_2.r().getBoolean("FIRESTORE_SYNC_DISABLED") &&
                (TypeAdapter.getApp().scopeIo?.getCountDelta() ?: 0) <= d_2.p()
            if (!allowed) {
                timetable.syncLastTimestamp = System.currentTimeMillis()
                val error: Int = if (!hasSyncExtension(false)) {
                    8
                } else if (d_2.n()) {
                    14
                } else if (d_2.r().getBoolean("FIRESTORE_SYNC_DISABLED")) {
                    15
                } else {
                    logException(null, IllegalStateException("Reached sync events push limit, allowed are " + d_2.p() + "."))
                    16
                }
                timetable.syncLastResultCode = error
                timetableRepository(context, null).saveTimetable(timetable)
                return
            }
        }
        // Runs whenever pubAsFile is set, even if publish is false because of pubFileEventsOnly. A
        // blocked publication then also stops the sync push for this event.
        if (timetable.pubAsFile) {
            val allowed = appVersionCode() >= d_2.r().getLong("FIRESTORE_PUB_MIN_APP_VERSION") &&
                !d_2.r().getBoolean("FIRESTORE_PUB_DISABLED") &&
                (TypeAdapter.getApp().scopeMain?.getCountDelta() ?: 0) <= d_2.o()
            if (!allowed) {
                timetable.pubFileUpdateTimestamp = System.currentTimeMillis()
                // Codes for publication: 14 when the app is below the minimum version, 15 when the
                // remote switch is off, 16 when over the bound. They are stored with the time in
                // the pubFile fields.
                val error: Int = if (appVersionCode() < d_2.r().getLong("FIRESTORE_PUB_MIN_APP_VERSION")) {
                    14
                } else if (d_2.r().getBoolean("FIRESTORE_PUB_DISABLED")) {
                    15
                } else {
                    logException(null, IllegalStateException("Reached pub events push limit, allowed are " + d_2.o() + "."))
                    16
                }
                timetable.pubFileLastResultCode = error
                timetableRepository(context, null).saveTimetable(timetable)
                return
            }
        }
        try {
            val map = HashMap<String, Any?>()
            map["t"] = FieldValue.serverTimestamp()
            // One call writes to exactly one target. When publish is true the event goes only to
            // the publication, with its password. Otherwise it goes to the sync copy.
            if (publish) {
                // Published copies never carry personal attachment state
                event.attachmentExerciseDone = null
                event.attachmentSchoolGrade = null
            }
            // second must be the Lazy set up for kind 29. Its Gson is created on first use and
            // reused by this instance.
            val json = ((second as Lazy<*>).value as Gson).toJson(event)
            val password = if (publish) timetable.pubFirestoreEventsPassword else timetable.syncFirestoreEventsPassword
            // The chosen target's password must be set. A null password throws, the catch below
            // logs it, and nothing is sent.
            map["d"] = encryptText(password!!, json!!)
            val documentId = if (publish) timetable.pubFilePublicationName else timetable.syncCalendarId
            // Adds one push to the matching counter, creating it on first use with id 0 for
            // publications and 1 for sync. These are the counters the quota checks read.
            if (publish) {
                val app = TypeAdapter.getApp()
                if (app.scopeMain == null) {
                    app.scopeMain = PushCounter(0, emptyList<Any>())
                }
                app.scopeMain!!.addCount(1)
                app.scheduleDelayedAction()
            } else {
                val app = TypeAdapter.getApp()
                if (app.scopeIo == null) {
                    app.scopeIo = PushCounter(1, emptyList<Any>())
                }
                app.scopeIo!!.addCount(1)
                app.scheduleDelayedAction()
            }
            val firestore = FirebaseFirestore.b()
            firestore.i.z()
            // The document path is published_timetables/<publication name>/events/<uid2445> or
            // synced_timetables/<syncCalendarId>/events/<uid2445>. The event uid is the document
            // id, so a later push of the same event overwrites it.
            val parent = firestore.collection(if (publish) "published_timetables" else "synced_timetables")
                .document(documentId!!)
            val events = parent.collection("events")
            // EventPushResult is told whether sync is on, along with the timetable and the event,
            // to handle the write outcome.
            events.document(event.uid2445!!).set(map)
                .addOnCompleteListener(EventPushResult(context, timetable, syncEnabled, this, event))
        } catch (e: Exception) {
            logException(null, e)
        }
    }

    /**
     * Reads the file written by writeInstallation, in 16384-byte chunks, into a JSONObject.
     */
    fun readInstallation(): PersistedInstallationEntry {
        val stream = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        // A missing or unreadable file and malformed JSON both give an empty object, so every
        // field takes its default below.
        val json: JSONObject = try {
            FileInputStream(installationFile()).use { input ->
                var read = input.read(buffer, 0, 16384)
                while (read >= 0) {
                    stream.write(buffer, 0, read)
                    read = input.read(buffer, 0, 16384)
                }
                JSONObject(stream.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val status = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreation = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresIn = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        val builder = PersistedInstallationEntry.builder()
        // The first three setters supply builder defaults that the later calls overwrite.
        builder.setTokenCreationEpochInSecs(0L)
        builder.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION)
        builder.setExpiresInSecs(0L)
        builder.setFirebaseInstallationId(fid)
        // The stored ordinal indexes the enum directly. A missing status reads as 0, while an
        // ordinal outside the enum, such as 99, throws.
        builder.setRegistrationStatus(RegistrationStatus.values()[status])
        builder.setAuthToken(authToken)
        builder.setRefreshToken(refreshToken)
        builder.setTokenCreationEpochInSecs(tokenCreation)
        builder.setExpiresInSecs(expiresIn)
        builder.setFisError(fisError)
        return builder.build()
    }

    /**
     * Starts the by-key set at KeyReference(0, key). The key is present only if the first entry at
     * or after that point has the same key.
     */
    fun containsKey(key: DocKey): Boolean {
        val iterator = (first as SortedKeySet).iteratorFrom(KeyReference(0, key))
        if (!iterator.hasNext()) {
            return false
        }
        return (iterator.next() as KeyReference).key == key
    }

    /**
     * Walks the by-target set from (id, empty key) and stops at the first reference to another
     * target, relying on BY_TARGET grouping references by target id.
     */
    fun referencesForId(id: Int): SortedKeySet {
        val start = KeyReference(id, DocKey.empty())
        val iterator = (second as SortedKeySet).iteratorFrom(start)
        var keys = DocKey.EMPTY_KEY_SET
        while (iterator.hasNext()) {
            val reference = iterator.next() as KeyReference
            if (reference.targetId != id) {
                break
            }
            keys = keys.insert(reference.key)
        }
        return keys
    }

    override fun getDocumentsMatchingQuery(query: DocumentQuery, offset: ReadOffset, keys: Set<*>, context: QueryContext?): HashMap<Any?, Any?> {
        val result = HashMap<Any?, Any?>()
        // Appending an empty segment makes a starting key at the query path itself, so iteration
        // begins with the first document under it.
        val prefix = query.path.appendSegment("") as DocPath
        val iterator = (first as SortedKeyMap).iteratorFrom(DocKey(prefix))
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            val document = entry.value as Document
            val key = entry.key as DocKey
            val path: BasePath = query.path
            // The map is sorted by key, so the first key outside the path ends the scan.
            if (!path.isPrefixOf(key.path)) {
                break
            }
            // Skips documents in nested subcollections and documents not newer than offset.
            // Example: for the query path rooms, rooms/a is kept and rooms/a/msgs/b is skipped.
            if (key.path.segments.size > path.segments.size + 1 || ReadOffset.fromDocument(document).compareWith(offset) <= 0) {
                continue
            }
            val mutable = document as MutableDoc
            val documentKey = mutable.key
            // Documents whose keys are in keys are returned even if the query does not match them.
            if (!keys.contains(documentKey) && !query.matches(document)) {
                continue
            }
            // Returns copies, so callers cannot change the cached documents.
            result[documentKey] = mutable.mutableCopy()
        }
        return result
    }

    /**
     * Releases the lock before closing its channel. Errors are only logged, so callers are not
     * told if the release failed.
     */
    fun releaseLock() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /** Converts a stored document value into its public object form. */
    fun convertValue(value: ProtoValue): Any? {
        var i = 0
        // typeOrder sorts the value into a bucket. Within bucket 2, valueTypeCase 3 returns the
        // integer and any other case returns the double.
        when (typeOrder(value)) {
            0 -> return null
            1 -> return value.booleanValue()
            2 -> return if (sameType(value.valueTypeCase(), 3)) value.integerValue() else value.doubleValue()
            3 -> {
                val timestamp = value.timestampValue()
                val seconds = timestamp.z()
                val nanos = timestamp.y()
                return TimePoint(nanos, seconds)
            }
            // Bucket 4 depends on the ordinal of second's TimestampBehavior. Ordinal 1 gives the
            // local write time, 2 gives the converted previous value (null if there is none), and
            // any other gives null.
            4 -> {
                var result: Any? = null
                val ordinal = (second as TimestampBehavior).ordinal
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        val previous = previousValue(value)
                        if (previous != null) {
                            result = convertValue(previous)
                        }
                    }
                } else {
                    val timestamp = localWriteTime(value)
                    val seconds = timestamp.z()
                    val nanos = timestamp.y()
                    result = TimePoint(nanos, seconds)
                }
                return result
            }
            5 -> return value.stringValue()
            6 -> {
                val bytes = value.bytesValue()
                requireNonNull(bytes, "Provided ByteString must not be null.")
                return BlobValue(bytes)
            }
            7 -> {
                // Expects a full resource name with more than three segments and "projects" and
                // "databases" in slots 0 and 2. Example: projects/p/databases/d/documents/rooms/a
                // gives project p and database d.
                val path = DocPath.parse(value.referenceValue())
                hardAssert(
                    "Tried to parse an invalid resource name: %s",
                    path.segments.size > 3 && path.segment(0) == "projects" && path.segment(2) == "databases", path
                )
                val projectId = path.segment(1)
                val databaseId = path.segment(3)
                val database = DatabaseRef(projectId, databaseId)
                val key = DocKey.fromName(value.referenceValue())
                val current = (first as FirebaseFirestore).c
                // A reference into another database is only logged, then resolved against first's
                // FirebaseFirestore as if it pointed into the current database.
                if (database != current) {
                    val args = arrayOfNulls<Any>(5)
                    val currentProject = current.projectId
                    args[0] = key.path
                    args[1] = projectId
                    args[2] = databaseId
                    args[3] = currentProject
                    args[4] = current.databaseId
                    logDebug(
                        2, "DocumentSnapshot",
                        "Document %s contains a document reference within a different database (%s/%s) which is not supported. It will be treated as a reference in the current database (%s/%s) instead.",
                        *args
                    )
                }
                val firestore = first as FirebaseFirestore
                return DocRef(key, firestore)
            }
            8 -> {
                val latitude = value.geoPointValue().latitude()
                val longitude = value.geoPointValue().longitude()
                return GeoCoordinate(latitude, longitude)
            }
            // Converts each element recursively, so nested arrays and maps come back as lists and
            // HashMaps.
            9 -> {
                val array = value.arrayValue()
                val list = ArrayList<Any?>(array.count())
                for (element in array.values()) {
                    list.add(convertValue(element as ProtoValue))
                }
                return list
            }
            // Bucket 10 reads the doubles from the array stored under the map's "value" field.
            10 -> {
                val list = (value.mapValue().fields()["value"] as ProtoValue).arrayValue().values()
                val doubles = DoubleArray(list.size)
                while (i < list.size) {
                    doubles[i] = (list[i] as ProtoValue).doubleValue()
                    i++
                }
                return VectorValue(doubles)
            }
            11 -> {
                val fields = value.mapValue().fields()
                val map = HashMap<String, Any?>()
                for (entry in fields.entries) {
                    map[entry.key as String] = convertValue(entry.value as ProtoValue)
                }
                return map
            }
            else -> {
                fail("Unknown value type: " + valueTypeName(value.valueTypeCase()))
                throw NullPointerException()
            }
        }
    }

    /**
     * Does the same walk as referencesForId, and also deletes each visited reference from both
     * sets. The iterator stays on the by-target set as it was before the loop.
     */
    fun removeReferencesForId(id: Int): SortedKeySet {
        val start = KeyReference(id, DocKey.empty())
        val iterator = (second as SortedKeySet).iteratorFrom(start)
        var keys = DocKey.EMPTY_KEY_SET
        while (iterator.hasNext()) {
            val reference = iterator.next() as KeyReference
            if (reference.targetId != id) {
                break
            }
            keys = keys.insert(reference.key)
            // Both sets must lose the same references, or containsKey would keep reporting keys
            // that no target holds.
            first = (first as SortedKeySet).remove(reference)
            second = (second as SortedKeySet).remove(reference)
        }
        return keys
    }

    /**
     * Creates an empty marker file in the store's directory. If it already exists, createNewFile
     * returns false and nothing changes.
     */
    fun createMarker() {
        try {
            val store = second as FileStore
            val name = first as String
            File(store.dir as File, name).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + first as String, e)
        }
    }

    fun deleteRemoteTimetable(context: Context, timetable: RemoteTimetable, messageRes: Int?, successCallback: (Boolean) -> Unit) {
        val reference: DocRef
        // Publications live in published_timetables and sync copies in synced_timetables, under
        // the id they were created with.
        if (timetable.isPublication()) {
            val id = timetable.id
            val firestore = FirebaseFirestore.b()
            firestore.i.z()
            reference = firestore.collection("published_timetables").document(id)
        } else {
            val id = timetable.id
            val firestore = FirebaseFirestore.b()
            firestore.i.z()
            reference = firestore.collection("synced_timetables").document(id)
        }
        // The us-central1 client is cached in the registry's instances map under the registry's
        // lock, so concurrent callers share a single client.
        val registry = AppRoot.instance().component(FunctionsRegistry::class.java) as FunctionsRegistry?
        requireComponent(registry, "Functions component does not exist.")
        var functions: FunctionsClient?
        synchronized(registry!!) {
            functions = registry.instances["us-central1"] as FunctionsClient?
            if (functions == null) {
                functions = registry.factory.create()
                registry.instances["us-central1"] = functions
            }
        }
        val client = functions!!
        val options = CallOptions()
        val path = reference.path
        // The deleteTimetable callable function receives only the document's path and deletes it
        // on the server. No client-side delete is issued.
        val data = mapOf("path" to path)
        val installed = FunctionsClient.providerInstalled.task
        val executor = client.executor
        val call = installed.continueWithTask(executor, ContextContinuation(client, options, 1))
            .continueWithTask(executor, CallableContinuation(client, "deleteTimetable", data, options, 5))
        // TaskResultHandler gets the message resource and the success callback, which it uses for
        // the outcome.
        call.addOnCompleteListener(TaskResultHandler(timetable, this, context, messageRes, successCallback))
    }

    override fun getAll(collectionGroup: String, offset: ReadOffset, limit: Int): Map<Any?, Any?> {
        throw UnsupportedOperationException("getAll(String, IndexOffset, int) is not supported.")
    }

    fun revokePublication(context: Context, timetable: Timetable?, publicationId: String?, retryWhenSignedOut: Boolean, successCallback: (Boolean) -> Unit) {
        val user = FirebaseAuth.getInstance().f
        // Checks for a connection first, so an offline device reports false at once and never
        // waits for a sign-in.
        if (!isOnline()) {
            showLongToast(R.string.no_internet_connection)
            successCallback(false)
            return
        }
        if (user == null) {
            // With retryWhenSignedOut set, the same revoke is retried through SyncActionListener
            // once a user exists.
            if (retryWhenSignedOut) {
                runWhenUserReady(SyncActionListener(this, context, timetable, publicationId, successCallback))
            } else {
                showToast(R.string.error_authentication_failed)
                successCallback(false)
            }
            return
        }
        // An anonymous account may only change its own publications
        if (timetable != null && user.uid != timetable.firebaseUserId && user.isAnonymous()) {
            showToast(R.string.error_not_logged_in)
            successCallback(false)
            return
        }
        // The id is checked only after the user checks, so a null id with no user still goes
        // through the sign-in path first.
        if (publicationId == null) {
            showToast(R.string.error_occurred)
            successCallback(false)
            return
        }
        // Builds the remote entry from the id alone and passes publication_revoked as the message
        // for the result handler.
        deleteRemoteTimetable(context, RemoteTimetable(publicationId, "", publicationId), R.string.publication_revoked, successCallback)
    }

    /**
     * Returns a copy, or an invalid document when the key is missing, so the result is never null.
     */
    override fun get(key: DocKey): MutableDoc {
        val document = (first as SortedKeyMap).get(key) as Document?
        return if (document != null) (document as MutableDoc).mutableCopy() else MutableDoc.invalidDocument(key)
    }

    /** Upgrades the local cache schema from [fromVersion] to version 17. */
    fun runMigrations(fromVersion: Int) {
        // Upgrades step by step. Each block runs for any older version, so a database at version 5
        // runs every step from 5 through 16.
        val start = System.currentTimeMillis()
        val db = first as SQLiteDatabase
        // Version 0 creates the mutation, target and remote document tables. migrateIfMissing
        // skips groups that already exist.
        if (fromVersion < 1) {
            migrateIfMissing(arrayOf("mutation_queues", "mutations", "document_mutations"), SchemaStep(this, 7))
            migrateIfMissing(arrayOf("targets", "target_globals", "target_documents"), SchemaStep(this, 0))
            migrateIfMissing(arrayOf("remote_documents"), SchemaStep(this, 4))
        }
        // Versions 1 and 2 drop and rebuild the target tables. Version 0 skips this because the
        // tables were just created above.
        if (fromVersion < 3 && fromVersion != 0) {
            if (tableExists("targets")) {
                db.execSQL("DROP TABLE targets")
            }
            if (tableExists("target_globals")) {
                db.execSQL("DROP TABLE target_globals")
            }
            if (tableExists("target_documents")) {
                db.execSQL("DROP TABLE target_documents")
            }
            migrateIfMissing(arrayOf("targets", "target_globals", "target_documents"), SchemaStep(this, 0))
        }
        var highestSequence: Long? = null
        // A count other than one inserts a zeroed globals row. target_count is then added if
        // missing and set to the number of targets.
        if (fromVersion < 4) {
            if (DatabaseUtils.queryNumEntries(db, "target_globals") != 1L) {
                db.execSQL(
                    "INSERT INTO target_globals (highest_target_id, highest_listen_sequence_number, last_remote_snapshot_version_seconds, last_remote_snapshot_version_nanos) VALUES (?, ?, ?, ?)",
                    arrayOf("0", "0", "0", "0")
                )
            }
            if (!hasColumn("target_globals", "target_count")) {
                db.execSQL("ALTER TABLE target_globals ADD COLUMN target_count INTEGER")
            }
            val targetCount = DatabaseUtils.queryNumEntries(db, "targets")
            val values = ContentValues()
            values.put("target_count", targetCount)
            db.update("target_globals", values, null, null)
        }
        if (fromVersion < 5 && !hasColumn("target_documents", "sequence_number")) {
            db.execSQL("ALTER TABLE target_documents ADD COLUMN sequence_number INTEGER")
        }
        // The handler receives each queue's uid and last acknowledged batch id, one row per queue.
        if (fromVersion < 6) {
            SqlQuery(db, "SELECT uid, last_acknowledged_batch_id FROM mutation_queues").forEach(MigrationRowHandler(this, 1))
        }
        if (fromVersion < 7) {
            // Needs the single target_globals row from the version-4 step. The assertion fails if
            // no sequence number could be read.
            db.rawQuery("SELECT highest_listen_sequence_number FROM target_globals LIMIT 1", null).use { cursor ->
                if (cursor.moveToFirst()) {
                    highestSequence = cursor.getLong(0)
                }
            }
            hardAssert("Missing highest sequence number", highestSequence != null)
            val sequenceNumber = highestSequence!!
            val statement = db.compileStatement("INSERT INTO target_documents (target_id, path, sequence_number) VALUES (0, ?, ?)")
            val query = SqlQuery(
                db,
                "SELECT RD.path FROM remote_documents AS RD WHERE NOT EXISTS (SELECT TD.path FROM target_documents AS TD WHERE RD.path = TD.path AND TD.target_id = 0) LIMIT ?"
            )
            // Processes rows in batches of 100. Each inserted row drops out of the NOT EXISTS
            // result, so the loop repeats while the handler sets more[0].
            query.binding(100)
            val more = BooleanArray(1)
            do {
                more[0] = false
                query.forEach(SequenceNumberFiller(more, statement, sequenceNumber))
            } while (more[0])
        }
        if (fromVersion < 8) {
            // After creating collection_parents, fills it from the paths in remote documents and
            // in mutations. INSERT OR REPLACE absorbs duplicates.
            migrateIfMissing(arrayOf("collection_parents"), SchemaStep(this, 8))
            val parentCache = SharedCallback(26)
            val statement = db.compileStatement("INSERT OR REPLACE INTO collection_parents (collection_id, parent) VALUES (?, ?)")
            val handler = StatementRowHandler(2, parentCache, statement)
            SqlQuery(db, "SELECT path FROM remote_documents").forEach(PathRowAdapter(handler, 1))
            SqlQuery(db, "SELECT path FROM document_mutations").forEach(PathRowAdapter(handler, 2))
        }
        if (fromVersion < 9) {
            // The read_time columns must both exist or both be missing. If present, the targets
            // are rewritten by handler 2; otherwise both columns are added.
            val hasSeconds = hasColumn("remote_documents", "read_time_seconds")
            val hasNanos = hasColumn("remote_documents", "read_time_nanos")
            hardAssert("Table contained just one of read_time_seconds or read_time_nanos", hasSeconds == hasNanos)
            if (hasSeconds && hasNanos) {
                SqlQuery(db, "SELECT target_id, target_proto FROM targets").forEach(MigrationRowHandler(this, 2))
            } else {
                db.execSQL("ALTER TABLE remote_documents ADD COLUMN read_time_seconds INTEGER")
                db.execSQL("ALTER TABLE remote_documents ADD COLUMN read_time_nanos INTEGER")
            }
        }
        // Version 9 itself also gets the handler-2 pass over the targets.
        if (fromVersion == 9) {
            SqlQuery(db, "SELECT target_id, target_proto FROM targets").forEach(MigrationRowHandler(this, 2))
        }
        if (fromVersion < 11) {
            SqlQuery(db, "SELECT target_id, target_proto FROM targets").forEach(MigrationRowHandler(this, 0))
        }
        if (fromVersion < 12) {
            migrateIfMissing(arrayOf("bundles", "named_queries"), SchemaStep(this, 6))
        }
        if (fromVersion < 13) {
            if (!hasColumn("remote_documents", "path_length")) {
                db.execSQL("ALTER TABLE remote_documents ADD COLUMN path_length INTEGER")
            }
            // Uses the same 100-row batching as the version-7 step. Updated rows no longer match
            // path_length IS NULL.
            val query = SqlQuery(db, "SELECT path FROM remote_documents WHERE path_length IS NULL LIMIT ?")
            query.binding(100)
            val statement = db.compileStatement("UPDATE remote_documents SET path_length = ? WHERE path = ?")
            val more = BooleanArray(1)
            do {
                more[0] = false
                query.forEach(StatementRowHandler(3, more, statement))
            } while (more[0])
        }
        if (fromVersion < 14) {
            migrateIfMissing(arrayOf("document_overlays"), SchemaStep(this, 2))
            migrateIfMissing(arrayOf("data_migrations"), SchemaStep(this, 1))
            // INSERT OR IGNORE lets a repeated run leave the single BUILD_OVERLAYS entry in place.
            db.execSQL("INSERT OR IGNORE INTO data_migrations (migration_name) VALUES (?)", arrayOf("BUILD_OVERLAYS"))
        }
        if (fromVersion < 15) {
            // Documents with no read time get 0 seconds and 0 nanoseconds, so later reads can
            // assume the columns are set.
            db.execSQL("UPDATE remote_documents SET read_time_seconds = 0, read_time_nanos = 0 WHERE read_time_seconds IS NULL")
        }
        if (fromVersion < 16) {
            migrateIfMissing(arrayOf("index_configuration", "index_state", "index_entries"), SchemaStep(this, 3))
        }
        if (fromVersion < 17) {
            migrateIfMissing(arrayOf("globals"), SchemaStep(this, 5))
        }
        // Logs the starting version, the target version 17 and the elapsed milliseconds.
        logDebug(
            1, "SQLiteSchema", "Migration from version %s to %s took %s milliseconds", fromVersion, 17,
            System.currentTimeMillis() - start
        )
    }

    /**
     * Must be called before add or removeAll on a kind-9 cache, since both assert that second is
     * set.
     */
    override fun setIndexManager(indexer: DocumentIndexer) {
        second = indexer
    }

    /**
     * Each event is soft-deleted: the row stays with deleted set, and the push sends that flag, so
     * other devices can hide the event too.
     */
    fun deleteEvents(events: List<*>) {
        for (item in events) {
            val event = item as Event
            touchEvent(event)
            // touchEvent runs before the flag is set, and prepareEvent runs after it, on the same
            // object that is then stored.
            event.deleted = true
            prepareEvent(event)
            (second as EventDaoImpl).insertAndGetId(event)
            markTimetableChanged(event.calendarId!!)
            TimetableSyncManager(29).pushEvent(first as Context, event)
        }
        TypeAdapter.clearEvents(false)
    }

    /**
     * Builds a new item with default settings and no event, so showDayOffDialog opens in create
     * mode.
     */
    fun showNewDayOffDialog(defaultDay: DayDate): AppDialog {
        val extras = EventExtras()
        val rule = RecurrenceRule.createDefault()
        // Repeat mode (viewMode) 1 makes showDayOffDialog treat the entry as a single occurrence with start and
        // end buttons, both set to [defaultDay].
        rule.viewMode = 1
        rule.defaultColor = DayDate.fromMillis(defaultDay.toDate().time)
        rule.firstDay = 1
        rule.showWeekend = true
        rule.showTimes = true
        val item = DayOffListItem()
        item.schedule = rule
        item.details = extras
        // Start and end get separate DayDate objects, so changing one does not move the other.
        item.startDate = DayDate.fromMillis(defaultDay.toDate().time)
        item.endDate = DayDate.fromMillis(defaultDay.toDate().time)
        return showDayOffDialog(item)
    }

    /**
     * Stores a copy stamped with readTime, so later changes to the caller's document do not reach
     * the cache. A zero read time is rejected.
     */
    override fun add(document: MutableDoc, readTime: Version) {
        hardAssert("setIndexManager() not called", second as DocumentIndexer? != null)
        hardAssert("Cannot add document to the RemoteDocumentCache with a read time of zero", readTime != Version.NONE)
        val documents = first as SortedKeyMap
        val copy = document.mutableCopy()
        copy.readTime = readTime
        val key = document.key
        first = documents.insert(key, copy)
        (second as DocumentIndexer).addCollectionParent(key.collectionPath())
    }

    /**
     * Works on a copy of the item: dates and details are copied, while event and schedule are
     * shared. Cancelling therefore leaves the caller's dates and details unchanged.
     */
    fun showDayOffDialog(dayOffListItem: DayOffListItem): AppDialog {
        val context = first as Context
        val item = DayOffListItem()
        item.event = dayOffListItem.event
        item.id = dayOffListItem.id
        val start = dayOffListItem.startDate
        if (start != null) {
            item.startDate = DayDate.fromMillis(start.toDate().time)
        }
        val end = dayOffListItem.endDate
        if (end != null) {
            item.endDate = DayDate.fromMillis(end.toDate().time)
        }
        item.schedule = dayOffListItem.schedule
        item.details = EventExtras.copy(dayOffListItem.details!!)
        val view = View.inflate(context, R.layout.dialog_days_off, null)
        // An item without an event is new, which decides the button labels and the preselected
        // timetable below.
        val isNew = item.event == null
        val titleView = view.findViewById<EditText>(R.id.et_title)
        if (!isNew) {
            if (!isBlankTitle(item.event!!.title)) {
                titleView.append(item.event!!.title)
            }
        }
        // New entries preselect the default timetable, and existing entries their own timetable.
        val selectedUid: String? = if (isNew) null else item.details!!.timetableUid
        val choices = timetableChoices(context, selectedUid)
        val timetables = choices.timetables
        val selected = choices.defaultIndex
        // Writes the chosen uid into the copied details at once. An entry whose timetable is now
        // disabled therefore moves to the default when saved.
        item.details!!.timetableUid = (timetables[selected] as Timetable).uid
        val chip = view.findViewById<Chip>(R.id.chip_timetable)
        // With one timetable the chip is hidden (8 is View.GONE) and no menu is built.
        if (timetables.size == 1) {
            chip.visibility = 8
        } else {
            val names = choices.timetableNames
            if (timetables.isNotEmpty()) {
                val menu = PopupMenu(context, chip)
                menu.menuInflater.inflate(R.menu.menu_empty, menu.menu)
                names.forEachIndexed { index, name ->
                    menu.menu.add(name as String).setIntent(Intent().putExtra("index", index))
                }
                menu.setOnMenuItemClickListener(TimetableMenuClick(timetables, item, this, chip, names))
                chip.setOnClickListener(ChipMenuOpener(chip, menu, 0))
                chip.setOnCloseIconClickListener(ChipMenuOpener(chip, menu, 1))
            }
            chip.text = names[selected] as CharSequence
            val timetable = timetables[selected] as Timetable
            val icon = timetableIcon(context, timetable)
            val hasIcon: Boolean
            if (icon != null) {
                chip.checkedIcon = icon
                hasIcon = true
            } else {
                hasIcon = false
            }
            chip.isCheckedIconVisible = hasIcon
        }
        // Repeat mode 1 is a single occurrence with editable times. Any other mode is shown
        // read-only with a note.
        val singleOccurrence = item.schedule!!.viewMode == 1
        if (singleOccurrence) {
            view.findViewById<View>(R.id.container_time_1).visibility = 0
            view.findViewById<View>(R.id.container_time_2).visibility = 0
            val startButton = view.findViewById<TextView>(R.id.btn_time_start)
            val endButton = view.findViewById<TextView>(R.id.btn_time_end)
            startButton.setOnClickListener(TimePickerClick(this, item, startButton, endButton, 0))
            endButton.setOnClickListener(TimePickerClick(this, item, startButton, endButton, 1))
            showDayRange(item, startButton, endButton)
            // TextChangeWatcher keeps the copied item's title in step with the field.
            titleView.addTextChangedListener(TextChangeWatcher(item, 2))
        } else {
            // Recurring entries hide the cursor. After show, a click on the title goes to
            // DayOffTitleClick instead.
            view.findViewById<View>(R.id.tv_repeated_regularly).visibility = 0
            titleView.isCursorVisible = false
        }
        val dialog = AppDialog(context)
        dialog.customView(view = view, scrollable = true)
        dialog.title(R.string.days_off)
        // The label is Create for new entries, Update for single occurrences and Edit for
        // recurring ones. DayOffConfirm gets both the copy and the original item.
        dialog.positiveButton(
            if (isNew) R.string.create else if (singleOccurrence) R.string.update else R.string.edit,
            click = DayOffConfirm(singleOccurrence, this, item, dayOffListItem)::invoke
        )
        // The negative button reads Cancel for new entries and Delete for existing ones, and
        // DayOffSecondaryAction is told which case applies.
        dialog.negativeButton(if (isNew) R.string.cancel else R.string.delete, click = DayOffSecondaryAction(0, this, item, isNew)::invoke)
        dialog.cancelable(true)
        dialog.cancelOnTouchOutside(true)
        dialog.show()
        if (!singleOccurrence) {
            // Registered after show, and only for recurring entries, so the listener can use the
            // dialog that is already showing.
            titleView.setOnClickListener(DayOffTitleClick(this, item, dialog, 4))
        }
        return dialog
    }

    /**
     * first must be the Class to build. UnsafeAllocator creates the instance without running any
     * constructor, so field initializers and init blocks do not run.
     */
    override fun construct(): Any? {
        try {
            return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(first as Class<*>)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of " + first as Class<*> +
                    ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    /**
     * Each key maps to a copy or to an invalid document, so the result has exactly one entry per
     * distinct key.
     */
    override fun getAll(keys: Iterable<*>): HashMap<Any?, Any?> {
        val result = HashMap<Any?, Any?>()
        for (item in keys) {
            val key = item as DocKey
            result[key] = get(key)
        }
        return result
    }

    fun showSubscribeDialog(
        context: Context, timetableName: String? = null, timetablePassword: String? = null,
        timetableNotExisting: Boolean = false, invalidPassword: Boolean = false, showError: Boolean = false,
        toggleLoadingCallback: (Boolean) -> Unit, timetableAddedCallback: (Timetable) -> Unit
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_subscribe, null)
        view.findViewById<TextView>(R.id.et_timetable_name).text = timetableName
        view.findViewById<TextView>(R.id.et_timetable_password).text = timetablePassword
        // Errors take precedence in this order: general error, missing timetable, invalid
        // password. With none of them, the error view is hidden.
        if (showError) {
            view.findViewById<TextView>(R.id.tv_error).setText(R.string.error_occurred)
        } else if (timetableNotExisting) {
            view.findViewById<TextView>(R.id.tv_error).setText(R.string.timetable_name_not_existing)
        } else if (invalidPassword) {
            view.findViewById<TextView>(R.id.tv_error).setText(R.string.password_invalid)
        } else {
            view.findViewById<View>(R.id.tv_error).visibility = 8
        }
        val dialog = AppDialog(context)
        dialog.customView(view = view, scrollable = false)
        // The title switches to Error whenever one of the three error flags is set.
        dialog.title(if (!timetableNotExisting && !invalidPassword && !showError) R.string.subscribe_timetable else R.string.error)
        dialog.positiveButton(R.string.subscribe, click = SyncActionListener(this, context, view, toggleLoadingCallback, timetableAddedCallback, 0))
        cancelButton(R.string.cancel, dialog, null, 6, false)
        dialog.cancelOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Loads each id and soft-deletes it in turn. The caches are cleared once, after the loop.
     */
    fun deleteEventsById(rowIds: List<*>) {
        for (item in rowIds) {
            val rowId = (item as Number).toLong()
            val dao = second as EventDaoImpl
            // A missing row fails the non-null assertion below, after the earlier ids in the list
            // have already been deleted and pushed.
            val query = LongArgQuery("SELECT * FROM events WHERE eventRowId = ? LIMIT 1", rowId, 2)
            val event = perform(dao.database, true, false, query) as Event?
            event!!
            touchEvent(event)
            event.deleted = true
            prepareEvent(event)
            (second as EventDaoImpl).insertAndGetId(event)
            markTimetableChanged(event.calendarId!!)
            TimetableSyncManager(29).pushEvent(first as Context, event)
        }
        TypeAdapter.clearEvents(false)
    }

    /**
     * With an event, the activity gets its row id, the day-off flag and the edit flag. Without
     * one, it opens with no extras.
     */
    fun openDayOffEditor(item: DayOffListItem, edit: Boolean) {
        val intent = Intent(first as Context, NewEventActivity::class.java)
        val event = item.event
        if (event != null) {
            intent.putExtra("EXTRA_EVENT_ID", event.eventRowId)
            intent.putExtra("EXTRA_DAY_OFF", true)
            intent.putExtra("EXTRA_DAY_OFF_EDIT", edit)
        }
        (first as Context).startActivity(intent)
    }

    fun subscribeTimetable(
        context: Activity, confirmed: Boolean, toggleLoadingCallback: (Boolean) -> Unit,
        timetableAddedCallback: (Timetable) -> Unit
    ) {
        // A confirmed call with no user waits for a sign-in through DeferredSubscribe before it
        // checks anything.
        val user = FirebaseAuth.getInstance().f
        if (confirmed && user == null) {
            toggleLoadingCallback(true)
            runWhenUserReady(DeferredSubscribe(this, context, toggleLoadingCallback, timetableAddedCallback, 0)::invoke)
            return
        }
        // checkLimitations is true because subscribing adds a timetable. Anonymous users are
        // allowed here.
        if (checkSyncAllowed(context, true, false, true, subscribe = true)) {
            showSubscribeDialog(context, toggleLoadingCallback = toggleLoadingCallback, timetableAddedCallback = timetableAddedCallback)
        }
    }

    fun askSyncPassword(
        activity: Activity, timetable: RemoteTimetable, toggleLoadingCallback: (Boolean) -> Unit,
        timetableAddedCallback: (Timetable) -> Unit
    ) {
        // Unlike the other entry points, this method does not wait for a sign-in. Without a user
        // it shows a toast and leaves the loading state untouched.
        val user = FirebaseAuth.getInstance().f
        if (user == null) {
            showToast(R.string.error_not_logged_in)
            return
        }
        val dialog = AppDialog(activity)
        dialog.message(R.string.enter_sync_password)
        // inputType 128 is the password variation, so the typed characters are masked.
        // SyncPasswordEntered receives the text.
        input(dialog, prefill = null, maxLength = null, defaults = 0x40,
            hintRes = R.string.password, inputType = 128,
            callback = SyncPasswordEntered(this, activity, user, timetable, toggleLoadingCallback, timetableAddedCallback)
        )
        dialog.positiveButton(R.string.continu)
        dialog.negativeButton(R.string.cancel)
        dialog.cancelable(true)
        dialog.cancelOnTouchOutside(false)
        dialog.show()
    }

    fun hasColumn(table: String, column: String): Boolean {
        val columns = ArrayList<String?>()
        var cursor: android.database.Cursor? = null
        try {
            cursor = (first as SQLiteDatabase).rawQuery("PRAGMA table_info($table)", null)
            val nameIndex = cursor.getColumnIndex("name")
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex))
            }
        } finally {
            cursor?.close()
        }
        return columns.indexOf(column) != -1
    }

    /**
     * false deletes the cached reports and every file in the open, priority and native
     * directories, then completes unsentReportsHandled. true opens the data-collection gate and
     * continues first's task on the worker executor.
     */
    override fun then(result: Any?): Task<Any?> {
        val send = result as Boolean
        val task: Task<Any?>
        if (!send) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val controller = second as CrashReportController
            val filter: ReportFileFilter = CrashReportController.REPORT_FILTER
            for (file in listOrEmpty((controller.fileStore.dir as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val store = ((second as CrashReportController).coordinator.persistence as ReportPersistence).fileStore
            ReportPersistence.deleteFiles(listOrEmpty((store.openDir as File).listFiles()))
            ReportPersistence.deleteFiles(listOrEmpty((store.priorityDir as File).listFiles()))
            ReportPersistence.deleteFiles(listOrEmpty((store.nativeDir as File).listFiles()))
            (second as CrashReportController).unsentReportsHandled.trySetResult(null)
            task = Tasks.forResult(null)
        } else {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
            }
            val gate = (second as CrashReportController).dataCollection
            if (!send) {
                throw IllegalStateException("An invalid data collection token was used.")
            }
            (gate.enabledTask as TaskCompletionSource<Any?>).trySetResult(null)
            // first must be a Task. Its success continuation runs on the controller's worker
            // executor.
            task = (first as Task<Any?>).onSuccessTask((second as CrashReportController).worker.executor, SharedCallback(this, 21))
        }
        return task
    }

    fun createLocalTimetable(
        context: Context, user: SignedInUser, documentId: String?, name: String?, password: String?,
        isPublication: Boolean, publicationId: String?, autoUpdates: Boolean?, toggleLoadingCallback: (Boolean) -> Unit,
        timetableAddedCallback: (Timetable) -> Unit
    ) {
        // Starts from a fresh local timetable whose user name and sync time are set before the
        // name is made unique.
        val timetable = newTimetable(context)
        val userImpl = user
        timetable.firebaseUserName = userImpl.displayName
        timetable.syncLastTimestamp = System.currentTimeMillis()
        timetable.displayName = name
        // Sets the requested name first, so uniqueTimetableName works from it against the existing
        // timetables.
        timetable.displayName = uniqueTimetableName(context, timetable)
        // Three cases. A publication with auto updates becomes a subscription. A publication
        // without them gets none of these fields. A sync document becomes a synced timetable owned
        // by user.
        if (isPublication && autoUpdates == true) {
            timetable.subbed = true
            timetable.subLastDownloadResultCode = 0
            timetable.subCalendarName = publicationId
            timetable.subCalendarPassword = password
            timetable.subLastDownloadTimestamp = System.currentTimeMillis()
        } else if (!isPublication) {
            timetable.firstSyncDone = true
            timetable.syncWithFirebase = true
            timetable.inFirestoreForSync = true
            timetable.syncCalendarId = documentId
            val info = userImpl
            timetable.firebaseUserName = info.displayName
            timetable.firebaseUserMail = info.email
            timetable.firebaseUserId = info.uid
            timetable.syncCalendarName = name
            timetable.syncFirestoreEventsPassword = password
        }
        val events: QueryRef
        // Publications read events from published_timetables, and sync copies from
        // synced_timetables, each under the given id.
        if (isPublication) {
            val id = publicationId!!
            val firestore = FirebaseFirestore.b()
            firestore.i.z()
            val parent = firestore.collection("published_timetables").document(id)
            events = parent.collection("events")
        } else {
            val firestore = FirebaseFirestore.b()
            firestore.i.z()
            val parent = firestore.collection("synced_timetables").document(documentId)
            events = parent.collection("events")
        }
        // This method does not save the timetable. EventsFetched receives it with the password and
        // flags and finishes the import.
        events.get().addOnCompleteListener(
            EventsFetched(toggleLoadingCallback, this, context, timetable, password, isPublication, autoUpdates, timetableAddedCallback)
        )
    }

    /**
     * Binds the table name through BindingCursorFactory. Any row in sqlite_master whose tbl_name
     * matches counts as found.
     */
    fun tableExists(table: String): Boolean {
        val db = first as SQLiteDatabase
        val args = arrayOf<Any?>(table)
        val cursor = db.rawQueryWithFactory(BindingCursorFactory(args, 1), "SELECT 1=1 FROM sqlite_master WHERE tbl_name = ?", null, null)
        val found: Boolean
        cursor.use {
            found = it.moveToFirst()
        }
        return found
    }

    /** Downloads and stores the attachments of [urls] that are not on this device yet. */
    fun downloadMissingAttachments(timetable: Timetable, urls: ArrayList<*>, type: AttachmentType) {
        // Only entries containing &localFile= are considered. Example: "abc&localFile=img_1.jpg"
        // splits into "abc" and "img_1.jpg", while a second marker gives three parts and the entry
        // is skipped.
        val withLocalName = urls.filter { (it as String).contains("&localFile=") }
        for (item in withLocalName) {
            val url = item as String
            val parts = url.split("&localFile=")
            val remoteName = parts.getOrNull(0)
            val localName = parts.getOrNull(1)
            if (parts.size == 2) {
                val picture = AttachmentType.PICTURE
                // The local name must pass the file check for this attachment type, and both parts
                // must be non-blank.
                if ((type == picture && isPictureFile(parts[1]) || type != picture && isRecordingFile(parts[1])) && remoteName != null &&
                    !remoteName.isBlank() && localName != null && !localName.isBlank()
                ) {
                    val directory = if (type == picture) PICTURE_DIR else RECORDING_DIR
                    val file = File(directory, localName)
                    // Rejects names that resolve outside the attachment directory, such as ../x.
                    // Files that already exist are never downloaded again.
                    if (isWithinDirectory(File(directory, ""), file) && !file.exists()) {
                        val ownerUid = timetable.firebaseUserId!!
                        // Downloads from media/<owner uid>/<local name>, the path uploadAttachment
                        // writes to, so the remote part is checked only for blankness.
                        val reference = mediaReference(ownerUid, localName)
                        val source = TaskCompletionSource<Any?>()
                        val download = com.google.firebase.storage.s_2()
                        download.m = null
                        download.n = 0
                        download.k = reference
                        val storage = reference.b
                        val app: AppRoot = storage.a
                        app.checkNotDeleted()
                        val appContext = app.context
                        val tokens: TokenSource = storage.b()
                        val appCheck: AppCheckSource = storage.a()
                        download.l = RetrySender(appContext, tokens, appCheck, 600000L)
                        val processor = com.google.firebase.storage.h_2(source)
                        if (download.o != null) {
                            throw IllegalStateException()
                        }
                        download.o = processor
                        download.b.a(null, null, SourceSuccessRelay(1, reference, source))
                        download.c.a(null, null, com.google.firebase.storage.g_2(source))
                        if (download.l(2)) {
                            download.m()
                        }
                        val task = source.task
                        // AttachmentSaver gets this manager, the target file and the timetable.
                        // Failures are only logged.
                        val saver = AttachmentSaver(this, file, timetable, 1)
                        task.addOnSuccessListener(OnSuccessBridge(4, saver)).addOnFailureListener(LoggingFailureListener(2))
                    }
                }
            }
        }
    }

    /**
     * Compares canonical paths, so symlinks and .. segments are resolved first. Any I/O error
     * counts as outside.
     */
    private fun isWithinDirectory(directory: File, file: File): Boolean {
        return try {
            val base = directory.canonicalFile.path
            // The added separator keeps a sibling such as pictures2 from matching pictures.
            file.canonicalFile.path.startsWith(base + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Also updates every event of the timetable, so event queries that filter on timetableDisabled
     * follow the setting.
     */
    fun setTimetableEnabled(timetable: Timetable, enabled: Boolean) {
        val context = first as Context
        timetable.enabled = enabled
        // A disabled timetable cannot stay the default.
        if (!enabled) {
            timetable.defaultCalendar = false
        }
        timetableRepository(context, null).saveTimetable(timetable)
        // Sets the flag on every event, including deleted ones. saveAll with false then pushes
        // each event to Firestore.
        val events = eventRepository(context).eventsOf(timetable.uid)
        for (event in events) {
            event.timetableDisabled = !enabled
        }
        eventRepository(context).saveAll(events, false)
    }

    /**
     * Reads bits 24 to 30 of wrappedType as the wrapped id and looks it up in second to recover
     * the adapter key. An unknown id throws.
     */
    fun unwrapViewType(wrappedType: Int): Long {
        val index = (second as SparseIntArray).indexOfKey((0x7f000000 and wrappedType) ushr 24)
        if (index < 0) {
            throw IllegalStateException("Corresponding wrapped view type is not found!")
        }
        // The key goes into the high 32 bits and wrappedType into the low 32, which is the form
        // viewTypeOf splits. Example: key 0x20005 gives 0x20005 shl 32 plus wrappedType.
        return (second as SparseIntArray).valueAt(index).toLong() shl 32 or (wrappedType.toLong() and 0xffffffffL)
    }

    fun exportForSync(
        context: Context, isPublication: Boolean, user: SignedInUser, importExportHelper: ImportExportHelper,
        timetable: Timetable, autoUpdate: Boolean, toggleLoadingCallback: (Boolean) -> Unit,
        timetableModifiedCallback: (Timetable) -> Unit
    ) {
        // Turns loading on before the coroutine starts. ExportFinished receives the outcome with
        // both callbacks.
        toggleLoadingCallback(true)
        val timetableUid = timetable.uid
        val onExported = ExportFinished(this, context, isPublication, user, timetable, autoUpdate, toggleLoadingCallback, timetableModifiedCallback)
        // Launches in GlobalScope on the main dispatcher, so the job outlives the calling screen.
        // The helper's job field replaces any earlier reference.
        importExportHelper.job = GlobalScope.launch(Dispatchers.Main) {
            importExportHelper.exportTimetable(timetableUid, onExported)
        }
    }

    fun syncTimetableNow(
        context: Context, importExportHelper: ImportExportHelper, timetable: Timetable,
        toggleLoadingCallback: (Boolean) -> Unit, timetableModifiedCallback: (Timetable) -> Unit, isPublication: Boolean
    ) {
        // Without a user, code 10 is recorded through markPullError and the loading callback is
        // not touched.
        val user = FirebaseAuth.getInstance().f
        if (user == null) {
            markPullError(10, context, timetable.uid)
            return
        }
        // autoUpdate comes from the timetable's pubUrlAutoUpdate setting.
        exportForSync(context, isPublication, user, importExportHelper, timetable, timetable.pubUrlAutoUpdate, toggleLoadingCallback, timetableModifiedCallback)
    }

    /**
     * prepareEvent also runs on loaded events, so readers see the same normalized form that
     * writers store.
     */
    fun findEvent(rowId: Long): Event? {
        val dao = second as EventDaoImpl
        val query = LongArgQuery("SELECT * FROM events WHERE eventRowId = ? LIMIT 1", rowId, 2)
        val event = perform(dao.database, true, false, query) as Event?
        if (event != null) {
            prepareEvent(event)
        }
        return event
    }

    /** Creates the remote timetable document; a publication if [publicationId] is given, otherwise a sync copy. */
    fun createRemoteTimetable(
        context: Context, timetable: Timetable, user: SignedInUser, password: String, publicationId: String?,
        flag: Boolean, autoUpdates: Boolean?, callback: (Boolean, String) -> Unit
    ) {
        // A given publication id makes this a publication. Otherwise a sync document id is
        // generated below.
        val isPublication = publicationId != null
        // For a sync copy, a fresh id comes from IdGenerator.
        val documentId: String? = publicationId ?: IdGenerator.next().value as String?
        val encrypted: String = try {
            // Encrypts the document id itself with the password and stores the result under enc.
            encryptText(password, documentId!!)
        } catch (e: Exception) {
            logException(null, e)
            // An encryption failure reports false with the id, and no document is written.
            callback(false, documentId!!)
            return
        }
        val map = HashMap<String, Any?>()
        map["owner"] = user.uid
        map["name"] = timetable.displayName!!
        map["enc"] = encrypted
        map["created"] = FieldValue.serverTimestamp()
        if (isPublication) {
            // Publications must pass autoUpdates, and sync copies omit the field.
            map["autoUpdates"] = autoUpdates!!
        }
        val reference: DocRef
        if (isPublication) {
            val firestore = FirebaseFirestore.b()
            firestore.i.z()
            reference = firestore.collection("published_timetables").document(documentId)
        } else {
            val firestore = FirebaseFirestore.b()
            firestore.i.z()
            reference = firestore.collection("synced_timetables").document(documentId)
        }
        // TimetableDocumentWritten receives the id, password, flag and publication state to
        // continue after the write.
        reference.set(map).addOnCompleteListener(
            TimetableDocumentWritten(this, context, timetable, password, documentId, flag, isPublication, callback)
        )
    }

    /**
     * The pair of uid2445 and calendarId identifies one event row, so the same uid in two
     * timetables gives two separate rows.
     */
    fun findEventByUid(uid: String, calenderUid: String): Event? {
        val dao = second as EventDaoImpl
        val query = TwoStringArgQuery(1, "SELECT * FROM events WHERE uid2445 = ? AND calendarId = ? LIMIT 1", uid, calenderUid)
        val event = perform(dao.database, true, false, query) as Event?
        if (event != null) {
            prepareEvent(event)
        }
        return event
    }

    /**
     * Gives each distinct (adapter, view-type high bits) pair a small id shared across adapters,
     * and records both directions in first and second.
     */
    fun wrapViewType(adapterId: Int, viewType: Int): Int {
        // The key puts adapterId in the upper half and bits 24 to 30 of viewType in the lower
        // half. Example: adapterId 2 and viewType 0x05000003 give key 0x20005.
        val key = adapterId shl 16 or ((0x7f000000 and viewType) ushr 24)
        val local = first as SparseIntArray
        val index = local.indexOfKey(key)
        val wrapped: Int
        if (index >= 0) {
            wrapped = local.valueAt(index)
        } else {
            // New ids are the map size plus one, so they start at 1. Above 127, the most the 0x7f
            // mask in unwrapViewType can read back, this throws.
            wrapped = local.size() + 1
            if (wrapped > 127) {
                throw IllegalStateException("Failed to allocate a new wrapped view type.")
            }
            local.put(key, wrapped)
            (second as SparseIntArray).put(wrapped, key)
        }
        // Combines the wrapped id with the caller's view type, and unwrapViewType later reads the
        // id back from bits 24 to 30.
        return combineViewType(wrapped, viewType)
    }

    // ---- The repository as its callers name it (CalendarUtils.createEventRepository gives the
    // timetable store, AppUtils.getRepository the event store) ----

    fun getTimetables(): List<Timetable> = allTimetables()

    /**
     * getTimetables, getAllTimetables and loadTimetables all return every timetable, including
     * disabled ones.
     */
    fun getAllTimetables(): List<Timetable> = allTimetables()

    fun loadTimetables(): List<Timetable> = allTimetables()

    /**
     * findTimetableByUid, getTimetable and findByUid all run the same single-row lookup by uid.
     */
    fun findTimetableByUid(uid: String?): Timetable? = findTimetable(uid)

    fun getTimetable(uid: String?): Timetable? = findTimetable(uid)

    fun findByUid(uid: String?): Timetable? = findTimetable(uid)

    fun updateTimetable(timetable: Timetable) = saveTimetable(timetable)

    fun update(timetable: Timetable) = saveTimetable(timetable)

    fun insertTimetable(timetable: Timetable) = saveTimetable(timetable)

    /**
     * placeNewAtEnd applies only on timetable stores. An event-store instance treats the list as
     * events, where the flag suppresses pushes.
     */
    fun saveTimetables(timetables: List<*>, placeNewAtEnd: Boolean) = saveAll(timetables, placeNewAtEnd)

    /** Uid to colour of the enabled timetables, in position order. */
    fun getCalendarColors(): LinkedHashMap<Any?, Any?> = enabledTimetableLabels()

    fun getColorsByTimetable(): LinkedHashMap<Any?, Any?> = enabledTimetableLabels()

    fun getEventByRowId(rowId: Long): Event? = findEvent(rowId)

    fun getEvent(uid: String, timetableUid: String): Event? = findEventByUid(uid, timetableUid)

    fun getEventsByType(type: Int): List<Event> = eventsOfType(type)

    fun getEventsByTypeInTimetable(type: Int, timetableUid: String?): List<Event> = eventsOfTypeIn(type, timetableUid)

    fun getEventsForTimetable(timetableUid: String): List<Event> = eventsOf(timetableUid)

    fun getActiveEventsForTimetable(timetableUid: String): List<Event> = activeEventsOf(timetableUid)

    /**
     * The flag's meaning depends on kind: on the event store it suppresses pushes, and on the
     * timetable store it positions new timetables last.
     */
    fun saveEventsOrTimetables(list: List<*>, flag: Boolean) = saveAll(list, flag)

    /**
     * withoutPush true stores and clears the caches only. false also pushes each event to
     * Firestore.
     */
    fun saveEvents(events: List<*>, withoutPush: Boolean) = saveAll(events, withoutPush)

    fun findPreferredEvent(timetableUid: String?, rankByOrder: Boolean, visibleUids: Set<*>?): Event? =
        preferredTypeFourEvent(timetableUid, rankByOrder, visibleUids)

    /**
     * Soft-deletes and pushes each event. The rows stay in the database with deleted set.
     */
    fun markEventsDeleted(events: List<*>) = deleteEvents(events)

    fun createDayOffDialog(day: DayDate): AppDialog = showNewDayOffDialog(day)

    /**
     * Returns true only if at least one event decoded. The sync timestamp can advance even when
     * this returns false.
     */
    fun importSyncedEvents(context: Context, timetable: Timetable, snapshots: ArrayList<*>, password: String?, keepLocalState: Boolean): Boolean =
        importRemoteEvents(context, timetable, snapshots, password, keepLocalState)

    /**
     * Runs only the basic checks, with no event counts and no subscribe or publish flags, so only
     * the sync-related version, switch and extension checks apply.
     */
    fun canSync(activity: Activity, checkLimitations: Boolean, sync: Boolean, allowAnonymous: Boolean): Boolean =
        checkSyncAllowed(activity, checkLimitations, sync, allowAnonymous)

    fun addTimetable(
        context: Activity, confirmed: Boolean, toggleLoadingCallback: (Boolean) -> Unit, timetableAddedCallback: (Timetable) -> Unit
    ) = subscribeTimetable(context, confirmed, toggleLoadingCallback, timetableAddedCallback)

    fun promptSyncPassword(
        activity: Activity, timetable: RemoteTimetable, toggleLoadingCallback: (Boolean) -> Unit, timetableAddedCallback: (Timetable) -> Unit
    ) = askSyncPassword(activity, timetable, toggleLoadingCallback, timetableAddedCallback)

    /**
     * Starts sync for a signed-in user. A file-published timetable reuses its existing document
     * id.
     */
    fun publishWithAccount(
        activity: Activity, timetable: Timetable, user: SignedInUser, password: String,
        toggleLoadingCallback: (Boolean) -> Unit, timetableModifiedCallback: (Timetable) -> Unit
    ) = startSync(activity, timetable, user, password, toggleLoadingCallback, timetableModifiedCallback)

    /**
     * Opens the publication options dialog, where a synced timetable always keeps the default
     * options.
     */
    fun publishWithCode(
        activity: Activity, timetable: Timetable, name: String?, password: String?,
        toggleLoadingCallback: (Boolean) -> Unit, timetableModifiedCallback: (Timetable) -> Unit
    ) = showPublicationOptions(activity, timetable, name, password, toggleLoadingCallback, timetableModifiedCallback)

    fun publishFile(
        context: Activity, importExportHelper: ImportExportHelper, timetable: Timetable, confirmed: Boolean,
        toggleLoadingCallback: (Boolean) -> Unit, timetableModifiedCallback: (Timetable) -> Unit
    ) = showSyncPublishDialog(context, importExportHelper, timetable, confirmed, toggleLoadingCallback, timetableModifiedCallback)

    /**
     * Exports the timetable in a coroutine, and the ExportFinished callback continues from there.
     */
    fun fetchTimetableData(
        context: Context, isPublication: Boolean, user: SignedInUser, importExportHelper: ImportExportHelper,
        timetable: Timetable, autoUpdate: Boolean, toggleLoadingCallback: (Boolean) -> Unit,
        timetableModifiedCallback: (Timetable) -> Unit
    ) = exportForSync(context, isPublication, user, importExportHelper, timetable, autoUpdate, toggleLoadingCallback, timetableModifiedCallback)

    fun fetchTimetableIfLoggedIn(
        context: Context, importExportHelper: ImportExportHelper, timetable: Timetable,
        toggleLoadingCallback: (Boolean) -> Unit, timetableModifiedCallback: (Timetable) -> Unit, isPublication: Boolean
    ) = syncTimetableNow(context, importExportHelper, timetable, toggleLoadingCallback, timetableModifiedCallback, isPublication)
}
