package scheduling

import android.content.Context
import app.util.launchSync
import settings.AppSettings

/**
 * Where the screens ask for a sync after a local change: each request starts the background sync
 * (app.util.launchSync) with the application context.
 */
class SyncScheduler private constructor(private val context: Context) {

    fun requestSync() = launchSync(context)

    companion object {
        @Volatile
        private var instance: SyncScheduler? = null

        @JvmStatic
        fun getInstance(): SyncScheduler =
            instance ?: synchronized(this) {
                instance ?: SyncScheduler(AppSettings.getContext()).also { instance = it }
            }
    }
}
