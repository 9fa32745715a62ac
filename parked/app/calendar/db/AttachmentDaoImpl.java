package app.calendar.db;

import kotlin.jvm.internal.Intrinsics;
import com.ixlerex.neo.database.AppDatabase_Impl;
import androidx.room.RoomDatabase;

public final class AttachmentDaoImpl implements dao.NotificationInstanceDao {
    public final RoomDatabase database;
    public final EntityInsertAdapter statements;

    public AttachmentDaoImpl(AppDatabase_Impl __db) {
        // A null database is rejected before the insert adapter is created.
        Intrinsics.checkNotNullParameter(__db, "__db");
        this.database = __db;
        this.statements = new EntityInsertAdapter(6);
    }
}
