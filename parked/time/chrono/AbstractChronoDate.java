/*
 * Base for ISO date-only temporals. query answers chronology, day precision and a local date built
 * from the subclass's epochDay. It returns null for time, zone and offset queries and passes any
 * other query to the superclass.
 */
package time.chrono;

import support.TemporalAccessorSupport;

import temporal.ChronoUnit;
import temporal.Temporal;
import temporal.TemporalField;
import temporal.TemporalQueries;
import temporal.TemporalQuery;

import time.LocalDate;

public abstract class AbstractChronoDate
        extends TemporalAccessorSupport implements Temporal, Comparable {
    @Override
    public abstract boolean isSupported(TemporalField field);

    @Override
    public Object query(TemporalQuery query) {
        if (query == TemporalQueries.chronology) {
            return IsoChronology.INSTANCE;
        } else if (query == TemporalQueries.precision) {
            return ChronoUnit.DAYS;
        } else if (query == TemporalQueries.localDate) {
            return LocalDate.ofEpochDay(epochDay());
        } else if (query == TemporalQueries.localTime || query == TemporalQueries.zone
                || query == TemporalQueries.zoneId || query == TemporalQueries.offset) {
            // A date holds no time of day, zone or offset, so these queries yield null instead of
            // reaching the superclass.
            return null;
        }
        return super.query(query);
    }

    /**
     * Gets the epoch-day of this date.
     * @return the epoch-day
     */
    public abstract long epochDay();
}
