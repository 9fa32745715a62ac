/*
 * Relays table invalidations to other instances: invoke receives a set of changed table ids and
 * reads the observers of its bound receiver, cast to ChildClickHandler. For each observer it works
 * out which of that observer's table names were hit. If any were hit and the observer's state is
 * not closed, it broadcasts those names through the state's service under the state's clientId.
 */
package db.room

import android.os.RemoteException
import android.util.Log
import kotlin.concurrent.withLock
import kotlin.jvm.internal.FunctionReference

class TableInvalidationHandler(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReference(arity, receiver, owner, name, signature, flags), Function1<Set<Int>, Unit> {
    override fun invoke(tableIds: Set<Int>) {
        val table = this.receiver as ChildClickHandler
        // Copies the observer list while holding the lock, so the loop and the remote calls below
        // run without holding it.
        val wrappers = table.lock.withLock { table.observerMap.values.toList() }
        for( wrapper in wrappers ){
            val invalidatedTables: Set<String> = if (wrapper.tableIds.size == 0) {
                emptySet()
            } else if (wrapper.tableIds.size == 1){
                // With a single id, tableNamesAll is returned whole instead of building a new set.
                if( tableIds.contains(wrapper.tableIds[0]) )
                    wrapper.tableNamesAll
                else emptySet()
            } else {
                val invalidatedTablesTemp = mutableSetOf<String>()
                var index = 0
                // index keeps pace with tableIds so names are matched by position: ids [3, 7],
                // names [a, b] and changed {7} give {b}.
                for (tableId in wrapper.tableIds) {
                    if (tableIds.contains(tableId)) {
                        invalidatedTablesTemp.add(wrapper.tableNames[index])
                    }
                    index++
                }
                invalidatedTablesTemp
            }

            if (invalidatedTables.isNotEmpty()) {
                val service = wrapper.observer.state
                // A closed state is skipped, and the remaining observers are still checked.
                if (service.closed.get()) {
                    continue
                }
                try {
                    val invalidationService = service.service
                    // If service is null, nothing is sent for this observer.
                    invalidationService?.broadcastInvalidation(
                        service.clientId, invalidatedTables.toTypedArray())
                } catch (e: RemoteException) {
                    // A failed remote call is logged, and the loop goes on to the next observer.
                    Log.w("ROOM", "Cannot broadcast invalidation", e)
                }
            }
        }
    }
}
