// Stand-in for firebase-storage's exponential backoff sender (not served here): runs a request,
// and on an IOException runs it again after a growing pause until [maxRetryMillis] have passed.
package backoff

import android.content.Context
import appcheck.AppCheckSource
import authimpl.TokenSource
import java.io.IOException

class RetrySender(
    private val context: Context,
    private val tokens: TokenSource,
    private val appCheck: AppCheckSource,
    private val maxRetryMillis: Long
) {
    fun <T> send(request: () -> T): T {
        val deadline = System.currentTimeMillis() + maxRetryMillis
        var pause = 1000L
        while (true) {
            try {
                return request()
            } catch (e: IOException) {
                if (System.currentTimeMillis() + pause > deadline) throw e
                Thread.sleep(pause)
                pause = minOf(pause * 2, 30000L)
            }
        }
    }
}
