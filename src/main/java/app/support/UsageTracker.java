package app.support;

import app.adapters.TypeAdapter;

/**
 * Counts the user's positive actions (a lesson cancelled, a day off saved, …) for the rating
 * prompt. A burst of actions counts once: the App debounces them (scheduleDelayedAction) before
 * raising PREF_POSITIVE_ACTIONS_COUNT.
 */
public final class UsageTracker {
    private static final UsageTracker INSTANCE = new UsageTracker();

    private UsageTracker() {
    }

    public static UsageTracker getInstance() {
        return INSTANCE;
    }

    public void recordAction() {
        TypeAdapter.getApp().scheduleDelayedAction();
    }
}
