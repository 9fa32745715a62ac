/*
 * Checks that formatTime turns milliseconds into zero-padded minutes and seconds. 125000 ms is 2
 * min 5 s, 999 ms rounds down to 00:00, and minutes can grow past two digits.
 */
package app.minesweeper.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinesweeperUtilsTest {

  @Test
  public void formatTimeShowsMinutesAndRemainingSeconds() {
    assertEquals("02:05", MinesweeperUtils.formatTime(125_000));
    assertEquals("00:00", MinesweeperUtils.formatTime(999));
    assertEquals("100:00", MinesweeperUtils.formatTime(6_000_000));
  }
}
