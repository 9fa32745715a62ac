/*
 * Caches a grid cell's image and text views so that recycled views skip findViewById.
 */
package app.minesweeper.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class CellViewHolder {
	public ImageView image;
	public TextView text;
}
