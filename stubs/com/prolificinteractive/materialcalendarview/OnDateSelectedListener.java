// Stand-in for com.prolificinteractive.materialcalendarview.OnDateSelectedListener of
// material-calendarview 2.x (only the support-library based 1.4.x is served here).
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
