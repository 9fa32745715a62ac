// Stand-in for com.prolificinteractive.materialcalendarview.MaterialCalendarView of
// material-calendarview 2.x (only the support-library based 1.4.x is served here): a month grid
// with previous/next buttons and none, single or multiple selection. The obfuscated members the
// recovered page listener and callers use: a.i the previous month, u the shown month, f.j(day, on)
// selects a day, f.m.getItem(page) the month of a page, e() redraws, B the month listener.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.WeekFields;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;

    /** Keeps the month shown before the last page change. */
    public static final class TitleChanger {
        public CalendarDay i;
    }

    /** Months by page: page 0 is January 1900. */
    public static final class MonthRange {
        private static final LocalDate FIRST = LocalDate.of(1900, 1, 1);

        public CalendarDay getItem(int position) {
            return CalendarDay.from(FIRST.plusMonths(position));
        }

        int indexOf(CalendarDay month) {
            return (month.getYear() - 1900) * 12 + month.getMonth() - 1;
        }
    }

    /** The selected days. */
    public final class Adapter {
        public final MonthRange m = new MonthRange();
        final TreeSet<CalendarDay> selected = new TreeSet<>();

        public void j(CalendarDay day, boolean select) {
            if (select) {
                // In this stub the selection mode limits this call as it limits a tap: mode none
                // ignores it and single mode clears the other days first, whereas the library's
                // setDateSelected adds or removes the day whatever the mode.
                if (selectionMode == SELECTION_MODE_NONE) return;
                if (selectionMode == SELECTION_MODE_SINGLE) selected.clear();
                selected.add(day);
            } else {
                selected.remove(day);
            }
            e();
        }
    }

    public final TitleChanger a = new TitleChanger();
    public final Adapter f = new Adapter();
    public CalendarDay u;
    public OnMonthChangedListener B;
    private OnDateSelectedListener dateListener;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private final TextView title;
    private final GridLayout grid;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        Button previous = new Button(context);
        previous.setText("<");
        // Paging has no bound in this stub, while the library's widget stops its arrows at the
        // months of its minimum and maximum dates.
        previous.setOnClickListener(v -> showPage(f.m.indexOf(u) - 1));
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> showPage(f.m.indexOf(u) + 1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LocalDate today = LocalDate.now();
        u = CalendarDay.from(today.getYear(), today.getMonthValue(), 1);
        e();
    }

    private void showPage(int position) {
        a.i = u;
        u = f.m.getItem(position);
        e();
        if (B != null) B.onMonthChanged(this, u);
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        B = listener;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int mode) {
        // Any mode other than 1 or 2 becomes none here, including the library's range mode 3,
        // which the library's widget keeps as range selection.
        selectionMode = mode == SELECTION_MODE_MULTIPLE || mode == SELECTION_MODE_SINGLE ? mode : SELECTION_MODE_NONE;
        if (selectionMode == SELECTION_MODE_NONE || selectionMode == SELECTION_MODE_SINGLE && f.selected.size() > 1) {
            f.selected.clear();
        }
        e();
    }

    public void setDateSelected(CalendarDay day, boolean selected) {
        if (day != null) f.j(day, selected);
    }

    public List<CalendarDay> getSelectedDates() {
        return Collections.unmodifiableList(new ArrayList<>(f.selected));
    }

    public CalendarDay getCurrentDate() {
        return u;
    }

    /** Redraws the title, the weekday names and the days of the shown month. */
    public void e() {
        LocalDate month = u.getDate();
        title.setText(month.getMonth().getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()) + " " + month.getYear());
        grid.removeAllViews();
        DayOfWeek firstDay = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
        for (int k = 0; k < 7; k++) {
            grid.addView(cell(firstDay.plus(k).getDisplayName(TextStyle.SHORT, Locale.getDefault())));
        }
        int blanks = (month.getDayOfWeek().getValue() - firstDay.getValue() + 7) % 7;
        for (int k = 0; k < blanks; k++) grid.addView(cell(""));
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            CalendarDay day = CalendarDay.from(month.getYear(), month.getMonthValue(), d);
            TextView view = cell(String.valueOf(d));
            if (f.selected.contains(day)) view.setBackgroundColor(Color.argb(0x66, 0x33, 0x66, 0xcc));
            view.setOnClickListener(v -> onDayClicked(day));
            grid.addView(view);
        }
    }

    private void onDayClicked(CalendarDay day) {
        if (selectionMode == SELECTION_MODE_NONE) return;
        boolean select = !f.selected.contains(day) || selectionMode == SELECTION_MODE_SINGLE;
        f.j(day, select);
        if (dateListener != null) dateListener.onDateSelected(this, day, select);
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        view.setLayoutParams(params);
        view.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
        return view;
    }
}
