/*
 * Builds the events list outside any fragment and checks its row order before and after a group
 * expands. TwoGroups feeds two titled groups to the expandable manager. The manager's wrapped
 * adapter is wrapped again by AttachmentHeaderAdapter, which adds the inflated filter bar as an
 * extra first row. The RecyclerView is measured and laid out by hand so its child views exist.
 * Item counts are the header row plus one row per group plus the child rows of any expanded group.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attachments.AttachmentHeaderAdapter;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.ixlerex.neo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The events list as EventsFragment.onRefresh puts it together: the list library's expandable
 * manager, the filter bar as AttachmentHeaderAdapter's row, the group rows in GroupViewHolder.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsListAssemblyTest {

  /** Two groups ("Events" with 3 rows, "All day" with 1 row); rows are plain views. */
  private static final class TwoGroups extends AbstractExpandableItemAdapter<GroupViewHolder, RecyclerView.ViewHolder> {
    /**
     * Titles and child counts are indexed by group position, so "Events" has three children and
     * "All day" has one.
     */
    final String[] titles = {"Events", "All day"};
    final int[] sizes = {3, 1};

    TwoGroups() {
      setHasStableIds(true);
    }

    @Override public int getGroupCount() { return titles.length; }
    @Override public int getChildCount(int group) { return sizes[group]; }
    @Override public long getGroupId(int group) { return group; }
    @Override public long getChildId(int group, int child) { return child; }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
      return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_group_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
      View row = new View(parent.getContext());
      // Width -1 is MATCH_PARENT. The fixed 40-pixel height keeps every row small enough to fit in
      // the laid-out area.
      row.setLayoutParams(new RecyclerView.LayoutParams(-1, 40));
      return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int group, int viewType) {
      // Only the title is bound, and the assertions tell the groups apart by this text.
      holder.titleView.setText(titles[group]);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int group, int child, int viewType) {
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int group, int x, int y, boolean expand) {
      // Lets every group expand or collapse.
      return true;
    }
  }

  /**
   * Measures and lays out with exact specs because the list is never attached to a window. 2000
   * pixels is tall enough for all six rows at once, so each row is a real child view after layout.
   */
  private static void layout(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2000);
  }

  @Test
  public void filterBarHeadsTheListAndGroupsExpandUnderIt() {
    Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
    View filterBar = LayoutInflater.from(context).inflate(R.layout.event_clusters_filter_bar, null, false);
    RecyclerView list = new RecyclerView(context);
    list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

    // Null saved state starts the manager fresh, and the next line makes groups start collapsed.
    RecyclerViewExpandableItemManager manager = new RecyclerViewExpandableItemManager(null);
    manager.setDefaultGroupsExpandedState(false);
    RecyclerView.Adapter wrapped = manager.createWrappedAdapter(new TwoGroups());
    AttachmentHeaderAdapter adapter = new AttachmentHeaderAdapter(wrapped, filterBar);
    list.setAdapter(adapter);
    manager.attachRecyclerView(list);
    layout(list);

    // Collapsed: the filter bar, then one row per group.
    assertEquals(3, adapter.getItemCount());
    // The filter bar at child index 0 is the very view passed to the header adapter.
    assertSame(filterBar, list.getChildAt(0));
    GroupViewHolder events = (GroupViewHolder) list.getChildViewHolder(list.getChildAt(1));
    assertEquals("Events", events.titleView.getText().toString());
    // Bit 4 of the expand state flags is clear here and set after expandGroup, which is how the
    // test tells collapsed from expanded.
    assertEquals(0, events.getExpandStateFlags() & 4);

    manager.expandGroup(0);
    // Layout runs again so the rows added by the expansion become child views.
    layout(list);

    // The three rows of "Events" come between its group row and "All day"; the filter bar stays on top.
    assertEquals(6, adapter.getItemCount());
    assertSame(filterBar, list.getChildAt(0));
    GroupViewHolder expanded = (GroupViewHolder) list.findViewHolderForAdapterPosition(1);
    assertNotEquals(0, expanded.getExpandStateFlags() & 4);
    // Position 5 comes after the header (0), "Events" (1) and its three rows (2 to 4).
    GroupViewHolder allDay = (GroupViewHolder) list.findViewHolderForAdapterPosition(5);
    assertEquals("All day", allDay.titleView.getText().toString());
  }
}
