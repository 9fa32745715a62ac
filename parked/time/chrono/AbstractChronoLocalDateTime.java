/*
 * Supplies field access, ordering, queries and an epoch-second value for a zoned date-time. Each
 * method reads the dateTime, offset and zone fields by casting this to ZonedDateTime, and
 * compareTo also casts its argument, so these methods need ZonedDateTime instances. get and query
 * answer from those fields and hand anything else to TemporalAccessorSupport. compareTo orders
 * first by the instant from epochSecond and then by local and zone tie-breaks.
 */
package time.chrono;

import collections.CollectionUtils;

import helper.DialogHelper;

import org.threeten.bp.temporal.UnsupportedTemporalTypeException;

import support.TemporalAccessorSupport;

import temporal.ChronoField;
import temporal.ChronoUnit;
import temporal.TemporalField;
import temporal.TemporalQueries;
import temporal.TemporalQuery;

import time.LocalDate;
import time.ZonedDateTime;

public abstract class AbstractChronoLocalDateTime
        extends TemporalAccessorSupport implements Comparable {

    @Override
    public int get(TemporalField field) {
        if (field instanceof ChronoField) {
            int ordinal = ((ChronoField) field).ordinal();
            // ordinal 28 does not fit in an int, ordinal 29 is answered by the offset
            if (ordinal == 28) {
                throw new UnsupportedTemporalTypeException(CollectionUtils.format("Field too large for an int: ", field));
            }
            if (ordinal != 29) {
                return ((ZonedDateTime) this).dateTime.get(field);
            }
            return ((ZonedDateTime) this).offset.totalSeconds;
        }
        // Fields that are not ChronoFields get the superclass's generic handling.
        return super.get(field);
    }

    /**
     * Compares by epoch-second, then nano-of-second, then local date-time,
     * then zone id.
     *
     * @param o  the other date-time to compare to, not null
     * @return the comparator value, negative if less, positive if greater
     */
    @Override
    public final int compareTo(Object o) {
        AbstractChronoLocalDateTime other = (AbstractChronoLocalDateTime) o;
        int cmp = DialogHelper.compareLongs(epochSecond(), other.epochSecond());
        if (cmp == 0) {
            // When both values fall in the same second, the difference in nano-of-second decides
            // the order.
            cmp = ((ZonedDateTime) this).dateTime.time.nano - ((ZonedDateTime) other).dateTime.time.nano;
            if (cmp == 0) {
                // At the same instant, the local date-time decides, so equal instants with
                // different offsets still order apart.
                cmp = ((ZonedDateTime) this).dateTime.compareDateTime(((ZonedDateTime) other).dateTime);
                if (cmp == 0) {
                    // Last tie-break is a plain string comparison of the zone ids.
                    cmp = ((ZonedDateTime) this).zone.getId().compareTo(((ZonedDateTime) other).zone.getId());
                }
            }
        }
        return cmp;
    }

    @Override
    public Object query(TemporalQuery query) {
        if (query == TemporalQueries.zoneId || query == TemporalQueries.zone) {
            return ((ZonedDateTime) this).zone;
        } else if (query == TemporalQueries.chronology) {
            return IsoChronology.INSTANCE;
        } else if (query == TemporalQueries.precision) {
            return ChronoUnit.NANOS;
        } else if (query == TemporalQueries.offset) {
            return ((ZonedDateTime) this).offset;
        } else if (query == TemporalQueries.localDate) {
            // The date is rebuilt from its epoch-day, not returned as the stored date object.
            return LocalDate.ofEpochDay(((ZonedDateTime) this).dateTime.date.toEpochDay());
        } else if (query == TemporalQueries.localTime) {
            return ((ZonedDateTime) this).dateTime.time;
        }
        return super.query(query);
    }

    //-------------------------------------------------------------------------

    /**
     * Gets the number of seconds from the epoch.
     *
     * @return the number of seconds from the epoch
     */
    public final long epochSecond() {
        // Subtracting the offset turns local wall time into UTC seconds. For example,
        // 1970-01-02T01:00 at offset +3600 s gives 1*86400 + 3600 - 3600 = 86400.
        return ((ZonedDateTime) this).dateTime.date.toEpochDay() * 86400L + ((ZonedDateTime) this).dateTime.time.toSecondOfDay() - ((ZonedDateTime) this).offset.totalSeconds;
    }
}
