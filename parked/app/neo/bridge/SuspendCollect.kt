/*
 * Suspends until the holder's dataFlow finishes being collected.
 */
package app.neo.bridge

suspend fun SuspendCollect(holder: ByteArrayListData) {
    holder.dataFlow.collect(CollectorLambda(holder, 2))
}
