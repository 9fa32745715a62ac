package enums;

/**
 * Enum values stored as plain ints (value = ordinal + 1, so 0 stays free for null), such as the
 * minesweeper difficulty 1, 2 or 3.
 */
public final class LayoutMode {

	private LayoutMode() {
	}

	public static int ordinal(int value) {
		return value - 1;
	}

	/** Names of the week view modes of WeekViewConfig.weekMode (1 to 3, as DayTimetableRenderer reads them). */
	private static final String[] WEEK_MODE_NAMES = {"AUTO_SCALE", "NARROW", "MINIMAL"};

	/** The mode's name, "null" for 0. */
	public static String modeName(int value) {
		return value == 0 ? "null" : WEEK_MODE_NAMES[ordinal(value)];
	}

	/** The hash of a stored mode: its ordinal, 0 for null. */
	public static int hashMode(int value) {
		return value == 0 ? 0 : ordinal(value);
	}

	/** Whether a stored kind is the given one (both stored as ordinal + 1). */
	public static boolean matchesMode(int value, int mode) {
		return value == mode;
	}
}
