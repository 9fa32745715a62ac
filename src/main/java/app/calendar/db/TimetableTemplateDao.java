/*
 * Holds the Room database and one insert adapter built with kind 0. The adapter is created in the
 * constructor after a null check on the database, and version is the static constant 0.
 */
package app.calendar.db;

import com.ixlerex.neo.database.AppDatabase_Impl;

public final class TimetableTemplateDao implements dao.AttachmentNotificationDao {
    public static final int version;
    public final androidx.room.RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;

    static {
        version = 0;
    }

    public TimetableTemplateDao(AppDatabase_Impl appDatabase_Impl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appDatabase_Impl, "__db");
        this.database = appDatabase_Impl;
        this.insertAdapter = new EntityInsertAdapter(0);
    }
}
