package app.widget.config;

/**
 * The kinds of home-screen widget. The config activity hands its kind to WidgetConfigFragment
 * (argument "WIDGET_TYPE"), and the name of a kind starts the actions of its clock ticks
 * ("EVENTS_JOB_CLOCK_TICK", "HOURGLASS_ACTION_CLOCK_TICK", ...).
 */
public enum WidgetType {
    EVENTS,
    HOURGLASS,
    EXAMS_AND_EXERCISES,
    WEEK
}
