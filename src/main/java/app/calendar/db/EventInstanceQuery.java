/*
 * Returns every eventInstances row whose occurrence_startTime falls within a closed range, mapped
 * to EventInstance objects. invoke prepares the SELECT on the connection it is given and binds the
 * two bounds. It resolves each column index once by name, then steps through the rows and builds
 * one instance per row. The statement is closed in a finally block. Any throwable, checked or not,
 * is rethrown unchanged through sneakyThrow.
 */
package app.calendar.db;

import java.util.ArrayList;

public final class EventInstanceQuery implements kotlin.jvm.functions.Function1 {
    /**
     * Bounds compared inclusively with >= and <=. With start 100 and end 200, rows starting at 100
     * and at 200 are both returned. If start is greater than end, no row matches and the list
     * comes back empty.
     */
    public final long $startMillis;
    public final long $endMillis;

    public EventInstanceQuery(long startMillis, long endMillis) {
        this.$startMillis = startMillis;
        this.$endMillis = endMillis;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            androidx.sqlite.SQLiteConnection databaseConnection = (androidx.sqlite.SQLiteConnection) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(databaseConnection, "_connection");
            // Prepared inside the outer try, so a failure to prepare also reaches the catch below.
            // The inner try opens only once there is a statement to close.
            androidx.sqlite.SQLiteStatement statement = databaseConnection.prepare("SELECT * FROM eventInstances WHERE occurrence_startTime >= ? AND occurrence_startTime <= ?");
            try {
                // Positions start at 1 and follow the order of the ? marks: 1 is the lower bound,
                // 2 the upper bound.
                statement.bindLong(1, this.$startMillis);
                statement.bindLong(2, this.$endMillis);
                // Each lookup throws if its column is missing from the result. A schema change
                // that drops or renames one of these columns therefore fails before any row is
                // read, and the finally block still closes the statement.
                int columnIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int columnIndex2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "eventRowId");
                int columnIndex3 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "event_uid2445");
                int columnIndex4 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "event_calendarId");
                int columnIndex5 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "occurrence_startTime");
                int columnIndex6 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "occurrence_endTime");
                int columnIndex7 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "occurrence_dayStartTime");
                int columnIndex8 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "occurrence_eventStartedBeforeThisDay");
                int columnIndex9 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "occurrence_eventEndsAfterThisDay");
                int columnIndex10 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data_title");
                int columnIndex11 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data_titleShort");
                int columnIndex12 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data_description");
                int columnIndex13 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data_location");
                int columnIndex14 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data_teacher");
                int columnIndex15 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data_backgroundMode");
                int columnIndex16 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data_backgroundColor");
                int columnIndex17 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repetition_allDay");
                int columnIndex18 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repetition_startMinuteOfDay");
                int columnIndex19 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repetition_endMinuteOfDay");
                int columnIndex20 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repetition_repeatMode");
                int columnIndex21 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repetition_dayOff");
                int columnIndex22 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repetition_unsupportedRepetition");
                // Starts empty, so a query with no matching rows returns an empty list, not null.
                ArrayList arrayList = new ArrayList();
                while (statement.step()) {
                    // Arguments follow the EventInstance constructor order. Nullable columns (id,
                    // the text fields and data_backgroundMode) are tested with isNull and mapped
                    // to null; the others go straight through getLong. Flag columns become true
                    // for any nonzero value, and int fields come from the long through an int
                    // cast.
                    arrayList.add(new EventInstance(statement.isNull(columnIndex) ? null : Long.valueOf(statement.getLong(columnIndex)), statement.getLong(columnIndex2), statement.isNull(columnIndex3) ? null : statement.getText(columnIndex3), statement.isNull(columnIndex4) ? null : statement.getText(columnIndex4), statement.getLong(columnIndex5), statement.getLong(columnIndex6), statement.getLong(columnIndex7), ((int) statement.getLong(columnIndex8)) != 0, ((int) statement.getLong(columnIndex9)) != 0, statement.isNull(columnIndex10) ? null : statement.getText(columnIndex10), statement.isNull(columnIndex11) ? null : statement.getText(columnIndex11), statement.isNull(columnIndex12) ? null : statement.getText(columnIndex12), statement.isNull(columnIndex13) ? null : statement.getText(columnIndex13), statement.isNull(columnIndex14) ? null : statement.getText(columnIndex14), statement.isNull(columnIndex15) ? null : Integer.valueOf((int) statement.getLong(columnIndex15)), (int) statement.getLong(columnIndex16), ((int) statement.getLong(columnIndex17)) != 0, (int) statement.getLong(columnIndex18), (int) statement.getLong(columnIndex19), (int) statement.getLong(columnIndex20), ((int) statement.getLong(columnIndex21)) != 0, ((int) statement.getLong(columnIndex22)) != 0));
                }
                return arrayList;
            } finally {
                // Runs on success and on failure, so the statement is released before a result or
                // an exception leaves invoke.
                statement.close();
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the connection reach the caller unwrapped. sneakyThrow never
            // returns; the throw in front of it only ends this branch as far as Java's flow
            // analysis is concerned.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
