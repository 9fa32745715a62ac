// Stand-ins for the table-creating steps and the row rewrites of firebase-firestore's SQLite
// schema (not served here), as TimetableSyncManager.runMigrations (the schema role, [first] the
// database) runs them.
package localstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.timetable.sync.TimetableSyncManager
import java.io.ByteArrayOutputStream

/** Creates the tables (and indexes) of schema step [step] in the manager's database. */
class SchemaStep(private val manager: TimetableSyncManager, private val step: Int) : Runnable {

    override fun run() {
        val db = manager.first as SQLiteDatabase
        for (sql in statements()) {
            db.execSQL(sql)
        }
    }

    private fun statements(): Array<String> = when (step) {
        // Query targets, their globals row and the documents each target holds.
        0 -> arrayOf(
            "CREATE TABLE targets (target_id INTEGER PRIMARY KEY, canonical_id TEXT, snapshot_version_seconds INTEGER, snapshot_version_nanos INTEGER, resume_token BLOB, last_listen_sequence_number INTEGER, target_proto BLOB)",
            "CREATE INDEX query_targets ON targets (canonical_id, target_id)",
            "CREATE TABLE target_globals (highest_target_id INTEGER, highest_listen_sequence_number INTEGER, last_remote_snapshot_version_seconds INTEGER, last_remote_snapshot_version_nanos INTEGER)",
            "CREATE TABLE target_documents (target_id INTEGER, path TEXT, PRIMARY KEY (target_id, path))",
            "CREATE INDEX document_targets ON target_documents (path, target_id)"
        )
        1 -> arrayOf("CREATE TABLE data_migrations (migration_name TEXT, PRIMARY KEY (migration_name))")
        2 -> arrayOf(
            "CREATE TABLE document_overlays (uid TEXT, collection_path TEXT, document_id TEXT, collection_group TEXT, largest_batch_id INTEGER, overlay_mutation BLOB, PRIMARY KEY (uid, collection_path, document_id))",
            "CREATE INDEX batch_id_overlay ON document_overlays (uid, largest_batch_id)",
            "CREATE INDEX collection_group_overlay ON document_overlays (uid, collection_group)"
        )
        3 -> arrayOf(
            "CREATE TABLE index_configuration (index_id INTEGER, collection_group TEXT, index_proto BLOB, PRIMARY KEY (index_id))",
            "CREATE TABLE index_state (index_id INTEGER, uid TEXT, sequence_number INTEGER, read_time_seconds INTEGER, read_time_nanos INTEGER, document_key TEXT, largest_batch_id INTEGER, PRIMARY KEY (index_id, uid))",
            "CREATE TABLE index_entries (index_id INTEGER, uid TEXT, array_value BLOB, directional_value BLOB, document_key TEXT, PRIMARY KEY (index_id, uid, array_value, directional_value, document_key))",
            "CREATE INDEX read_time ON remote_documents (read_time_seconds, read_time_nanos)"
        )
        4 -> arrayOf("CREATE TABLE remote_documents (path TEXT PRIMARY KEY, contents BLOB)")
        5 -> arrayOf("CREATE TABLE globals (name TEXT PRIMARY KEY, value BLOB)")
        6 -> arrayOf(
            "CREATE TABLE bundles (bundle_id TEXT PRIMARY KEY, create_time_seconds INTEGER, create_time_nanos INTEGER, schema_version INTEGER, total_documents INTEGER, total_bytes INTEGER)",
            "CREATE TABLE named_queries (name TEXT PRIMARY KEY, read_time_seconds INTEGER, read_time_nanos INTEGER, bundled_query_proto BLOB)"
        )
        // Pending writes: one queue per user, its batches and the documents each batch touches.
        7 -> arrayOf(
            "CREATE TABLE mutation_queues (uid TEXT PRIMARY KEY, last_acknowledged_batch_id INTEGER, last_stream_token BLOB)",
            "CREATE TABLE mutations (uid TEXT, batch_id INTEGER, mutations BLOB, PRIMARY KEY (uid, batch_id))",
            "CREATE TABLE document_mutations (uid TEXT, path TEXT, batch_id INTEGER, PRIMARY KEY (uid, path, batch_id))"
        )
        8 -> arrayOf("CREATE TABLE collection_parents (collection_id TEXT, parent TEXT, PRIMARY KEY (collection_id, parent))")
        else -> throw IllegalArgumentException("schema step $step")
    }
}

/**
 * Row rewrites of the schema migration. Kind 1 (version 6; rows uid, last_acknowledged_batch_id
 * of mutation_queues): removes the batches the backend has acknowledged, with their
 * document_mutations rows. Kind 2 (version 9; rows target_id, target_proto of targets): drops the
 * last limbo-free snapshot version (field 7) from the stored target. Kind 0 (version 11) would
 * recompute each target's canonical id from its query, which needs Firestore's query model; it is
 * not available here and refuses.
 */
class MigrationRowHandler(private val manager: TimetableSyncManager, private val kind: Int) : RowHandler {

    override fun accept(row: Cursor) {
        val db = manager.first as SQLiteDatabase
        when (kind) {
            1 -> {
                val uid = row.getString(0)
                val lastAcknowledged = row.getLong(1)
                SqlQuery(db, "SELECT batch_id FROM mutations WHERE uid = ? AND batch_id <= ?").binding(uid, lastAcknowledged)
                    .forEach { batch ->
                        val batchId = batch.getInt(0)
                        db.compileStatement("DELETE FROM mutations WHERE uid = ? AND batch_id = ?").use { mutations ->
                            mutations.bindString(1, uid)
                            mutations.bindLong(2, batchId.toLong())
                            check(mutations.executeUpdateDelete() != 0) { "Mutation batch ($uid, $batchId) did not exist" }
                        }
                        db.execSQL("DELETE FROM document_mutations WHERE uid = ? AND batch_id = ?", arrayOf<Any?>(uid, batchId))
                    }
            }
            2 -> {
                val targetId = row.getInt(0)
                val target = withoutField(row.getBlob(1), 7)
                db.execSQL("UPDATE targets SET target_proto = ? WHERE target_id = ?", arrayOf<Any?>(target, targetId))
            }
            else -> throw UnsupportedOperationException("target canonical ids need Firestore's query model (kind $kind)")
        }
    }

    /** [message] (protobuf wire format) without the fields numbered [field]. */
    private fun withoutField(message: ByteArray, field: Int): ByteArray {
        val out = ByteArrayOutputStream(message.size)
        var pos = 0
        while (pos < message.size) {
            val start = pos
            var tag = 0L
            var shift = 0
            while (true) {
                val b = message[pos++].toInt()
                tag = tag or ((b and 0x7f).toLong() shl shift)
                shift += 7
                if (b and 0x80 == 0) break
            }
            when ((tag and 7).toInt()) {
                0 -> while (message[pos++].toInt() and 0x80 != 0) { }
                1 -> pos += 8
                2 -> {
                    var length = 0L
                    var lengthShift = 0
                    while (true) {
                        val b = message[pos++].toInt()
                        length = length or ((b and 0x7f).toLong() shl lengthShift)
                        lengthShift += 7
                        if (b and 0x80 == 0) break
                    }
                    pos += length.toInt()
                }
                5 -> pos += 4
                else -> throw IllegalArgumentException("unsupported wire type in a stored target")
            }
            require(pos <= message.size) { "truncated target" }
            if ((tag ushr 3).toInt() != field) {
                out.write(message, start, pos - start)
            }
        }
        return out.toByteArray()
    }
}
