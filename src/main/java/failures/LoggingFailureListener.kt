package failures

import com.google.android.gms.tasks.OnFailureListener
import logging.ErrorLogger

/**
 * Failure listener that only logs (kind 2: a failed attachment download, tried again on the next
 * import because the file is still missing).
 */
class LoggingFailureListener(private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        ErrorLogger.logException("task failed (kind $kind)", e)
    }
}
