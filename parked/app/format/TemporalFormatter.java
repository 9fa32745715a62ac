package app.format;

import com.google.protobuf.t1_2;

import values.TemporalValue;

public interface TemporalFormatter {
    /**
     * Interface constant, so one instance is shared by every user.
     */
    t1_2 defaultValue = new t1_2(4);

    /**
     * Formats the specified value.
     *
     * @param value  the value to format
     * @return the formatted result
     */
    CharSequence format(TemporalValue value);
}
