/*
 * Feeds a 9x9 board to an AdapterView as 81 cells. updateCells flattens the board's revealedState
 * row by row into cells, and after an explosion it first rewrites that state to expose the whole
 * board. getView turns each cell code into either an image (mine, flag or crossed flag) or a
 * number on a tile. The board field must be repointed whenever the game produces a new board,
 * because getView reads its explosion data.
 */
package app.minesweeper.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.ixlerex.neo.R;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import minesweeper.MinesweeperBoard;

/**
 * Adapter for handling the grid of cells of the board (or matrix).
 */
public final class MinesweeperGridAdapter extends BaseAdapter {
  public final Context context;
  public final int[] cells;
  /**
   * Reassigned from outside, as the long-click listener does; getView reads exploded, explodedRow
   * and explodedCol from it.
   */
  public MinesweeperBoard board;

  // Text colors, indexed by the number shown in the cell
  public final int[] colors = new int[] {
      0xFF33B5E5,
      0xFF0000FF,
      0xFF008000,
      0xFFFF0000,
      0xFF000080,
      0xFF800000,
      0xFFFF5967,
      0xFFFFF838,
      0xFFCFD0D2,
  };


  public MinesweeperGridAdapter(AppCompatActivity context, MinesweeperBoard board) {
    this.context = context;
    this.board = board;
    // Fixed at 81 entries, and getCount returns this length.
    this.cells = new int[9 * 9];
    // With no revealedState, every cell stays 0 until updateCells is called.
    if (board.revealedState != null) {
      updateCells(board);
    }
  }

  /**
   * After an explosion, a cell coded -3 becomes -4 unless its adjacent count is -1, and every
   * other cell takes its adjacent count, with 0 stored as -2. Example: count 3 stores 3, count 0
   * stores -2, and a -3 cell with count -1 stays -3. The board's own revealedState is changed, not
   * just this copy.
   */
  public void updateCells(MinesweeperBoard board) {
    int offet = 0;
    for (int i = 0; i < 9; i++) {
      for (int j = 0; j < 9; j++) {
        if (board.exploded) {
          if (board.revealedState[i][j] == -3) {
            if (board.adjacentCounts[i][j] != -1) {
              board.revealedState[i][j] = -4;
            }
          } else {
            board.revealedState[i][j] = board.adjacentCounts[i][j] == 0 ? -2 : board.adjacentCounts[i][j];
          }
        }
        // offet runs from 0 to 80 in row-major order, matching position = row * 9 + col used by
        // the click listener and getView.
        cells[offet++] = board.revealedState[i][j];
      }
    }
  }

  @Override
  public int getCount() {
    return cells.length;
  }

  @Override
  public Object getItem(int position) {
    return cells[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CellViewHolder holder;
    View view;

    // A new view is inflated once and stored in the tag together with its holder; a recycled view
    // reuses both.
    if (convertView == null) {
      // Each new cell is sized to 6% of the screen height, so a 1920 px screen gives (int) 115.2 =
      // 115 px.
      view = View.inflate(context, R.layout.minesweeper_item_grid, null);
      holder = new CellViewHolder();
      holder.text = view.findViewById(R.id.text1);
      holder.image = view.findViewById(R.id.image1);

      // Get height of device screen
      DisplayMetrics metrics = new DisplayMetrics();
      ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

      // Calculate height
      int height = (int) (metrics.heightPixels * 0.06);

      // Set height of view to cell
      view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          height));

      view.setTag(holder);
    } else {
      view = convertView;
      holder = (CellViewHolder) convertView.getTag();
    }

    // The typeface comes from the shared cache; if the asset failed to load it is null, and
    // TextView falls back to its default.
    holder.text.setTypeface(MinesweeperUtils.loadTypeface(context));
    holder.text.setHapticFeedbackEnabled(true);
    holder.image.setHapticFeedbackEnabled(true);

    // Codes -1, -3 and -4 are drawn as images, and every other code as text.
    if (cells[position] == -1 || cells[position] == -3 || cells[position] == -4) {
      holder.image.setVisibility(View.VISIBLE);
      holder.text.setVisibility(View.GONE);
      // -3 and -4 sit on the block tile, while -1 sits on flat grey.
      holder.image.setBackgroundDrawable(
          (cells[position] == -3 || cells[position] == -4)
              ? ContextCompat.getDrawable(context, R.drawable.minesweeper_block)
              : new ColorDrawable(0xFFC0C0C0));
      holder.image.setImageDrawable(
          cells[position] == -1 ? ContextCompat.getDrawable(context, R.drawable.minesweeper_mine)
              : (cells[position] == -3 ? ContextCompat.getDrawable(context,
                  R.drawable.minesweeper_flag)
                  : ContextCompat.getDrawable(context, R.drawable.minesweeper_flag_cross)));

      if (board.exploded) {
        // The exploded cell uses the same row * 9 + col mapping, so row 4, column 7 is position
        // 43, whose background turns red.
        if (board.explodedRow * 9 + board.explodedCol == position) {
          holder.image.setBackgroundDrawable(
              new ColorDrawable(0xFFFF0000)); // Red color for exploded mine
        }
      }
    } else {
      // In the text branch, -2 shows nothing, 0 shows a blank, and positive values show their
      // number colored from colors by value, so 2 draws in 0xFF008000.
      holder.image.setVisibility(View.GONE);
      holder.text.setVisibility(View.VISIBLE);

      // Set number/symbol
      holder.text.setText(
          cells[position] == -2 ? ""
              : (cells[position] == -1 ? "*"
                  : (cells[position] == 0 ? " " : String.valueOf(cells[position]))));

      // Set text color
      holder.text.setTextColor(
          cells[position] > 0 ? colors[cells[position]] : 0xFFFFFFFF);

      // Set background
      if (cells[position] == 0) {
        // Code 0 is the only text cell drawn on the block tile; all other text cells get flat
        // grey.
        holder.text.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.minesweeper_block));
      } else {
        holder.text.setBackgroundDrawable(new ColorDrawable(0xFFC0C0C0));
      }
    }

    return view;
  }
}
