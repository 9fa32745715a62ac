package adapter;

import dragging.DraggableHolder;

import android.view.View;

import holder.HolderState;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public abstract class BindableViewHolder extends ViewHolder implements DraggableHolder {
  /**
   * Each holder creates its own state object once, per instance.
   */
  public final HolderState helper = new HolderState(5, null);

  public BindableViewHolder(View view) {
    super(view);
  }

}
