package app.format;

import app.adapters.TypeAdapter;

import org.threeten.bp.DayOfWeek;

public interface PeriodFormatter {
    /**
     * Interface constant, so one instance is shared by every user.
     */
    TypeAdapter defaultValue = new TypeAdapter(24);

    /**
     * Formats the specified value.
     *
     * @param value  the value to format
     * @return the formatted result
     */
    CharSequence format(DayOfWeek value);
}
