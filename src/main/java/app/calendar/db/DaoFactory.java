/*
 * Wraps a database and a fixed index as a Kotlin Function0, so a caller can hold a no-argument
 * function and get a DAO from it later; each invoke builds a new DAO rather than returning a
 * cached one.
 */
package app.calendar.db;

import com.ixlerex.neo.database.AppDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class DaoFactory implements Function0 {
    public final AppDatabase_Impl database;
    /**
     * Set once in the constructor and never changed, so one factory always yields the same DAO
     * type.
     */
    public final int index;

    public DaoFactory(AppDatabase_Impl database, int index) {
        this.index = index;
        this.database = database;
    }

    // Creates the DAO selected by index; any index above 7 yields the notification DAO.
    @Override
    public final Object invoke() {
        int index = this.index;
        AppDatabase_Impl database = this.database;
        // Negative values also reach the default branch.
        switch (index) {
            case 0:
                return new TimetableTemplateDeleteDao(database);
            case 1:
                return new ReminderSource(database);
            case 2:
                return new TimetableTemplateDao(database);
            case 3:
                return new EventRecurrenceDao(database);
            case 4:
                return new AttachmentDaoImpl(database);
            case 5:
                return new EventEntityDao(database);
            case 6:
                return new TimetableEntryDao(database);
            case 7:
                return new EventRowDao(database);
            default:
                return new NotificationDaoImpl(database);
        }
    }
}
