// Stand-in for firebase-auth's continuation (firebase-auth is not served here) that takes the
// fetched reCAPTCHA configuration into the manager and asks for a reCAPTCHA client for a site key,
// caching the client task under the site key. It reads the slots of the reCAPTCHA mode of
// CalendarFileManager: lock (context), task cache (backupView), configuration (importedFile), app
// (calendarWriter), client provider (importCalendarsRunnable).
package auth

import app.calendar.io.CalendarFileManager
import com.google.android.gms.internal.firebase_auth_api.zzahk
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaTasksClient

class RecaptchaClientContinuation(
    private val manager: CalendarFileManager,
    private val siteKey: String?
) : Continuation<zzahk, Task<RecaptchaTasksClient>> {
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<zzahk>): Task<RecaptchaTasksClient> {
        if (!task.isSuccessful) {
            return Tasks.forException(task.exception!!)
        }
        synchronized(manager.context!!) {
            manager.importedFile = task.result
            val provider = manager.importCalendarsRunnable as RecaptchaClientProvider
            val client = provider.getTasksClient(manager.calendarWriter, siteKey)
            (manager.backupView as MutableMap<Any?, Any?>)[siteKey] = client
            return client
        }
    }
}
