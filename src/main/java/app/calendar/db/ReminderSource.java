package app.calendar.db;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import com.ixlerex.neo.database.AppDatabase_Impl;
import java.util.List;

/**
 * Room implementation of dao.EventNotificationDao, built like its sibling DAOs: the database, an
 * insert adapter for eventNotifications rows and a binder that deletes a row by its id. Writes go
 * through the app's UiActionHandler lambdas (kinds 9 and 10).
 */
public final class ReminderSource implements dao.EventNotificationDao {
    public static final int version;
    public final RoomDatabase database;
    /** The database above under the name the write lambdas use. */
    public final RoomDatabase name;
    public final EntityInsertAdapter insertAdapter;
    public final StatementBinderAdapter insertBinder;

    static {
        version = 0;
    }

    public ReminderSource(AppDatabase_Impl appDatabase_Impl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appDatabase_Impl, "__db");
        this.database = appDatabase_Impl;
        this.name = appDatabase_Impl;
        // Adapter kind 4 writes eventNotifications rows; binder kind 2 binds an EventNotification
        // id at position 1.
        this.insertAdapter = new EntityInsertAdapter(4);
        this.insertBinder = new StatementBinderAdapter(2);
    }

    /**
     * Every stored reminder, read by the query lambda that maps eventNotifications rows.
     */
    public final List<EventNotification> getNotifications() {
        return (List<EventNotification>) DBUtil.performBlocking(this.database, true, false, new EventCursorReader("SELECT * FROM eventNotifications", 10));
    }
}
