/*
 * Checks that the first day of the week comes from the stored "pref_first_day_of_week" choice when
 * one is present, and from the default locale otherwise. Both results are checked: the Calendar
 * constant and biweekly's DayOfWeek.
 */
package app.neo.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstDayOfWeekTest {

  /**
   * The JVM-wide default locale is captured when the test instance is built and put back after
   * each test, because the second test changes it.
   */
  private final Locale savedLocale = Locale.getDefault();

  @After
  public void restoreLocale() {
    Locale.setDefault(savedLocale);
  }

  @Test
  public void chosenFirstDayOfWeekDrivesWeeksAndRepetitions() {
    Context context = RuntimeEnvironment.getApplication();
    // The general settings store the choice as the Calendar day number ("7" is Saturday).
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("pref_first_day_of_week", "7").commit();

    assertEquals(Calendar.SATURDAY, TimetableUtils.getFirstDayOfWeek2(context));
    // The biweekly form follows the same choice, so repetition rules also start their weeks on
    // Saturday.
    assertEquals(biweekly.util.DayOfWeek.SATURDAY,
        TimetableUtils.getFirstBiweeklyDayOfWeek(context));
  }

  @Test
  public void withoutChoiceTheLocaleDecides() {
    Context context = RuntimeEnvironment.getApplication();
    // Removing the key and committing ensures there is no stored choice before the locale is
    // consulted.
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .remove("pref_first_day_of_week").commit();

    Locale.setDefault(Locale.GERMANY);
    assertEquals(Calendar.MONDAY, TimetableUtils.getFirstDayOfWeek2(context));
    Locale.setDefault(Locale.US);
    assertEquals(Calendar.SUNDAY, TimetableUtils.getFirstDayOfWeek2(context));
    assertEquals(biweekly.util.DayOfWeek.SUNDAY,
        TimetableUtils.getFirstBiweeklyDayOfWeek(context));
  }
}
