/*
 * Runs a 9 by 9 Minesweeper game and keeps a best time for each difficulty. onCreate looks up the
 * views, creates the timer and grid adapter, and then calls startNewGame before it attaches the
 * click listeners. startNewGame reads the difficulty preference, builds a fresh MinesweeperBoard
 * with random mines and neighbour counts, and points the shared adapter at it. The fields are
 * public so the listeners and the timer created with this activity can read and change game state.
 * onGameWon stops the timer and compares elapsedMillis with the stored best for the board's
 * difficulty. onActivityResult restarts the game when the settings screen reports a difficulty
 * change.
 */
package com.ixlerex.neo.minesweeper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.calendar.ical.CalendarUtils;

import app.debug.BaseTimetableActivity;

import app.eventform.ListItemClickHandler;

import minesweeper.MinesweeperBoard;
import app.minesweeper.ui.CellLongClickListener;
import app.minesweeper.ui.GameTimer;
import app.minesweeper.ui.MenuClickListener;
import app.minesweeper.ui.MinesweeperGridAdapter;
import app.minesweeper.ui.MinesweeperUtils;

import com.ixlerex.neo.R;

import java.util.Hashtable;
import java.util.Random;

import views.ViewUtils;

import prefs.PreferenceKeys;

import enums.LayoutMode;

import keys.DifficultyKeys;

public class MinesweeperGameActivity extends BaseTimetableActivity {
    public static final int INITIAL_STATE = 0;
    /**
     * Set to this in onCreate before any use, so it serves wherever a Context is needed.
     */
    public MinesweeperGameActivity activity;
    public MinesweeperGridAdapter boardAdapter;
    public GridView gridView;
    public boolean isPlaying;
    public ImageView settingsImage;
    public ImageView smileImage;
    public TextView timerText;
    public TextView flagCountText;
    public TextView bestTimeText;
    public TextView resultText;
    public GameTimer timer;
    /**
     * Replaced by startNewGame on every new game, so code holding the old reference sees a stale
     * board.
     */
    public MinesweeperBoard board = new MinesweeperBoard();
    /**
     * Milliseconds of the current game, reset to 0 by startNewGame; onGameWon stores it as the new
     * best time.
     */
    public long elapsedMillis = 0;

