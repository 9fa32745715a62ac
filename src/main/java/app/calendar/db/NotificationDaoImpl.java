/*
 * Same shape as AttachmentDaoImpl, but implements dao.EventPushCountDao with an
 * EntityInsertAdapter built from 5; DaoFactory returns one for index 8 and for every index outside
 * 0 to 7.
 */
package app.calendar.db;

import app.neo.util.TimetableUtils;
import com.ixlerex.neo.database.AppDatabase_Impl;
import androidx.room.RoomDatabase;

public final class NotificationDaoImpl implements dao.EventPushCountDao {
    public static final int version = 0;
    public final RoomDatabase database;
    public final EntityInsertAdapter statements;

    public NotificationDaoImpl(AppDatabase_Impl __db) {
        TimetableUtils.checkParameterNotNull(__db, "__db");
        this.database = __db;
        this.statements = new EntityInsertAdapter(5);
    }
}
