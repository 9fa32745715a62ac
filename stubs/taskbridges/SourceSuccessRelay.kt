// Stand-in for the success listener of StorageReference.getBytes (firebase-storage is not served
// here), kind 1: a download that ended without its processor giving the bytes fails the source.
package taskbridges

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.storage.i_2

class SourceSuccessRelay(
    private val kind: Int,
    private val reference: i_2,
    private val source: TaskCompletionSource<Any?>
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        require(kind == 1) { "kind $kind" }
        if (!source.task.isComplete) {
            source.trySetException(IllegalStateException("An internal error occurred reading " + reference.path))
        }
    }
}
