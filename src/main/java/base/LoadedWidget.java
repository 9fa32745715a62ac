package base;

/**
 * What an events widget shows: its events (a list of the day's event blocks) and whether they
 * are tomorrow's, because nothing is left today.
 */
public final class LoadedWidget {
    public final Object events;
    public final Object showTomorrow;

    public LoadedWidget(Object events, Object showTomorrow) {
        this.events = events;
        this.showTomorrow = showTomorrow;
    }
}