    /**
     * Called when the player has won; it stops the clock and records a new best only if this game
     * beat the stored one.
     */
    public final void onGameWon() {
        this.timer.cancel();
        this.resultText.setText(getString(R.string.text_won));
        long j = this.elapsedMillis;
        Context context = this.activity;
        String key = DifficultyKeys.bestTimeKey(this.board.difficulty);
        Hashtable typefaces = MinesweeperUtils.typefaceCache;
        // A missing best time reads as Integer.MAX_VALUE, so the first win at a difficulty always
        // counts as a record.
        if (j < context.getSharedPreferences(PreferenceKeys.defaultPreferencesName(context), 0).getInt(key, Integer.MAX_VALUE)) {
            // The message shows whole seconds, so 83500 ms appears as 83, while the stored value
            // stays in milliseconds.
            this.bestTimeText.setText(getString(R.string.text_best,
                    getResources().getStringArray(R.array.pref_difficulty_list_titles)[LayoutMode.ordinal(this.board.difficulty)],
                    String.valueOf(this.elapsedMillis / 1000)));
            Context context1 = this.activity;
            String key1 = DifficultyKeys.bestTimeKey(this.board.difficulty);
            // The narrowing cast keeps the value in the same int form that the comparison above
            // reads back.
            int bestTime = (int) this.elapsedMillis;
            context1.getSharedPreferences(PreferenceKeys.defaultPreferencesName(context1), 0).edit().putInt(key1, bestTime).apply();
        }
        // Disabling the grid stops further taps on a finished board until startNewGame enables it
        // again.
        this.gridView.setEnabled(false);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Only request code 33 with RESULT_OK (-1) and a true "Difficulty Changed" extra rebuilds
        // the board; every other result goes to the superclass.
        if (i == 33 && i2 == -1 && intent.getBooleanExtra("Difficulty Changed", false)) {
            startNewGame();
        } else {
            super.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewUtils.setContentLayout(this, R.layout.minesweeper_activity_main);
        this.activity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.gridView = (GridView) findViewById(R.id.grid);
        this.timerText = (TextView) findViewById(R.id.text_timer);
        this.flagCountText = (TextView) findViewById(R.id.text_flag);
        this.smileImage = (ImageView) findViewById(R.id.image_smile);
        this.settingsImage = (ImageView) findViewById(R.id.image_settings);
        this.resultText = (TextView) findViewById(R.id.text_won_lost);
        this.bestTimeText = (TextView) findViewById(R.id.text_best);
        // Each of the four text views gets the typeface from MinesweeperUtils.loadTypeface.
        this.timerText.setTypeface(MinesweeperUtils.loadTypeface(this.activity));
        this.flagCountText.setTypeface(MinesweeperUtils.loadTypeface(this.activity));
        this.bestTimeText.setTypeface(MinesweeperUtils.loadTypeface(this.activity));
        this.resultText.setTypeface(MinesweeperUtils.loadTypeface(this.activity));
        // The timer must exist before startNewGame, because startNewGame cancels it.
        this.timer = new GameTimer(this);
        // The adapter starts on the field's initial board, and startNewGame then swaps in the real
        // one.
        this.boardAdapter = new MinesweeperGridAdapter(this.activity, this.board);
        this.gridView.setAdapter(this.boardAdapter);
        // The game is built before the listeners are attached, so no tap can reach an unset board.
        startNewGame();
        this.gridView.setOnItemClickListener(new ListItemClickHandler(this, 1));
        this.gridView.setOnItemLongClickListener(new CellLongClickListener(this));
        this.smileImage.setOnClickListener(new MenuClickListener(this, 0));
        this.settingsImage.setOnClickListener(new MenuClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the timer so it stops running once the activity is destroyed.
        this.timer.cancel();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow closes the activity, and the item is still passed on to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Resets the clock and the labels, then builds a new board from the "pref_difficulty"
     * preference.
     */
    public final void startNewGame() {
        int i;
        this.gridView.setEnabled(true);
        this.elapsedMillis = 0L;
        this.timerText.setText(MinesweeperUtils.formatTime(0L));
        this.isPlaying = false;
        this.timer.cancel();
        Context context = this.activity;
        // The default "1" applies when the preference is unset; "1" maps to 1, "2" to 2, and any
        // other value to 3.
        String string = context.getSharedPreferences(PreferenceKeys.defaultPreferencesName(context), 0).getString("pref_difficulty", "1");
        boolean equals = string.equals("1");
        MinesweeperBoard board = new MinesweeperBoard();
        if (equals) {
            i = 1;
        } else {
            i = string.equals("2") ? 2 : 3;
        }
        board.difficulty = i;
        int c = LayoutMode.ordinal(i);
        int mines;
        // The mine count follows LayoutMode.ordinal: ordinal 1 gives 16 mines, ordinal 2 gives 20,
        // and any other ordinal gives 12.
        if (c != 1) {
            if (c != 2) {
                mines = 12;
            } else {
                mines = 20;
            }
        } else {
            mines = 16;
        }
        int[][] cells = new int[9][9];
        Random random = new Random();
        // Place mines (-1) on distinct random cells
        int placed = 0;
        // Occupied cells are skipped and drawn again, so exactly `mines` distinct cells become -1;
        // with at most 20 mines among 81 cells the loop ends.
        while (placed < mines) {
            int row = random.nextInt(9);
            int col = random.nextInt(9);
            int[] rowCells = cells[row];
            if (rowCells[col] == 0) {
                rowCells[col] = -1;
                placed++;
            }
        }
        // remainingSafe starts at the mine count, and the flag label shows this value.
        board.remainingSafe = mines;
        board.mineCount = mines;
        cells.clone();
        // Every non-mine cell holds the number of mines around it
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                if (cells[row][col] != -1) {
                    int above = row - 1;
                    int left = col - 1;
                    int right = col + 1;
                    int below = row + 1;
                    // The eight neighbour lookups may pass row or column -1 or 9 on edge cells,
                    // and countMineAt receives these positions unchanged.
                    int count = CalendarUtils.countMineAt(above, left, cells);
                    count = CalendarUtils.countMineAt(above, col, cells) + count;
                    count = CalendarUtils.countMineAt(above, right, cells) + count;
                    count = CalendarUtils.countMineAt(row, left, cells) + count;
                    count = CalendarUtils.countMineAt(row, right, cells) + count;
                    count = CalendarUtils.countMineAt(below, left, cells) + count;
                    count = CalendarUtils.countMineAt(below, col, cells) + count;
                    count = CalendarUtils.countMineAt(below, right, cells) + count;
                    cells[row][col] = count;
                }
            }
        }
        board.adjacentCounts = cells;
        board.revealedState = new int[9][9];
        this.board = board;
        MinesweeperGridAdapter adapter = this.boardAdapter;
        // The adapter is repointed and refreshed so the grid shows the new board rather than the
        // old one.
        adapter.board = board;
        adapter.updateCells(board);
        adapter.notifyDataSetChanged();
        this.smileImage.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.minesweeper_happy));
        this.flagCountText.setText(String.valueOf(this.board.remainingSafe));
        this.resultText.setText("");
        this.bestTimeText.setText(getString(R.string.text_tutorial));
    }
}
