package minesweeper;

/**
 * One 9x9 minesweeper board. adjacentCounts holds -1 for a mine and the number of neighbouring
 * mines elsewhere; revealedState holds what the player sees (0 untouched, -2 open and empty,
 * -3 flag, otherwise the revealed count or mine). MinesweeperGameActivity builds it,
 * CalendarUtils.revealCell plays on it and MinesweeperGridAdapter draws it.
 */
public final class MinesweeperBoard {
	public int difficulty;
	public int mineCount;
	/** Flags the player may still place; starts at the number of mines. */
	public int remainingSafe;
	public int[][] adjacentCounts;
	public int[][] revealedState;
	public boolean exploded;
	public int explodedRow;
	public int explodedCol;
	/** Cells no longer untouched (open or flagged); 81 means the board is cleared. */
	public int revealedCount;
}
