package app.timetable;

/**
 * The screen that hosts the week view's event popups and takes their actions (open or add
 * attachments, close the popup). The main screen is the host.
 */
public interface CalendarHost {
}
