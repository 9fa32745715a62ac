// Part of the firebase-functions stand-in (see functions/Functions.kt): runs the callable once
// its call context is known.
package taskbridges

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import functions.CallOptions
import functions.FunctionsClient

class CallableContinuation(
    private val client: FunctionsClient,
    private val name: String,
    private val data: Any?,
    private val options: CallOptions,
    private val kind: Int,
) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> {
        if (!task.isSuccessful) {
            return Tasks.forException(task.exception ?: IllegalStateException("no call context"))
        }
        return client.call(name, data, task.result as String?, options)
    }
}
