/*
 * Checks how TimeIntervalSet.loadFromEvent reads lesson periods. A type-4 event fills in the ids
 * and the valid intervals, while any other event type leaves the set as createDefault made it.
 */
package app.ui.intervals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixlerex.neo.database.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import time.TimeOfDay;

@RunWith(RobolectricTestRunner.class)
public class TimeIntervalSetTest {

  /** A timetable's lesson periods are stored as one type-4 event, "order_hh-mm_hh-mm" joined by "__". */
  @Test
  public void storedIntervalsAreReadBackSkippingMalformedParts() {
    Event event = new Event();
    event.setEventType(4);
    event.setEventRowId(7L);
    event.setUid2445("uid-7");
    event.setCalendarId("timetable-1");
    // Of the five parts, only the first two are kept: "x" is not an order number, the 24-00/25-00
    // part is dropped, and "4_10-00" has no end time.
    event.setDescription("1_08-00_08-45__2_08-50_09-35__x_10-00_10-45__3_24-00_25-00__4_10-00");

    TimeIntervalSet set = TimeIntervalSet.createDefault();
    set.loadFromEvent(event);

    assertEquals(Long.valueOf(7L), set.eventRowId);
    assertEquals("uid-7", set.uid);
    assertEquals("timetable-1", set.calendarId);
    assertEquals(2, set.intervals.size());
    TimeInterval second = (TimeInterval) set.intervals.get(1);
    assertEquals(2, second.order);
    assertEquals(new TimeOfDay(8, 50), second.start);
    assertEquals(new TimeOfDay(9, 35), second.end);
    // What is written back is what was read
    assertEquals("08-50", TimeIntervalSet.formatTime(second.start));
    // A minute value of 60 is rejected, so parseTime returns null.
    assertNull(TimeIntervalSet.parseTime("7-60"));
  }

  @Test
  public void eventsOfOtherTypesLeaveTheSetAlone() {
    Event event = new Event();
    event.setEventType(0);
    event.setDescription("1_08-00_08-45");

    TimeIntervalSet set = TimeIntervalSet.createDefault();
    // createDefault gives the set its own uid, which must survive loading a type-0 event.
    String uid = set.uid;
    set.loadFromEvent(event);

    assertEquals(uid, set.uid);
    assertEquals(0, set.intervals.size());
  }
}
