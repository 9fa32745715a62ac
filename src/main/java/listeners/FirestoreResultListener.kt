package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot

/**
 * Completion listener of a Firestore document lookup, by [mode]. Mode 2 tells [callback] whether
 * the lookup succeeded and found no document: true for a publication name that is still free (the
 * publish flow's AuthCheckCallback) or a publication that is gone (a subscription's check); a
 * failed read gives false. Mode 3 hands the completed in-app review request to its
 * [ReviewRequestHost].
 */
class FirestoreResultListener(private val callback: Any?, private val mode: Int) : OnCompleteListener<DocumentSnapshot> {

    override fun onComplete(task: Task<DocumentSnapshot>) {
        when (mode) {
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val onResult = callback as (Boolean) -> Any?
                val document = if (task.isSuccessful) task.result else null
                onResult(document != null && !document.exists())
            }
            // Mode 3: the in-app review request of the rating prompt (the task holds a ReviewInfo).
            3 -> (callback as ReviewRequestHost).onReviewRequestComplete(task)
            else -> throw IllegalArgumentException("mode $mode")
        }
    }
}
