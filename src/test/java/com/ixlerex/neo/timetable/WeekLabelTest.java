/*
 * Sets the week preferences, starts the main screen, and checks the header's date label and the
 * day cells of the shown week page against dates computed here with Calendar. With Sunday as first
 * day, week numbers on and only Monday to Friday visible, the label spans Sunday to Saturday and
 * ends with the week number. The grid holds five days starting on Monday.
 */
package com.ixlerex.neo.timetable;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import app.timetable2.CellLayout;
import app.timetable2.TimetableWeekFragment;

import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;

import ic.CalendarDate;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The week label of the date header and the days of the grid follow the week settings. */
@RunWith(RobolectricTestRunner.class)
public class WeekLabelTest {

    @Test
    public void weekStartsOnTheChosenDayShowsItsNumberAndOnlyTheVisibleDays() {
        Context context = RuntimeEnvironment.getApplication();
        // The visible day values are Calendar constants, 2 for MONDAY through 6 for FRIDAY. commit
        // writes at once, so the settings are in place before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_first_day_of_week", String.valueOf(Calendar.SUNDAY))
                .putBoolean("pref_display_week_number", true)
                .putStringSet("pref_visible_days", new HashSet<>(Arrays.asList("2", "3", "4", "5", "6")))
                .commit();

        MainActivity activity = WeekViewTest.startMain();

        Calendar sunday = Calendar.getInstance();
        // Noon keeps the day arithmetic away from midnight. Adding SUNDAY minus today's day of
        // week moves back to this week's Sunday: from a Wednesday that is 1 - 4, so 3 days back.
        sunday.set(Calendar.HOUR_OF_DAY, 12);
        sunday.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - sunday.get(Calendar.DAY_OF_WEEK));
        Calendar saturday = (Calendar) sunday.clone();
        saturday.add(Calendar.DAY_OF_MONTH, 6);
        SimpleDateFormat dayMonth = new SimpleDateFormat("dd.MM.", Locale.getDefault());
        // The expected label is the Sunday and the Saturday as dd.MM. joined by an en dash, then W
        // and the Sunday's week of year.
        assertEquals(dayMonth.format(sunday.getTime()) + " – " + dayMonth.format(saturday.getTime())
                        + ", W" + sunday.get(Calendar.WEEK_OF_YEAR),
                activity.getBinding().header.txtPickDate.getText().toString());

        ViewPager pager = ((TimetableWeekFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).getBinding().viewpager;
        List<CellLayout> days = WeekViewTest.shownPage(pager).data.blocks;
        // There are five cells for the five visible days. The first is Monday, the day after the
        // Sunday, and the last has index FRIDAY.
        assertEquals(5, days.size());
        Calendar monday = (Calendar) sunday.clone();
        monday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(CalendarDate.fromCalendar(monday), days.get(0).timetable);
        assertEquals(Calendar.FRIDAY, days.get(4).index);
    }
}
