/*
 * Reveals a cell on the 9x9 board when it is long-pressed. On the first move of a game it clears
 * the best-time label and starts the timer. It then passes the returned board to the grid adapter
 * and refreshes the counter text, and 81 revealed cells triggers the win.
 */
package app.minesweeper.ui;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;

import app.calendar.ical.CalendarUtils;

import com.ixlerex.neo.minesweeper.MinesweeperGameActivity;

public final class CellLongClickListener implements AdapterView.OnItemLongClickListener {
  public final MinesweeperGameActivity activity;

  public CellLongClickListener(MinesweeperGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) {
    // Reads the activity's static state; the value itself is not used
    int initialState = MinesweeperGameActivity.INITIAL_STATE;
    // isPlaying makes this happen once per game, so the timer is not restarted on later presses.
    if (!activity.isPlaying) {
      activity.bestTimeText.setText("");
      activity.timer.start();
      activity.isPlaying = true;
    }
    activity.isPlaying = true;
    v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    // Position is row-major: position 23 maps to row 23 / 9 = 2 and column 23 % 9 = 5.
    activity.board = CalendarUtils.revealCell(
        activity.board, position / 9, position % 9, true);
    MinesweeperGridAdapter adapter = activity.boardAdapter;
    // The adapter keeps its own board reference, which must point at the returned board before its
    // cells are rebuilt and redrawn.
    adapter.board = activity.board;
    adapter.updateCells(activity.board);
    adapter.notifyDataSetChanged();
    activity.flagCountText.setText(String.valueOf(activity.board.remainingSafe));
    if (activity.board.revealedCount == 81) {
      activity.onGameWon();
    }
    return true;
  }
}
