// Stand-in for the cursor factory of Firestore's SQLite persistence (firebase-firestore is not
// served here): kind 1 binds [args] to the query's placeholders in order (null, Long/Int,
// Double/Float, ByteArray, anything else as text) before the cursor is made.
package sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class BindingCursorFactory(private val args: Array<Any?>, private val kind: Int) : SQLiteDatabase.CursorFactory {

    override fun newCursor(db: SQLiteDatabase?, driver: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery): Cursor {
        require(kind == 1) { "kind $kind" }
        bind(query, args)
        return SQLiteCursor(driver, editTable, query)
    }

    companion object {
        @JvmStatic
        fun bind(query: SQLiteQuery, args: Array<Any?>) {
            for (i in args.indices) {
                val index = i + 1
                when (val arg = args[i]) {
                    null -> query.bindNull(index)
                    is String -> query.bindString(index, arg)
                    is Int -> query.bindLong(index, arg.toLong())
                    is Long -> query.bindLong(index, arg)
                    is Double -> query.bindDouble(index, arg)
                    is Float -> query.bindDouble(index, arg.toDouble())
                    is ByteArray -> query.bindBlob(index, arg)
                    else -> query.bindString(index, arg.toString())
                }
            }
        }
    }
}
