/*
 * Item-click listener shared by two screens, with action choosing the behaviour. Action 0, on
 * NewEventActivity, takes the typed title and finds the event with that title in eventsByTitle. It
 * copies that event's short title into the form when it has one and asks to copy its entries. Any
 * other action drives a 9-wide MinesweeperGameActivity grid: the first click starts the timer,
 * each click reveals a cell and refreshes the adapter, and the game ends on an explosion or at 81
 * revealed cells.
 */
package app.eventform;

import android.view.View;
import android.widget.AdapterView;

import app.timetable.sync.TimetableSyncManager;
import app.calendar.ical.CalendarUtils;
import app.debug.BaseTimetableActivity;
import helper.DialogHelper;
import app.neo.util.TimetableUtils;
import app.ui.EventFormBinding;

import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.events.NewEventActivity;
import com.ixlerex.neo.minesweeper.MinesweeperGameActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ListItemClickHandler implements AdapterView.OnItemClickListener {
   public final BaseTimetableActivity host;
   public final int action;

   /**
    * host must be the activity the action expects, because onItemClick casts it without checking.
    */
   public ListItemClickHandler(BaseTimetableActivity host, int act) {
      this.action = act;
      this.host = host;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      switch (action) {
         case 0 -> {
            NewEventActivity activity = (NewEventActivity) host;
            TimetableSyncManager binding = activity.binding;
            // A missing binding ends in an exception, either from throwUninitializedProperty or
            // from the throw that follows.
            if (binding == null) {
               TimetableUtils.throwUninitializedProperty("mBinding");
               throw null;
            }
            String title = ((EventFormBinding) binding.second).titleInput.getText().toString();
            HashMap eventsByTitle = activity.eventsByTitle;
            TimetableUtils.checkNotNull(eventsByTitle);
            // Keys of a HashMap are unique, so at most one entry matches the title, though the
            // loop still visits all of them.
            Iterator<?> iterator = eventsByTitle.entrySet().iterator();

            while (iterator.hasNext()) {
               Map.Entry entry = (Map.Entry) iterator.next();
               String key = (String) entry.getKey();
               Event event = (Event) entry.getValue();

               if (TimetableUtils.areEqual(key, title)) {
                  if (!DialogHelper.isBlank(event.getTitleShort())) {
                     TimetableSyncManager currentBinding = activity.binding;
                     if (currentBinding == null) {
                        TimetableUtils.throwUninitializedProperty("mBinding");
                        throw null;
                     }
                     ((EventFormBinding) currentBinding.second).shortTitleInput.setText(event.getTitleShort());
                  }
                  activity.confirmCopyEntries(event);
               }
            }
         }
         default -> {
            MinesweeperGameActivity minesweeperGameActivity = (MinesweeperGameActivity) host;

            // Positions map row by row onto a 9-column grid: position 23 gives row 2, column 5.
            int position1D = position;
            int row = position1D / 9;

            int col = position1D % 9;

            if (!minesweeperGameActivity.isPlaying) {
               minesweeperGameActivity.bestTimeText.setText("");
               minesweeperGameActivity.timer.start();
               minesweeperGameActivity.isPlaying = true;
            }

            minesweeperGameActivity.board = CalendarUtils.revealCell(minesweeperGameActivity.board, row, col, false);

            if (minesweeperGameActivity.board.exploded) {
               minesweeperGameActivity.smileImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(minesweeperGameActivity.activity, R.drawable.minesweeper_sad));
               minesweeperGameActivity.gridView.setEnabled(false);
            }

            // The adapter takes the new board before notifyDataSetChanged so the redraw uses it.
            minesweeperGameActivity.boardAdapter.board = minesweeperGameActivity.board;
            minesweeperGameActivity.boardAdapter.updateCells(minesweeperGameActivity.board);
            minesweeperGameActivity.boardAdapter.notifyDataSetChanged();

            // Explosion is tested first, so an exploded board never reaches onGameWon; 81 is 9 ×
            // 9.
            if (minesweeperGameActivity.board.exploded) {
               minesweeperGameActivity.timer.cancel();
               minesweeperGameActivity.resultText.setText(minesweeperGameActivity.getString(R.string.text_lost));
            } else if (minesweeperGameActivity.board.revealedCount == 81) {
               minesweeperGameActivity.onGameWon();
            }
         }

      }
   }
}
