// Stand-ins for the SQLite helpers of firebase-firestore's local store (not served here) that the
// schema migration merged into TimetableSyncManager (runMigrations) calls: a query with bound
// arguments run row by row, the encoded form of document paths in the cache tables, and the row
// handlers of the version 7, 8 and 13 steps.
package localstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import docmodel.DocPath
import sqlite.BindingCursorFactory

/** The collections seen so far by the version 8 step; add() tells whether one is new. */
interface CollectionParentIndex {
    fun add(collectionPath: DocPath): Boolean
}

/** Takes the rows of a [SqlQuery] one at a time. */
fun interface RowHandler {
    fun accept(row: Cursor)
}

/** [sql] on [db] with the arguments given to [binding]. */
class SqlQuery(private val db: SQLiteDatabase, private val sql: String) {
    private var args: Array<Any?> = emptyArray()

    fun binding(vararg args: Any?): SqlQuery {
        this.args = arrayOf(*args)
        return this
    }

    /** Hands every row to [handler]; returns the number of rows. */
    fun forEach(handler: RowHandler): Int {
        var rows = 0
        db.rawQueryWithFactory(BindingCursorFactory(args, 1), sql, null, null).use { cursor ->
            while (cursor.moveToNext()) {
                rows++
                handler.accept(cursor)
            }
        }
        return rows
    }
}

/**
 * Document paths as the cache tables store them: each segment followed by the separator
 * \u0001\u0001, with \u0000 written as \u0001\u0010 and \u0001 as \u0001\u0011 inside a segment,
 * so that the text order of encoded paths is the order of the paths.
 */
object EncodedPath {
    @JvmStatic
    fun encode(path: DocPath): String {
        val out = StringBuilder()
        for (segment in path.segments) {
            for (c in segment) {
                when (c) {
                    '\u0000' -> out.append("\u0001\u0010")
                    '\u0001' -> out.append("\u0001\u0011")
                    else -> out.append(c)
                }
            }
            out.append("\u0001\u0001")
        }
        return out.toString()
    }

    @JvmStatic
    fun decode(encoded: String): DocPath {
        val segments = ArrayList<String>()
        val segment = StringBuilder()
        var i = 0
        while (i < encoded.length) {
            val c = encoded[i]
            if (c != '\u0001') {
                segment.append(c)
                i++
                continue
            }
            require(i + 1 < encoded.length) { "Invalid encoded resource path: \"$encoded\"" }
            when (encoded[i + 1]) {
                '\u0001' -> {
                    segments.add(segment.toString())
                    segment.setLength(0)
                }
                '\u0010' -> segment.append('\u0000')
                '\u0011' -> segment.append('\u0001')
                else -> throw IllegalArgumentException("Invalid encoded resource path: \"$encoded\"")
            }
            i += 2
        }
        require(segment.isEmpty()) { "Invalid encoded resource path: \"$encoded\"" }
        return DocPath(segments)
    }
}

/**
 * Version 7: every remote document without a row for target 0 gets one with [sequenceNumber];
 * [more] is set while rows come, so the caller runs the next batch.
 */
class SequenceNumberFiller(
    private val more: BooleanArray,
    private val statement: SQLiteStatement,
    private val sequenceNumber: Long
) : RowHandler {
    override fun accept(row: Cursor) {
        more[0] = true
        statement.clearBindings()
        statement.bindString(1, row.getString(0))
        statement.bindLong(2, sequenceNumber)
        check(statement.executeInsert() != -1L) { "Failed to insert a sentinel row" }
    }
}

/**
 * Kind 2 (version 8): records a collection in collection_parents the first time [state] (the
 * collection parent index) sees it. Kind 3 (version 13): fills path_length of
 * the remote document row, setting [state] (a BooleanArray) while rows come.
 */
class StatementRowHandler(private val kind: Int, private val state: Any?, private val statement: SQLiteStatement) : RowHandler {

    override fun accept(row: Cursor) {
        require(kind == 3) { "kind $kind takes collection paths" }
        (state as BooleanArray)[0] = true
        val encoded = row.getString(0)
        statement.clearBindings()
        statement.bindLong(1, EncodedPath.decode(encoded).segments.size.toLong())
        statement.bindString(2, encoded)
        check(statement.executeUpdateDelete() == 1) { "Failed to update the path length of $encoded" }
    }

    fun acceptCollection(collectionPath: DocPath) {
        require(kind == 2) { "kind $kind takes rows" }
        if ((state as CollectionParentIndex).add(collectionPath)) {
            val segments = collectionPath.segments
            statement.clearBindings()
            statement.bindString(1, segments[segments.size - 1])
            statement.bindString(2, EncodedPath.encode(DocPath(segments.dropLast(1))))
            statement.execute()
        }
    }
}

/**
 * Reads the encoded document path of a row (kind 1: remote_documents, kind 2:
 * document_mutations) and hands the document's collection to [handler].
 */
class PathRowAdapter(private val handler: StatementRowHandler, private val kind: Int) : RowHandler {
    override fun accept(row: Cursor) {
        require(kind == 1 || kind == 2) { "kind $kind" }
        val path = EncodedPath.decode(row.getString(0))
        handler.acceptCollection(DocPath(path.segments.dropLast(1)))
    }
}
