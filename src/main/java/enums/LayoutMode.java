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
}
