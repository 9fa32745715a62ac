/*
 * Abstract adapter for a two-level list of groups and their children. Subclasses supply group and
 * child counts and ids, holder creation and binding, group expandability, and release and reset.
 * The flat, position-based methods of the base adapter are sealed as final here, so subclasses can
 * only feed data through the group and child methods.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

public abstract class ExpandableAdapter extends RecyclerAdapter {

  public abstract int getChildCount(int groupPosition);

  public abstract long getChildId(int groupPosition, int childPosition);

  public abstract void onBindChildViewHolder(RecyclerHolder holder, int groupPosition, int childPosition);

  public abstract void onBindGroupViewHolder(RecyclerHolder holder, int groupPosition);

  public abstract RecyclerHolder onCreateChildViewHolder(RecyclerView parent);

  public abstract RecyclerHolder onCreateGroupViewHolder(RecyclerView parent);

  public abstract boolean isGroupHolder(RecyclerHolder holder);

  @Override
  public final void onBindViewHolder(RecyclerHolder holder, int position) {

  }

  public abstract int getGroupCount();

  public abstract long getGroupId(int groupPosition);

  /**
   * As written this reports zero items whatever the group and child counts say, and subclasses
   * cannot override it.
   */
  @Override
  public final int getItemCount() {
    return 0;
  }

  @Override
  public final long getItemId(int position) {
    return -1L;
  }

  @Override
  public final int getItemViewType(int position) {
    return 0;
  }

  public abstract boolean isGroupExpandable(int groupPosition);

  /**
   * Holders must come from the group or child factory methods; any call to this flat factory
   * throws IllegalStateException.
   */
  @Override
  public final RecyclerHolder onCreateViewHolder(RecyclerView parent, int viewType) {
    throw new IllegalStateException("This method should not be called");
  }

  public abstract void release();
  public abstract void reset();

}
