package app.timetable2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.neo.util.TimetableUtils;
import app.state.TimetableLoadState;
import app.timetable.CalendarPagerAdapter;
import app.timetable.LoadEventsTask;
import app.timetable.Refreshable;
import app.ui.click.ActionClickListener;
import databinding.FragmentItemListBinding;
import ic.CalendarDate;

/**
 * One page of the timetable pager in week mode. The day headers (and the detail rows under them)
 * stay on top; the hours below scroll. Both parts are WeekCanvasViews over the same WeekDrawData,
 * split at its viewHeight. A tap on a lesson opens its popup, a tap on a day header adds an event on
 * that day (both through ActionClickListener 15/16 to the listener), a long press on the grid opens
 * the editor at that day and time, inside a time interval with the interval.
 */
@SuppressLint("ViewConstructor")
public final class WeekPageView extends FrameLayout {

	/** Scroll positions of the week pages by page index, kept while the pages are rebuilt. */
	private static final Map<Integer, SavedScrollState> scrollStates = new HashMap<>();

	/** The fragment that shows the pager (a TimetableFragment). */
	public final Refreshable listener;
	public final TimetableLoadState state;
	/** The page index of this week; the key of its saved scroll position. */
	public final int weekKey;
	public final WeekDrawData data;
	public final DayTimetableRenderer renderer;
	/** Kind 14: the page as root, its ScrollView in the first slot. */
	public final FragmentItemListBinding binding;
	/** Restores the scroll position before the page's first draw (removes itself then). */
	private final ScrollRestoreListener scrollRestore;

