package format;

import java.util.Locale;

/** Clock text helpers. */
public final class TimeFormat {

    private TimeFormat() {
    }

    /** One unit of a clock time as two digits: 5 gives "05", 25 gives "25". */
    public static String formatUnit(int value) {
        return String.format(Locale.ROOT, "%02d", value);
    }
}
