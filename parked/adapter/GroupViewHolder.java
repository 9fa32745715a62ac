/*
 * Abstract recycler holder for expandable group rows, each carrying its own HolderState built from
 * 6 and null.
 */
package adapter;

import android.view.View;

import expandable.ExpandableHolder;

import holder.HolderState;

import recycler.RecyclerHolder;

public abstract class GroupViewHolder extends RecyclerHolder implements ExpandableHolder {

  public final HolderState helper = new HolderState(6, null);

  public GroupViewHolder(View view) {
    super(view);
  }

}