	public WeekPageView(Context context, long weekStart, Refreshable listener, TimetableLoadState state, WeekViewConfig config, int width, int height, int margin) {
		super(context);
		this.listener = listener;
		this.state = state;
		int firstDay = TimetableUtils.getFirstDayOfWeek2(context);
		this.weekKey = CalendarPagerAdapter.millisToPage(weekStart, state.viewMode, firstDay);
		int cardWidth = width - 2 * margin;
		int cardHeight = height - 2 * margin;
		this.data = LoadEventsTask.getWeek(state, context, weekKey, cardWidth, cardHeight, config);
		// A renderer of its own gives the page the grid metrics for mapping touches to days and times.
		this.renderer = new DayTimetableRenderer(context, data, config, cardWidth, cardHeight);
		setPadding(margin, margin, margin, margin);

		WeekCanvasView header = new WeekCanvasView(context, data, true);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, data.viewHeight));
		ScrollView scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollParams.topMargin = data.viewHeight;
		addView(scrollView, scrollParams);
		FrameLayout body = new FrameLayout(context);
		int bodyHeight = Math.max(0, data.scrollOffset - data.viewHeight);
		scrollView.addView(body, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, bodyHeight));
		// A ScrollView measures its child with an unspecified height: the canvas needs the body's height of its own.
		body.addView(new WeekCanvasView(context, data, false), new LayoutParams(LayoutParams.MATCH_PARENT, bodyHeight));
		this.binding = new FragmentItemListBinding(this, scrollView, header, body, null, 14);

		for (CellLayout cell : data.blocks) {
			if (cell.bounds != null) {
				addTarget(this, cell.bounds.left, cell.bounds.top, cell.bounds.right, cell.bounds.bottom, new ActionClickListener(16, this, cell));
			}
			if (cell.elements != null) {
				for (EventBlock block : cell.elements) {
					addBlock(body, block);
				}
			}
			if (cell.overlaps != null) {
				for (Object block : cell.overlaps) {
					addBlock(body, (EventBlock) block);
				}
			}
			if (cell.column != null && !cell.column.items.isEmpty()) {
				addBlock(body, (EventBlock) cell.column.items.get(0));
			}
		}

		GestureDetector gridGestures = new GestureDetector(context, new GestureListener(this, renderer));
		body.setOnTouchListener(new GridTouchListener(context, gridGestures));
		scrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) ->
				scrollStates.put(weekKey, new SavedScrollState(y, System.currentTimeMillis())));
		scrollRestore = new ScrollRestoreListener(this, data);
		scrollView.getViewTreeObserver().addOnPreDrawListener(scrollRestore);
		loadNeighbours(context, cardWidth, cardHeight);
	}

	/** A lesson drawn in the header rows or in the scrolling grid gets a click target over its rect. */
	private void addBlock(FrameLayout body, EventBlock block) {
		if (block.rect == null || block.rect.isEmpty()) {
			return;
		}
		ActionClickListener click = new ActionClickListener(15, this, block);
		if (block.rect.top < data.viewHeight) {
			addTarget(this, block.rect.left, block.rect.top, block.rect.right, Math.min(block.rect.bottom, data.viewHeight), click);
		} else {
			addTarget(body, block.rect.left, block.rect.top - data.viewHeight, block.rect.right, block.rect.bottom - data.viewHeight, click);
		}
	}

	private static void addTarget(FrameLayout parent, int left, int top, int right, int bottom, View.OnClickListener click) {
		View target = new View(parent.getContext());
		LayoutParams params = new LayoutParams(right - left, bottom - top);
		params.leftMargin = left;
		params.topMargin = top;
		target.setOnClickListener(click);
		parent.addView(target, params);
	}

	/** Builds the weeks before and after this one in the background, unless a load runs already. */
	@SuppressWarnings("unchecked")
	private void loadNeighbours(Context context, int cardWidth, int cardHeight) {
		if (state.loadTask != null) {
			return;
		}
		HashSet<Integer> ids = new HashSet<>();
		for (int page = weekKey - 1; page <= weekKey + 1; page += 2) {
			if (state.cache.get(page) == null) {
				ids.add(page);
			}
		}
		if (!ids.isEmpty()) {
			state.pendingPages.addAll(ids);
			state.loadTask = new LoadEventsTask(state, context, ids, cardWidth, cardHeight).execute(new Void[0]);
		}
	}

	/**
	 * A page the pager removes before its first draw takes its scroll restore along: detached, it
	 * can no longer remove itself from the window's observer and would cancel every later frame.
	 */
	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnPreDrawListener(scrollRestore);
		super.onDetachedFromWindow();
	}

	/** GestureListener and NullCheckedGestureListener read the listener as the page's fragment. */
	public Refreshable getFragment() {
		return listener;
	}

	public static Map<Integer, SavedScrollState> getScrollStates(WeekPageView page) {
		return scrollStates;
	}

	/** The day of the column under x (in page coordinates), or null left or right of the grid. */
	public static CalendarDate dateAt(WeekPageView page, DayTimetableRenderer renderer, float x) {
		if (renderer.columnWidth <= 0 || x < renderer.gridLeft) {
			return null;
		}
		int column = (int) ((x - renderer.gridLeft) / renderer.columnWidth);
		if (column >= page.data.blocks.size()) {
			return null;
		}
		return page.data.blocks.get(column).timetable;
	}

	/** The minute of day at y of the scrolling grid, which starts at the header's height. */
	public static Integer timeAt(WeekPageView page, DayTimetableRenderer renderer, float y) {
		return renderer.yToMinute(y + page.data.viewHeight);
	}

	/** The time interval (ClickTarget) under a grid point, or null. */
	public ClickTarget targetAt(float x, float y) {
		if (data.lines == null) {
			return null;
		}
		for (Object line : data.lines) {
			ClickTarget target = (ClickTarget) line;
			if (target.bounds != null && target.bounds.contains((int) x, (int) y + data.viewHeight)) {
				return target;
			}
		}
		return null;
	}

	/**
	 * Sends the touches of the grid to a detector: inside a time interval to one that forwards the
	 * interval (NullCheckedGestureListener), elsewhere to the page's GestureListener.
	 */
	private final class GridTouchListener implements View.OnTouchListener {
		private final Context context;
		private final GestureTouchListener gridGestures;
		private GestureTouchListener current;

		GridTouchListener(Context context, GestureDetector gridGestures) {
			this.context = context;
			this.gridGestures = new GestureTouchListener(gridGestures, 0);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN || current == null) {
				ClickTarget target = targetAt(event.getX(), event.getY());
				current = target == null ? gridGestures
						: new GestureTouchListener(new GestureDetector(context, new NullCheckedGestureListener(WeekPageView.this, renderer, target)), 0);
			}
			current.onTouch(v, event);
			// The grid keeps the gesture, so the long press and the tap both reach the detector.
			return true;
		}
	}
}
