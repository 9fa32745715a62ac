package formatting;

import android.content.Context;

import com.ixlerex.neo.R;

import app.timetable2.EventBlock;

/** Texts of an event block for the widgets. */
public final class EventFormatter {

    private EventFormatter() {
    }

    /**
     * The block's time as the user's clock shows it, "08:00 - 08:45" (start and end of the block,
     * as the day view places it), or "All day". Today's and tomorrow's lists read the same; the
     * caller puts "Tomorrow" in front of the latter.
     */
    public static String formatTime(Context context, EventBlock block, boolean today) {
        if (block.subject.repetitionAllDay || block.start == null || block.end == null) {
            return context.getString(R.string.all_day);
        }
        return block.start.format(context) + " - " + block.end.format(context);
    }
}
