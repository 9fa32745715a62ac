// Stand-in for the continuation firebase-storage's upload callers chain to get the uploaded
// object's download URL (not served here), kind 3: once the upload succeeded, asks the reference
// for its URL (a file URI in the local object store); a failed upload passes its error on.
package uploads

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.storage.c_2
import com.google.firebase.storage.i_2

class DownloadUrlContinuation(private val reference: i_2, private val kind: Int) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> {
        require(kind == 3) { "kind $kind" }
        if (!task.isSuccessful) {
            throw task.exception ?: IllegalStateException("upload failed")
        }
        val source = TaskCompletionSource<Any?>()
        c_2(reference, source, 1).run()
        return source.task
    }
}
