package app.dates;

import androidx.core.util.Pair;

import com.ixlerex.neo.database.Event;

import java.util.Date;

/**
 * One date an item can be set to: the start of an occurrence of a linked event (value, also the
 * pair's first) with the event it belongs to (second).
 */
public final class AttachmentDateHolder extends Pair<Date, Event> {
    public final Date value;

    public AttachmentDateHolder(Date value, Event event) {
        super(value, event);
        this.value = value;
    }
}
