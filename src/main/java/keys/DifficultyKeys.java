package keys;

import enums.LayoutMode;

/**
 * Preference keys kept per minesweeper difficulty (1 easy, 2 medium, 3 hard, as pref_difficulty
 * stores them).
 */
public final class DifficultyKeys {
	private static final String[] BEST_TIME_KEYS = {
			"pref_best_time_easy",
			"pref_best_time_medium",
			"pref_best_time_hard",
	};

	private DifficultyKeys() {
	}

	/** Key of the best time, in milliseconds, for the difficulty. */
	public static String bestTimeKey(int difficulty) {
		return BEST_TIME_KEYS[LayoutMode.ordinal(difficulty)];
	}
}
