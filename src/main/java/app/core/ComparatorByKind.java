package app.core;

import java.util.Comparator;

import app.timetable2.EventBlock;
import app.ui.intervals.TimeInterval;

/**
 * Sort orders of the week builder (app/util/AppSettings.kt buildDayList), chosen by kind: 19 orders
 * a day's event blocks by the start of their occurrence, 20 orders time intervals by their start
 * time. Equal keys keep their order, since the callers' sort is stable.
 */
public final class ComparatorByKind implements Comparator<Object> {

    public final int kind;

    public ComparatorByKind(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 19:
                return Long.compare(((EventBlock) first).subject.occurrenceStartTime,
                        ((EventBlock) second).subject.occurrenceStartTime);
            default:
                return Integer.compare(((TimeInterval) first).start.minutes(),
                        ((TimeInterval) second).start.minutes());
        }
    }
}
