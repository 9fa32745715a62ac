/*
 * Runs caller blocks against the wrapped database. runInTransaction takes a connection from
 * database.t0, runs the block on it, and passes the connection to AppSettings.closeFinally before
 * returning or rethrowing. It passes the thrown error on failure and null on success. runWithMode
 * forwards to runTransactionMode, which makes one begin call picked by the mode and then runs the
 * block through a ConnectionDelegate.
 */
package transaction

import app.connection.ConnectionDelegate
import app.connection.ConnectionHolder
import settings.AppSettings
import db.room.BooleanValueData
import db.room.StringValueData

class TransactionRunner(val database: EventChildItem) : StringValueData, ConnectionHolder {

    override suspend fun runInTransaction(s: String, block: (Any) -> Any?): Any? {
        val conn = database.t0(s)
        val result: Any?
        try {
            result = block(conn)
        } catch (e: Throwable) {
            AppSettings.closeFinally(conn, e)
            throw e
        }
        AppSettings.closeFinally(conn, null)
        return result
    }

    override suspend fun runWithMode(mode: BooleanValueData, block: suspend (ConnectionDelegate) -> Any?): Any? {
        return runTransactionMode(mode, block)
    }

    override fun getConfig(): EventChildItem = database

    override suspend fun checkOpen(): Any? = database.a.L()

    suspend fun runTransactionMode(mode: BooleanValueData, block: suspend (ConnectionDelegate) -> Any?): Any? {
        val db = database.a
        session.L()
        // begin the transaction in the requested mode
        when (mode) {
            BooleanValueData.STRING -> session.F()
            BooleanValueData.NUMBER -> db.f0()
            BooleanValueData.BOOLEAN -> db.k()
        }
        return try {
            val delegate = ConnectionDelegate(this, 2)
            val result = block(delegate)
            // Reached only if the block returns normally; a thrown error skips it but still runs
            // the finally steps.
            db.c0()
            result
        } finally {
            db.j()
            session.L()
        }
    }
}
