/*
 * Handles the game screen's menu buttons by action code: 0 starts a new game, and any other value
 * opens the settings screen for a result.
 */
package app.minesweeper.ui;

import android.content.Intent;
import android.view.View;

import com.ixlerex.neo.minesweeper.MinesweeperGameActivity;
import com.ixlerex.neo.minesweeper.MinesweeperSettingsActivity;

public final class MenuClickListener implements View.OnClickListener {
  public final int action;
  public final MinesweeperGameActivity activity;

  public MenuClickListener(MinesweeperGameActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (action) {
        case 0: {
        int initialState = MinesweeperGameActivity.INITIAL_STATE;
        activity.startNewGame();
        return;
        }
        default: {
        int initialState = MinesweeperGameActivity.INITIAL_STATE;
        // The result returns to the activity's onActivityResult tagged with request code 33, and
        // that handler must match this value.
        activity.startActivityForResult(new Intent(activity.activity, MinesweeperSettingsActivity.class), 33);
        return;
        }
    }
  }
}
