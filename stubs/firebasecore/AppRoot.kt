// Stand-in for com.google.firebase.FirebaseApp as the merged TimetableSyncManager uses it (its
// component lookup and deleted check are internal or private in the served firebase-common): the
// default app over the application context, handing out the components it is asked for.
package firebasecore

import android.content.Context
import android.util.Base64
import functions.FunctionsRegistry
import settings.AppSettings

class AppRoot(@JvmField val context: Context, @JvmField val name: String) {
    private val components = HashMap<Class<*>, Any>()

    @Volatile
    private var deleted = false

    fun checkNotDeleted() {
        check(!deleted) { "FirebaseApp was deleted" }
    }

    fun delete() {
        deleted = true
    }

    /** Name and application id of the app, each Base64 (URL-safe, no padding), joined by "+". */
    fun persistenceKey(): String {
        val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        return Base64.encodeToString(name.toByteArray(), flags) + "+" + Base64.encodeToString(context.packageName.toByteArray(), flags)
    }

    /** The component of type [type] (one instance per app); null for a type no component provides. */
    @Synchronized
    fun component(type: Class<*>): Any? {
        checkNotDeleted()
        components[type]?.let { return it }
        val created: Any = when (type) {
            FunctionsRegistry::class.java -> FunctionsRegistry(this)
            else -> return null
        }
        components[type] = created
        return created
    }

    companion object {
        private var default: AppRoot? = null

        @JvmStatic
        @Synchronized
        fun instance(): AppRoot = default ?: AppRoot(AppSettings.getContext().applicationContext ?: AppSettings.getContext(), "[DEFAULT]").also { default = it }
    }
}
