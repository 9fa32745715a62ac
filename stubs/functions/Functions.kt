// Stand-ins for firebase-functions (not served here) as the merged TimetableSyncManager calls a
// callable function: the per-region clients of an app, call options, the call context (the
// signed-in user) and the client running the callable. With the local Firestore stand-in the
// callables run on the device against the local store; the one the app calls is
// "deleteTimetable" ({path}: the timetable document, which the caller must own, and its events).
package functions

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import firebasecore.AppRoot
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class FunctionsRegistry(app: AppRoot) {
    /** Clients by region. */
    @JvmField
    val instances = HashMap<String, Any?>()

    @JvmField
    val factory = Factory(app)

    class Factory(private val app: AppRoot) {
        fun create(): FunctionsClient {
            app.checkNotDeleted()
            return FunctionsClient("us-central1")
        }
    }
}

class CallOptions {
    /** How long a call may take, in milliseconds. */
    @JvmField
    var timeoutMillis: Long = 70_000L
}

class FunctionsClient(@JvmField val region: String) {
    @JvmField
    val executor: Executor = EXECUTOR

    /** Runs the callable [name] with [data] for the caller [callerUid]; fails for an unknown name. */
    fun call(name: String, data: Any?, callerUid: String?, options: CallOptions): Task<Any?> = when (name) {
        "deleteTimetable" -> deleteTimetable((data as Map<*, *>)["path"] as String, callerUid)
        else -> Tasks.forException(IllegalArgumentException("NOT_FOUND: no function $name"))
    }

    private fun deleteTimetable(path: String, callerUid: String?): Task<Any?> {
        if (callerUid == null) {
            return Tasks.forException(IllegalStateException("UNAUTHENTICATED"))
        }
        val document = FirebaseFirestore.getInstance().document(path)
        return document.get().continueWithTask(executor) { read ->
            val snapshot: DocumentSnapshot = read.result
            if (snapshot.exists() && snapshot.getString("owner") != callerUid) {
                Tasks.forException<Any?>(IllegalStateException("PERMISSION_DENIED"))
            } else {
                document.collection("events").get().continueWithTask(executor) { events ->
                    val deletions = events.result.documents.map { it.reference.delete() } + document.delete()
                    Tasks.whenAll(deletions).continueWith(executor) { done ->
                        done.result
                        null
                    }
                }
            }
        }
    }

    companion object {
        private val EXECUTOR: Executor = Executors.newSingleThreadExecutor()

        /** Completed once the security provider is in place (at once here). */
        @JvmField
        val providerInstalled = TaskCompletionSource<Void?>().apply { setResult(null) }
    }
}

/** Resolves the context of a call: the uid of the signed-in user (null when signed out). */
class ContextContinuation(private val client: FunctionsClient, private val options: CallOptions, private val kind: Int) :
    Continuation<Void?, Task<Any?>> {
    override fun then(task: Task<Void?>): Task<Any?> {
        if (!task.isSuccessful) {
            return Tasks.forException(task.exception ?: IllegalStateException("provider not installed"))
        }
        return Tasks.forResult(FirebaseAuth.getInstance().currentUser?.uid)
    }
}
