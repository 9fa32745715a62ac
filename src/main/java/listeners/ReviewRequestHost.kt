package listeners

import com.google.android.gms.tasks.Task

/** Who asked for an in-app review flow: told when the request task completes (either way). */
interface ReviewRequestHost {
    fun onReviewRequestComplete(task: Task<*>)
}
