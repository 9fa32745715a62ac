package app.calendar.db;

import com.ixlerex.neo.database.AppDatabase_Impl;

public final class TimetableTemplateDeleteDao implements dao.TimetableQuickSelectTemplateDao {
    public static final int version;
    public final androidx.room.RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;
    public final StatementBinderAdapter insertBinder;
    /** The binder above, which deletes a template by its id, under the name the delete lambdas use. */
    public final StatementBinderAdapter deleteBinder;
    /** The insert adapter above under the name the delete lambdas use. */
    public final EntityInsertAdapter deleteAdapter;

    static {
        version = 0;
    }

    public TimetableTemplateDeleteDao(AppDatabase_Impl appDatabase_Impl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appDatabase_Impl, "__db");
        this.database = appDatabase_Impl;
        this.insertAdapter = new EntityInsertAdapter(8);
        // Kind 5 reaches the default branch of StatementBinderAdapter.bind, which binds a
        // TimetableQuickSelectTemplate id at position 1.
        this.insertBinder = new StatementBinderAdapter(5);
        this.deleteBinder = this.insertBinder;
        this.deleteAdapter = this.insertAdapter;
    }
}
