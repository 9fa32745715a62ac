/*
 * Application class whose onCreate runs process-wide setup once per start. Unless the build
 * fingerprint is "robolectric", it configures Firestore persistence, Crashlytics collection from a
 * preference, and Remote Config settings and string defaults. It then creates four notification
 * channels, schedules a daily backup job, clears theme preferences, adds the app account, records
 * the install time and starts billing. The instance is stored in the companion right after
 * super.onCreate. Preferences come lazily from prefs, while scheduleDelayedAction and
 * incrementPositiveActions together count user actions with a three-second debounce and a
 * thirty-minute gap.
 */
package com.ixlerex.neo

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.preference.PreferenceManager
import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import com.ixlerex.neo.backup.BackupJob
import app.adapters.TypeAdapter
import app.calendar.PendingCounts
import k3.ProUtils
import org.json.JSONException
import org.json.JSONObject
import logging.ErrorLogger
import java.util.concurrent.TimeUnit
import app.widget.update.BillingManager
import app.widget.update.ConnectBillingContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class App : Application() {

    override fun onCreate() {
        // StrictMode defaults are turned on only when the fingerprint equals "robolectric", the
        // same test the Firebase branch below uses in reverse.
        if ("robolectric" == Build.FINGERPRINT) {
            StrictMode.enableDefaults()
        }
        super.onCreate()

        instance = this

        if ("robolectric" != Build.FINGERPRINT) {
            // Settings can only be applied before the Firestore instance is started
            val firestore = FirebaseFirestore.b()
            val settingsBuilder = com.google.firebase.firestore.FirebaseFirestoreSettings.Builder()
            settingsBuilder.setPersistenceEnabled(true)
            val settings = settingsBuilder.build()
            // Check and assignment hold the lock on firestore.c, so settings change only while
            // firestore.i.c is null or the settings are already equal; otherwise an
            // IllegalStateException is thrown.
            synchronized(firestore.c) {
                if (firestore.i.c != null && firestore.h != settings) {
                    throw IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed. You can only call setFirestoreSettings() before calling any other methods on a FirebaseFirestore object.")
                }
                firestore.h = settings
            }

            // Crash collection defaults to on when the preference has never been saved.
            val crashlyticsEnabled = prefs.getBoolean("pref_enable_crash_reports", true)
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(crashlyticsEnabled)

            val firebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
            val settingsBlock: (com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder) -> Unit = { } // the settings block (s1.l0_2 kind 6) is not in the recovered tree: the builder keeps its defaults
            val remoteSettingsBuilder = com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
            // Twelve hours gives a minimum fetch interval of 43200 seconds.
            remoteSettingsBuilder.setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(12))
            settingsBlock.invoke(remoteSettingsBuilder)
            val remoteSettings = remoteSettingsBuilder
                    .setFetchTimeoutInSeconds(60L)
                    .build()
            // The returned task is not awaited, so the settings may take effect after onCreate has
            // moved on.
            firebaseRemoteConfig.setConfigSettingsAsync(remoteSettings)

            /**
             * Initialize firebase remote config with map
             */
            val defaults = mapOf(
                    Pair("FIRESTORE_PUB_MIN_APP_VERSION", 0L),
                    Pair("FIRESTORE_SUB_MIN_APP_VERSION", 0L),
                    Pair("FIRESTORE_SYNC_MIN_APP_VERSION", 0L),
                    Pair("FIRESTORE_PUB_DISABLED", false),
                    Pair("FIRESTORE_SUB_DISABLED", false),
                    Pair("FIRESTORE_SYNC_DISABLED", false),
                    Pair("FIRESTORE_PUSH_TIME_FRAME_MINUTES", 60L),
                    Pair("FIRESTORE_PUB_PUSH_LIMIT_IN_TIME_FRAME", 1500L),
                    Pair("FIRESTORE_SYNC_PUSH_LIMIT_IN_TIME_FRAME", 2400L),
                    Pair("FIRESTORE_PUB_TIMETABLE_EVENTS_LIMIT_FREE", 100L),
                    Pair("FIRESTORE_PUB_TIMETABLE_EVENTS_LIMIT_SYNC_PACKAGE", 500L),
                    Pair("FIRESTORE_SYNC_TIMETABLE_EVENTS_LIMIT", 800L)
            )
            // Remote config takes its defaults as strings
            val stringDefaults = HashMap<String, String>()
            // Each value becomes its toString form: 60L becomes "60" and false becomes "false". A
            // ByteArray value would be turned into a String from its bytes instead.
            for (entry in defaults.entries) {
                val value = entry.value
                if (value is ByteArray) {
                    stringDefaults[entry.key as String] = String(value)
                    continue
                }
                stringDefaults[entry.key as String] = value.toString()
            }
            val defaultsContainer = try {
                val containerBuilder = HashMap<String, Any>()
                // Each key and value is copied through a JSONObject into a plain map. A
                // JSONException logs the error and yields null, so no defaults are set.
                JSONObject(stringDefaults as Map<*, *>).let { json -> json.keys().forEach { containerBuilder[it] = json.get(it) } }
                containerBuilder
            } catch (e: JSONException) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                Tasks.forResult(null)
                null
            }
            if (defaultsContainer != null) {
                firebaseRemoteConfig.setDefaultsAsync(defaultsContainer)
            }
        }

        val ch_event = NotificationChannel("event_notifications",
                getString(R.string.events), NotificationManager.IMPORTANCE_HIGH)
        val ch_attachment = NotificationChannel("attachment_notifications",
                getString(R.string.exercises_and_exams), NotificationManager.IMPORTANCE_DEFAULT)
        val ch_widget = NotificationChannel("widget_notifications",
                getString(R.string.widgets_please_disable), NotificationManager.IMPORTANCE_LOW)
        val ch_mute = NotificationChannel("muting_notifications",
                getString(R.string.settings_group_mute), NotificationManager.IMPORTANCE_LOW)
        // Creating a channel whose id already exists does not add a second channel, so repeating
        // this on every start is harmless.
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(ch_event)
        manager.createNotificationChannel(ch_attachment)
        manager.createNotificationChannel(ch_widget)
        manager.createNotificationChannel(ch_mute)

        // schedule a daily backup job while charging, unless one is already pending
        val jobScheduler = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler?
        if (jobScheduler != null) {
            // Id 1 identifies the backup job; finding it among the pending jobs stops each start
            // from rescheduling it and resetting its period.
            val exists = jobScheduler.allPendingJobs.filter { it.id == 1 }.firstOrNull()
            if (exists == null) {
                val componentName = ComponentName(this, BackupJob::class.java)
                // The job repeats daily, runs only while charging with storage not low, and
                // setPersisted keeps it scheduled across reboots.
                val info = JobInfo.Builder(1, componentName)
                        .setPeriodic(TimeUnit.DAYS.toMillis(1))
                        .setRequiresCharging(true)
                        .setPersisted(true)
                        .apply {
                            setRequiresStorageNotLow(true)
                        }.build()
                jobScheduler.schedule(info)
            }
        }

        clearThemePrefs()

        val account = Account("neo", "com.ixlerex.neo")
        val accountManager = getSystemService(ACCOUNT_SERVICE) as AccountManager?
        if (accountManager != null) {
            try {
                // This runs on every start. If the account already exists, the call reports
                // failure instead of adding a duplicate, and a SecurityException is only logged.
                accountManager.addAccountExplicitly(account, null, null)
            } catch (e: SecurityException) {
                ErrorLogger.a(null, e)
            }

        }

        /**
         *
         * Set first install time
         */
        if (!prefs.contains("PREF_INSTALL_TIME")) {
            // Written only while the key is absent, so it keeps the time of the first start after
            // install or after the data is cleared.
            prefs.edit().putLong("PREF_INSTALL_TIME", System.currentTimeMillis()).apply()
        }

        if ("robolectric" != android.os.Build.FINGERPRINT) {
            TypeAdapter.clearEvents(false)
        }

        // The owned extensions are loaded again from billing at every start
        billingManager = BillingManager(this).also { it.scope = MainScope(); it.scope.launch(block = ConnectBillingContinuation(it, null) as suspend CoroutineScope.() -> Unit) }
    }

    var billingManager: BillingManager? = null

    @JvmField
    var backgroundHandler: Handler? = null

    /**
     * Loaded on first access, which in onCreate is the crash-report lookup or, under robolectric,
     * clearThemePrefs.
     */
    val prefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }

    @JvmField
    var scopeMain: PendingCounts? = null
    @JvmField
    var scopeIo: PendingCounts? = null

    /**
     * Counts at most one action per thirty minutes. With lastActionTime at 0 the first call always
     * counts, and a call ten minutes after a counted one is ignored.
     */
    fun incrementPositiveActions() {
        if ((System.currentTimeMillis() - lastActionTime) > TimeUnit.MINUTES.toMillis(30)) {
            val count = prefs.getInt("PREF_POSITIVE_ACTIONS_COUNT", 0) + 1
            prefs.edit().putInt("PREF_POSITIVE_ACTIONS_COUNT", count).apply()
            lastActionTime = System.currentTimeMillis()
        }
    }

    var delayHandler: Handler? = null
    /**
     * Held only in memory, so the thirty-minute gap starts over in every new process.
     */
    var lastActionTime = 0L

    /**
     * Each call removes every pending callback on delayHandler before posting a new one. As a
     * result, only the last call in a three-second burst reaches incrementPositiveActions.
     */
    fun scheduleDelayedAction() {
        if (delayHandler == null) {
            // Created on the main looper, so the counting always runs on the main thread.
            delayHandler = Handler(Looper.getMainLooper())
        } else {
            delayHandler!!.removeCallbacksAndMessages(null)
        }
        delayHandler!!.postDelayed({ incrementPositiveActions() }, 3000)
    }

    @SuppressLint("ApplySharedPref")
    fun clearThemePrefs() {
        // Theme colour choices are removed unless ProUtils.u(false) returns true; commit writes
        // them synchronously before onCreate continues.
        if (!ProUtils.u(false)) {
            prefs.edit()
                    .remove("pref_theme_color")
                    .remove("pref_theme_color_mode")
                    .commit()
        }
        // The preview flag is cleared on every start whatever ProUtils.u returns.
        prefs.edit()
                .remove("KEY_THEME_PREVIEW_RUNNING")
                .commit()
    }

    var pendingTime: Long? = null

    companion object {
        /**
         * Set at the start of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }
}
