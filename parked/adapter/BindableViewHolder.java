/*
 * Abstract recycler holder for draggable items, each carrying its own HolderState built from 5 and
 * null.
 */
package adapter;

import dragging.DraggableHolder;

import android.view.View;

import holder.HolderState;

import recycler.RecyclerHolder;

public abstract class BindableViewHolder extends RecyclerHolder implements DraggableHolder {
  public final HolderState helper = new HolderState(5, null);

  public BindableViewHolder(View view) {
    super(view);
  }

}
