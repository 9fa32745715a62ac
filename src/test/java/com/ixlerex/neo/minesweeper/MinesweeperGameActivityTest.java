/*
 * Tests the minesweeper game under Robolectric: one test opens it from the main screen by
 * selecting the week tab again and again, and the other plays whole games on the board. Mines are
 * placed at random, so the test copies the live board's adjacentCounts, where −1 marks a mine and
 * 0 an empty cell, and picks its cells from that copy. A position from 0 to 80 maps to row
 * position / 9 and column position % 9. The helpers fetch a grid child after idling the looper and
 * act through the grid's own click and long-click paths.
 */
package com.ixlerex.neo.minesweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixlerex.neo.R;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import prefs.PreferenceKeys;

@RunWith(RobolectricTestRunner.class)
public class MinesweeperGameActivityTest {
  // The mine layout is random (new Random() in startNewGame); the test reads it from the game's
  // own board (adjacentCounts) and acts through the grid's views and listeners.

  @Test
  public void sixQuickTapsOnTheWeekTabOpenTheGame() {
    com.ixlerex.neo.MainActivity main = Robolectric.buildActivity(com.ixlerex.neo.MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Five selections of the week tab must not start anything yet; the sixth one, below, must
    // start the game.
    for (int i = 0; i < 5; i++) {
      main.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_week);
    }
    // A null here means that no activity was started by the first five selections.
    assertEquals(null, shadowOf(main).getNextStartedActivity());
    main.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_week);
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(MinesweeperGameActivity.class.getName(), started.getComponent().getClassName());
  }

  @Test
  public void revealFloodFlagLoseWinAndDifficultyChange() {
    Context context = RuntimeEnvironment.getApplication();
    // As the week tab starts it (TimetableWeekFragment.refresh): a plain explicit intent.
    MinesweeperGameActivity game = Robolectric.buildActivity(MinesweeperGameActivity.class,
        new Intent(context, MinesweeperGameActivity.class)).setup().get();
    GridView grid = game.findViewById(R.id.grid);
    TextView flags = game.findViewById(R.id.text_flag);
    TextView result = game.findViewById(R.id.text_won_lost);
    // The new game's counter starts at 12 flags.
    assertEquals("12", flags.getText().toString());

    // Tapping an empty cell opens it, the empty cells joined to it and their numbered border.
    int[][] counts = copy(game.board.adjacentCounts);
    // This is the first empty cell in row-major order; nextCell fails the test if there is none.
    int empty = firstCell(counts, 0);
    // floodFrom works out, from the copy, the set of cells that the tap must open.
    Set<Integer> expected = floodFrom(counts, empty);
    tap(grid, empty);
    // Each of the 81 cells is checked; position 40, for example, is row 4 and column 4, the middle
    // of the board.
    for (int position = 0; position < 81; position++) {
      int value = counts[position / 9][position % 9];
      String text = cellText(grid, position);
      if (expected.contains(position)) {
        // An opened empty cell shows no text, and a numbered cell shows its count.
        assertEquals("cell " + position, value == 0 ? "" : String.valueOf(value), text);
      } else {
        // Any cell outside the expected set must still look closed: no flag image and a single
        // space as its text.
        assertTrue("cell " + position + " stays closed", cellClosed(grid, position));
      }
    }

    // A long press flags a closed cell and takes one flag off the counter.
    int mine = firstCell(counts, -1);
    // The first mine is flagged, so the mine tapped next is a different one and is not flagged.
    longPress(grid, mine);
    assertEquals(View.VISIBLE, cell(grid, mine).findViewById(R.id.image1).getVisibility());
    // One flag is used, so the counter goes from 12 to 11.
    assertEquals("11", flags.getText().toString());

    // Tapping an unflagged mine loses the game and disables the grid.
    int otherMine = nextCell(counts, -1, mine);
    // nextCell searches after the flagged mine, so this tap lands on a second mine that has no
    // flag.
    tap(grid, otherMine);
    assertEquals(context.getString(R.string.text_lost), result.getText().toString());
    // A lost game must also disable the grid, so no further taps are taken.
    assertFalse(grid.isEnabled());

    // The smiley starts a new board; clearing it (flags on every mine) records the best time.
    game.findViewById(R.id.image_smile).performClick();
    // The smiley makes the grid take input again.
    assertTrue(grid.isEnabled());
    // The smiley made a new random board, so the counts are copied again.
    counts = copy(game.board.adjacentCounts);
    // All mines are flagged first, so no later tap can hit one.
    for (int position = 0; position < 81; position++) {
      if (counts[position / 9][position % 9] == -1) {
        longPress(grid, position);
      }
    }
    // The long presses started the timer; three seconds of main-looper time pass before the last
    // tap ends the game.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    for (int position = 0; position < 81; position++) {
      // Cells opened by an earlier flood no longer look closed and are skipped.
      if (counts[position / 9][position % 9] != -1 && cellClosed(grid, position)) {
        tap(grid, position);
      }
    }
    assertEquals(context.getString(R.string.text_won), result.getText().toString());
    // The timer ticks once when it starts (first move), then every second: 4 ticks in 3 s.
    assertEquals(4000, PreferenceKeys.getPreferences(context).getInt("pref_best_time_easy", -1));
    assertEquals("Best time (Easy): 4 s",
        ((TextView) game.findViewById(R.id.text_best)).getText().toString());

    // The settings icon opens the settings (request 33); a new difficulty restarts the game.
    game.findViewById(R.id.image_settings).performClick();
    // The shadow keeps the request code, so the test can check that the settings were started for
    // a result.
    ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
    assertEquals(33, started.requestCode);
    // The settings activity is built from the very intent the game started, as the system would
    // do.
    Activity settings = Robolectric.buildActivity(MinesweeperSettingsActivity.class,
        started.intent).setup().get();
    PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
        .findFragmentById(R.id.settings_container);
    ((ListPreference) fragment.findPreference("pref_difficulty")).setValue("2");
    settings.finish();
    // The settings' result code and data are handed back to the game as its activity result.
    shadowOf(game).receiveResult(started.intent, shadowOf(settings).getResultCode(),
        shadowOf(settings).getResultIntent());
    // The new difficulty restarts the game: 16 flags, no result text, 16 mines and cell 0 closed
    // again.
    assertEquals("16", flags.getText().toString());
    assertEquals("", result.getText().toString());
    assertEquals(16, countCells(game.board.adjacentCounts, -1));
    assertTrue(cellClosed(grid, 0));
  }

  /**
   * Idles first so the adapter's views are up to date; GridView holds only its visible children,
   * so the position is shifted by the first visible one.
   */
  private static View cell(GridView grid, int position) {
    shadowOf(Looper.getMainLooper()).idle();
    return grid.getChildAt(position - grid.getFirstVisiblePosition());
  }

  private static String cellText(GridView grid, int position) {
    return ((TextView) cell(grid, position).findViewById(R.id.text1)).getText().toString();
  }

  /**
   * A cell counts as closed only if it shows no flag and its text is exactly one space.
   */
  private static boolean cellClosed(GridView grid, int position) {
    View view = cell(grid, position);
    return view.findViewById(R.id.image1).getVisibility() != View.VISIBLE
        && " ".equals(((TextView) view.findViewById(R.id.text1)).getText().toString());
  }

  private static void tap(GridView grid, int position) {
    // The position is passed as both position and id, as an adapter without stable ids would give
    // them.
    grid.performItemClick(cell(grid, position), position, position);
  }

  private static void longPress(GridView grid, int position) {
    // Calls the registered long-click listener directly with the same position and id as tap.
    grid.getOnItemLongClickListener().onItemLongClick(grid, cell(grid, position), position, position);
  }

  /**
   * Expects 9 rows; each row is cloned, because copying only the outer array would share the rows
   * with the live board.
   */
  private static int[][] copy(int[][] cells) {
    int[][] copy = new int[9][];
    for (int row = 0; row < 9; row++) {
      copy[row] = cells[row].clone();
    }
    return copy;
  }

  private static int firstCell(int[][] counts, int value) {
    return nextCell(counts, value, -1);
  }

  /**
   * The search starts at after + 1, so firstCell passes −1 to begin at cell 0; having no match
   * throws an AssertionError, which fails the test.
   */
  private static int nextCell(int[][] counts, int value, int after) {
    for (int position = after + 1; position < 81; position++) {
      if (counts[position / 9][position % 9] == value) {
        return position;
      }
    }
    throw new AssertionError("no cell " + value);
  }

  /**
   * Counts cells holding the value, used to check the 16 mines after the difficulty changes.
   */
  private static int countCells(int[][] counts, int value) {
    int n = 0;
    for (int[] row : counts) {
      for (int cell : row) {
        if (cell == value) {
          n++;
        }
      }
    }
    return n;
  }

  /** The empty region around start plus its numbered border. */
  private static Set<Integer> floodFrom(int[][] counts, int start) {
    // Breadth-first search from start: every cell it reaches is added to the set, but only cells
    // with a count of 0 look at their neighbours, so numbered cells form the border.
    Set<Integer> open = new HashSet<>();
    ArrayDeque<Integer> queue = new ArrayDeque<>();
    queue.add(start);
    open.add(start);
    while (!queue.isEmpty()) {
      int position = queue.poll();
      // A numbered cell is opened but not expanded, which stops the flood at the border.
      if (counts[position / 9][position % 9] != 0) {
        continue;
      }
      for (int dr = -1; dr <= 1; dr++) {
        for (int dc = -1; dc <= 1; dc++) {
          // All 9 offsets are tried, including the cell itself, which is already in the set; at
          // the corner cell 0, only 4 of the 9 are on the board.
          int r = position / 9 + dr;
          int c = position % 9 + dc;
          // open.add returns false for a cell that has been seen, so each cell enters the queue at
          // most once.
          if (r >= 0 && r < 9 && c >= 0 && c < 9 && open.add(r * 9 + c)) {
            queue.add(r * 9 + c);
          }
        }
      }
    }
    return open;
  }
}
