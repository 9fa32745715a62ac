package sorting;

import java.util.Comparator;

import app.timetable2.EventBlock;

/**
 * Order of a day's event blocks before the renderer packs overlapping ones into lanes: by the top
 * of their rect, so each block is placed after every block that starts earlier. The renderer
 * passes itself and kind 7; blocks starting at the same y keep their order (the sort is stable).
 */
public final class DayEventComparator implements Comparator<EventBlock> {

    public final Object owner;
    public final int kind;

    public DayEventComparator(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int compare(EventBlock first, EventBlock second) {
        return Integer.compare(first.rect.top, second.rect.top);
    }
}
