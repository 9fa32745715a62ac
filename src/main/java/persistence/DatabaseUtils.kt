package persistence

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

/** Room database work on the calling thread (Room's DBUtil), for the timetable deletion steps. */
object DatabaseUtils {

    /** Runs block on a connection of db, read-only or not, in a transaction when asked. */
    @JvmStatic
    fun <R> performBlocking(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        androidx.room.util.performBlocking(db, isReadOnly, inTransaction, block)
}
