/*
 * Parses a fixed two-event calendar with biweekly and converts each VEVENT to an Event for one
 * timetable. Non-null results are kept in order, and the fields of both are checked. The default
 * time zone is set to UTC inside the test and restored afterwards, so expected millisecond values
 * do not depend on the machine running it.
 */
package app.neo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import biweekly.Biweekly;
import biweekly.ICalendar;
import biweekly.component.VEvent;

import com.ixlerex.neo.database.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/**
 * A calendar file imported as the import job does it: each VEVENT through
 * TimetableUtils.createEventFromICal, tied to the target timetable by its uid.
 */
public class IcsToEventTest {

  private final TimeZone savedZone = TimeZone.getDefault();

  @After
  public void restoreZone() {
    TimeZone.setDefault(savedZone);
  }

  private static final String ICS = "BEGIN:VCALENDAR\r\n"
      + "VERSION:2.0\r\n"
      + "PRODID:-//test//test//EN\r\n"
      + "BEGIN:VEVENT\r\n"
      + "UID:lesson-1\r\n"
      + "DTSTART:20261214T070000Z\r\n"
      + "DURATION:PT45M\r\n"
      + "RRULE:FREQ=WEEKLY;BYDAY=MO,WE\r\n"
      + "EXDATE:20261216T070000Z\r\n"
      + "SUMMARY:Math\r\n"
      + "LOCATION:Room 12\r\n"
      + "ORGANIZER;CN=Mrs Smith:mailto:smith@example.org\r\n"
      + "X-NEO-TITLE-SHORT:Ma\r\n"
      + "X-NEO-COLOR-BACKGROUND:-26624\r\n"
      + "X-NEO-EVERY-TWO-WEEKS:true\r\n"
      + "X-NEO-LAST-MODIFIED:1000\r\n"
      + "LAST-MODIFIED:20261201T000000Z\r\n"
      + "END:VEVENT\r\n"
      + "BEGIN:VEVENT\r\n"
      + "UID:holiday-1\r\n"
      + "DTSTART;VALUE=DATE:20261224\r\n"
      + "DTEND;VALUE=DATE:20261225\r\n"
      + "SUMMARY:Holiday\r\n"
      + "X-NEO-DAY-OFF:1\r\n"
      + "X-NEO-COLOR-BACKGROUND:not-a-number\r\n"
      + "END:VEVENT\r\n"
      + "END:VCALENDAR\r\n";

  @Test
  public void importedEventsKeepTimesRepetitionsAndAppFields() {
    // The holiday's all-day start is expected at midnight UTC, and that value depends on the
    // default zone.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    ICalendar calendar = Biweekly.parse(ICS).first();
    List<Event> events = new ArrayList<>();
    for (VEvent vevent : calendar.getEvents()) {
      Event event = TimetableUtils.createEventFromICal(vevent, "timetable-a");
      // A null result would be dropped, so the size check below also shows that neither event was
      // rejected, not even the holiday with its unreadable colour.
      if (event != null) {
        events.add(event);
      }
    }
    assertEquals(2, events.size());

    Event lesson = events.get(0);
    assertEquals("timetable-a", lesson.getCalendarId());
    assertEquals("lesson-1", lesson.getUid2445());
    // Start times are stored as millisecond strings, not as numbers.
    assertEquals("1797231600000", lesson.getDtstart()); // 2026-12-14 07:00 UTC
    assertEquals("0", lesson.getAllDay());
    assertEquals("UTC", lesson.getEventTimezone());
    assertEquals("PT45M", lesson.getDuration());
    assertEquals("FREQ=WEEKLY;BYDAY=MO,WE", lesson.getRrule());
    // EXDATE keeps its iCalendar text rather than being turned into milliseconds.
    assertEquals("20261216T070000Z", lesson.getExdate());
    assertEquals("Math", lesson.getTitle());
    assertEquals("Room 12", lesson.getEventLocation());
    // The organizer takes the CN parameter, not the mailto value.
    assertEquals("Mrs Smith", lesson.getOrganizer());
    assertEquals("Ma", lesson.getTitleShort());
    assertEquals(Integer.valueOf(-26624), lesson.getBackgroundColor());
    // X-NEO-EVERY-TWO-WEEKS:true becomes Boolean.TRUE. The last-modified value expected next is
    // the LAST-MODIFIED stamp, thirteen days and seven hours before the lesson's start, because
    // the app's own stamp of 1000 is older.
    assertEquals(Boolean.TRUE, lesson.getEveryTwoWeeks());
    // A lesson (event type 0) keeps the newer of LAST-MODIFIED and the app's own stamp.
    assertEquals(1796083200000L, lesson.getLastModified());

    Event holiday = events.get(1);
    // A DATE-valued DTSTART marks the event as all-day, stored as the string "1".
    assertEquals("1", holiday.getAllDay());
    assertEquals("1798070400000", holiday.getDtstart()); // 2026-12-24 00:00 UTC
    // X-NEO-DAY-OFF:1 is read as true.
    assertEquals(Boolean.TRUE, holiday.getDayOff());
    // A colour that is not a number is left out.
    assertNull(holiday.getBackgroundColor());
    // With no RRULE and no X-NEO-EVERY-TWO-WEEKS, those fields stay null.
    assertNull(holiday.getRrule());
    assertTrue(holiday.getEveryTwoWeeks() == null);
  }
}
