// Stand-in for com.prolificinteractive.materialcalendarview.OnMonthChangedListener of
// material-calendarview 2.x (only the support-library based 1.4.x is served here).
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
