/*
 * Base for date-times without a zone. query and toEpochSecond read the date and time fields by
 * casting this to LocalDateTime, so they work only on LocalDateTime instances. Zone, zone-id and
 * offset queries return null because no offset is held, so toEpochSecond takes the offset from the
 * caller.
 */
package time.chrono;

import helper.DialogHelper;

import support.TemporalAccessorSupport;

import temporal.ChronoUnit;
import temporal.Temporal;
import temporal.TemporalQueries;
import temporal.TemporalQuery;

import time.LocalDate;
import time.LocalDateTime;
import time.ZoneOffset;

public abstract class AbstractChronoZoned
        extends TemporalAccessorSupport implements Temporal, Comparable {

    @Override
    public Object query(TemporalQuery query) {
        if (query == TemporalQueries.chronology) {
            return IsoChronology.INSTANCE;
        } else if (query == TemporalQueries.precision) {
            return ChronoUnit.NANOS;
        } else if (query == TemporalQueries.localDate) {
            return LocalDate.ofEpochDay(((LocalDateTime) this).date.toEpochDay());
        } else if (query == TemporalQueries.localTime) {
            return ((LocalDateTime) this).time;
        } else if (query == TemporalQueries.zone || query == TemporalQueries.zoneId
                || query == TemporalQueries.offset) {
            return null;
        }
        return super.query(query);
    }

    /**
     * Gets the number of seconds from the epoch.
     *
     * @param offset  the offset to use, not null
     * @return the number of seconds from the epoch
     */
    public final long toEpochSecond(ZoneOffset offset) {
        DialogHelper.checkNotNullWithMessage(offset, "offset");
        int epochSec = ((LocalDateTime) this).time.toSecondOfDay();
        long epochDay = ((LocalDateTime) this).date.toEpochDay();
        long secs = epochDay * 86400L + epochSec;
        // For example, 1970-01-01T00:00 at offset +7200 s gives 0 - 7200 = -7200, two hours before
        // the epoch in UTC.
        secs -= offset.totalSeconds;
        return secs;
    }
}
