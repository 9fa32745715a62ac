package app.calendar.db;

import java.util.ArrayList;

/**
 * Loads every event instance whose occurrence_startTime lies in the closed range from startMillis
 * to endMillis, with both bounds included.
 */
public final class EventInstanceQuery implements ue.l_2 {
    public final long $startMillis;
    public final long $endMillis;

    public EventInstanceQuery(long startMillis, long endMillis) {
        this.$startMillis = startMillis;
        this.$endMillis = endMillis;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            a2.a_2 databaseConnection = (a2.a_2) obj;
            ba.t_2.q(databaseConnection, "_connection");
            // Only the start time is filtered, so an occurrence that starts before startMillis and
            // runs into the window is not returned. If startMillis is greater than endMillis, the
            // result is empty.
            a2.c_2 statement = databaseConnection.t0("SELECT * FROM eventInstances WHERE occurrence_startTime >= ? AND occurrence_startTime <= ?");
            try {
                statement.g(1, this.$startMillis);
                statement.g(2, this.$endMillis);
                // Column positions are looked up by name once, before the row loop, so the column
                // order produced by SELECT * does not matter.
                int columnIndex = cf.h0_2.j(statement, "id");
                int columnIndex2 = cf.h0_2.j(statement, "eventRowId");
                int columnIndex3 = cf.h0_2.j(statement, "event_uid2445");
                int columnIndex4 = cf.h0_2.j(statement, "event_calendarId");
                int columnIndex5 = cf.h0_2.j(statement, "occurrence_startTime");
                int columnIndex6 = cf.h0_2.j(statement, "occurrence_endTime");
                int columnIndex7 = cf.h0_2.j(statement, "occurrence_dayStartTime");
                int columnIndex8 = cf.h0_2.j(statement, "occurrence_eventStartedBeforeThisDay");
                int columnIndex9 = cf.h0_2.j(statement, "occurrence_eventEndsAfterThisDay");
                int columnIndex10 = cf.h0_2.j(statement, "data_title");
                int columnIndex11 = cf.h0_2.j(statement, "data_titleShort");
                int columnIndex12 = cf.h0_2.j(statement, "data_description");
                int columnIndex13 = cf.h0_2.j(statement, "data_location");
                int columnIndex14 = cf.h0_2.j(statement, "data_teacher");
                int columnIndex15 = cf.h0_2.j(statement, "data_backgroundMode");
                int columnIndex16 = cf.h0_2.j(statement, "data_backgroundColor");
                int columnIndex17 = cf.h0_2.j(statement, "repetition_allDay");
                int columnIndex18 = cf.h0_2.j(statement, "repetition_startMinuteOfDay");
                int columnIndex19 = cf.h0_2.j(statement, "repetition_endMinuteOfDay");
                int columnIndex20 = cf.h0_2.j(statement, "repetition_repeatMode");
                int columnIndex21 = cf.h0_2.j(statement, "repetition_dayOff");
                int columnIndex22 = cf.h0_2.j(statement, "repetition_unsupportedRepetition");
                ArrayList arrayList = new ArrayList();
                // No matching rows gives an empty list, never null.
                while (statement.j0()) {
                    // Nullable columns get a per-column check before reading, while primitive
                    // columns are read directly. Boolean columns become true for any nonzero value
                    // after narrowing to int.
                    arrayList.add(new EventInstance(statement.g0(columnIndex) ? null : Long.valueOf(statement.T(columnIndex)), statement.T(columnIndex2), statement.g0(columnIndex3) ? null : statement.o(columnIndex3), statement.g0(columnIndex4) ? null : statement.o(columnIndex4), statement.T(columnIndex5), statement.T(columnIndex6), statement.T(columnIndex7), ((int) statement.T(columnIndex8)) != 0, ((int) statement.T(columnIndex9)) != 0, statement.g0(columnIndex10) ? null : statement.o(columnIndex10), statement.g0(columnIndex11) ? null : statement.o(columnIndex11), statement.g0(columnIndex12) ? null : statement.o(columnIndex12), statement.g0(columnIndex13) ? null : statement.o(columnIndex13), statement.g0(columnIndex14) ? null : statement.o(columnIndex14), statement.g0(columnIndex15) ? null : Integer.valueOf((int) statement.T(columnIndex15)), (int) statement.T(columnIndex16), ((int) statement.T(columnIndex17)) != 0, (int) statement.T(columnIndex18), (int) statement.T(columnIndex19), (int) statement.T(columnIndex20), ((int) statement.T(columnIndex21)) != 0, ((int) statement.T(columnIndex22)) != 0));
                }
                return arrayList;
            } finally {
                // Runs on success and on failure, so the statement is closed even when a row fails
                // to map.
                statement.close();
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, propagates as the same throwable without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
