/*
 * Suspends until the given deferred finishes, then returns its result.
 */
package app.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal suspend fun CoroutineScope.suspendFetchLambda(suspendSource: Deferred<*>): Any? {
    return suspendSource.await()
}
