/*
 * Turns pager positions into calendar days or weeks and builds the view for each position.
 * Position 0 is the week start that startMillisOfDay finds, and pageToMillis and millisToPage
 * convert between positions and times. instantiateItem builds either a week page or a day card,
 * and the day card reads the week data that LoadEventsTask.getWeek caches in the shared load
 * state. getItemPosition makes every page be rebuilt whenever notifyDataSetChanged is called,
 * which is how a refresh reaches the pages.
 */
package app.timetable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dates.DateMath;
import app.dayview.DayEventsAdapter;
import app.dayview.DayOfWeekCardView;
import helper.DialogHelper;
import app.neo.util.TimetableUtils;
import androidx.viewpager.widget.PagerAdapter;
import app.state.TimetableLoadState;
import app.timetable2.CellLayout;
import app.timetable2.EventBlock;
import app.timetable2.WeekPageView;
import app.ui.click.ActionClickListener;

import com.ixlerex.neo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Formats the page content depending on viewMode
 */
public final class CalendarPagerAdapter extends PagerAdapter {
	/**
	 * Handed to each page so it can ask for a refresh; day pages also pass it to their event list.
	 */
	public final Refreshable listener;
	/**
	 * Shared load state: its viewMode picks the page kind and the page count, and its cache holds
	 * the week data that day pages read.
	 */
	public final TimetableLoadState state;
	/**
	 * First day of the week that instantiateItem uses to turn a position into a time.
	 */
	public final int baseDay;

	public CalendarPagerAdapter(Refreshable refreshable, TimetableLoadState timetableLoadState, int baseDay) {
		this.listener = refreshable;
		this.state = timetableLoadState;
		this.baseDay = baseDay;
	}

	/**
	 * Anchors page 0: a fixed day is moved back to the start of its week for the given first day
	 * and its time of day is cleared, so every position is a whole number of days or weeks from
	 * this instant.
	 */
	public static long startMillisOfDay(int firstDayOfWeek) {
		Calendar instance = Calendar.getInstance();
		instance.set(2006, 0, 1, 0, 0);
		instance.setTimeInMillis(WeekLabel.startOfWeek(instance.getTimeInMillis(), firstDayOfWeek));
		TimetableUtils.clearTimeOfDay(instance);
		return instance.getTimeInMillis();
	}

	/**
	 * Adds position times seven days in week mode, or position days in day mode, to the anchor;
	 * Calendar.add keeps local midnight across daylight-saving changes. Example: position 3 in
	 * week mode is the anchor plus 21 days.
	 */
	public static long pageToMillis(int position, ViewMode viewMode, int firstDayOfWeek) {
		long startMillisOfDay = startMillisOfDay(firstDayOfWeek);
		ViewMode viewMode2 = ViewMode.WEEK;
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(startMillisOfDay);
		instance.add(Calendar.DAY_OF_MONTH, position * (viewMode == viewMode2 ? 7 : 1));
		return instance.getTimeInMillis();
	}

	/**
	 * Inverse of pageToMillis. Both times are first moved by their own zone offset, so an hour
	 * gained or lost to daylight saving does not shift the quotient. Example in day mode: a time
	 * 10 days and 3 hours after the anchor, at the same offset, gives 10. In week mode, 15 days
	 * after the anchor gives 2.
	 */
	public static int millisToPage(long millis, ViewMode viewMode, int firstDayOfWeek) {
		long start = startMillisOfDay(firstDayOfWeek);
		TimeZone tz = TimeZone.getDefault();
		return (int) Math.floor(((millis + tz.getOffset(millis)) - (start + tz.getOffset(start))) / TimeUnit.DAYS.toMillis(viewMode == ViewMode.WEEK ? 7L : 1L));
	}

	@Override
	public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
		viewGroup.removeView((View) obj);
	}

	@Override
	public final int getCount() {
		// Week mode has 4800 pages and day mode seven times as many, 33600, so both cover the same
		// span of days.
		int count = 4800;
		if (this.state.viewMode == ViewMode.DAY) {
			count *= 7;
		}
		return count;
	}

	@Override
	public final int getItemPosition(Object obj) {
		// -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the pager drops and
		// rebuilds every page instead of keeping it.
		return -2;
	}

	@Override
	public final Object instantiateItem(ViewGroup viewGroup, int position) {
		int dimensionPixelSize = viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.week_card_app_margin);
		int width = viewGroup.getWidth();
		int height = viewGroup.getHeight();
		TimetableLoadState timetableLoadState = this.state;
		ViewMode viewMode = (ViewMode) timetableLoadState.viewMode;
		int firstDay = this.baseDay;
		FrameLayout page;
		// Week mode: WeekPageView gets the start of this position's week plus the pager size and
		// card margin.
		if (viewMode == ViewMode.WEEK) {
			page = new WeekPageView(viewGroup.getContext(), pageToMillis(position, (ViewMode) timetableLoadState.viewMode, firstDay), this.listener, this.state, null, width, height, dimensionPixelSize);
		} else {
			Context context = viewGroup.getContext();
			long dayMillis = pageToMillis(position, (ViewMode) timetableLoadState.viewMode, firstDay);
			TimetableUtils.checkNotNullParameter(context, "context");
			DayOfWeekCardView dayOfWeekCardView = new DayOfWeekCardView(context);
			Refreshable pageListener = dayOfWeekCardView.listener = this.listener;
			View.inflate(dayOfWeekCardView.getContext(), R.layout.dayview_page, dayOfWeekCardView);
			// The week data is looked up by the page number that millisToPage gives for this day,
			// and the first block of the result is used as this day's cell.
			ArrayList days = LoadEventsTask.getWeek(timetableLoadState, dayOfWeekCardView.getContext(), millisToPage(dayMillis, (ViewMode) timetableLoadState.viewMode, TimetableUtils.getFirstDayOfWeek2(dayOfWeekCardView.getContext())), 0, 0, null).blocks;
			int visible = 0;
			CellLayout first_day_of_week_cell = (CellLayout) days.get(0);
			String[] stringArray = dayOfWeekCardView.getContext().getResources().getStringArray(R.array.days_of_week);
			TimetableUtils.requireNotNullNamed(stringArray, "getStringArray(...)");
			// index is 1-based: index 1 reads the first entry of days_of_week.
			String dayName = stringArray[first_day_of_week_cell.index - 1];
			((TextView) dayOfWeekCardView.findViewById(R.id.tv_day_of_week)).setText(dayName);
			((TextView) dayOfWeekCardView.findViewById(R.id.tv_date)).setText(String.valueOf(first_day_of_week_cell.timetable.dayOfMonth));
			// All three arrows are hidden first so that exactly one of them is shown below.
			dayOfWeekCardView.findViewById(R.id.iv_arrow_left).setVisibility(8);
			dayOfWeekCardView.findViewById(R.id.iv_arrow_right).setVisibility(8);
			dayOfWeekCardView.findViewById(R.id.iv_arrow_center).setVisibility(8);
			// past days are italic, today has a bold day name, future days are normal
			int dayOfWeekStyle;
			int dateStyle;
			// A past day, where now is after the end of the day, shows the right arrow, today
			// shows the centre arrow, and a future day shows the left arrow; style 2 is
			// Typeface.ITALIC, 1 is BOLD and 0 is NORMAL.
			if (System.currentTimeMillis() > DateMath.endOfDay(dayMillis)) {
				dayOfWeekCardView.findViewById(R.id.iv_arrow_right).setVisibility(0);
				dayOfWeekStyle = 2;
				dateStyle = dayOfWeekStyle;
			} else if (System.currentTimeMillis() >= DateMath.startOfDay(dayMillis)) {
				dayOfWeekCardView.findViewById(R.id.iv_arrow_center).setVisibility(0);
				dateStyle = 0;
				dayOfWeekStyle = 1;
			} else {
				dayOfWeekCardView.findViewById(R.id.iv_arrow_left).setVisibility(0);
				dayOfWeekStyle = 0;
				dateStyle = dayOfWeekStyle;
			}
			((TextView) dayOfWeekCardView.findViewById(R.id.tv_day_of_week)).setTypeface(null, dayOfWeekStyle);
			((TextView) dayOfWeekCardView.findViewById(R.id.tv_date)).setTypeface(null, dateStyle);
			// 0 is View.VISIBLE and 8 is View.GONE here and below: the divider shows only when the
			// cell has no overlaps.
			dayOfWeekCardView.findViewById(R.id.divider_day).setVisibility(first_day_of_week_cell.overlaps.isEmpty() ? 0 : 8);
			// Each of these three icons is shown only when its cell field is above zero.
			dayOfWeekCardView.findViewById(R.id.iv_exercise).setVisibility(first_day_of_week_cell.endY > 0 ? 0 : 8);
			dayOfWeekCardView.findViewById(R.id.iv_exam).setVisibility(first_day_of_week_cell.leftMargin > 0 ? 0 : 8);
			dayOfWeekCardView.findViewById(R.id.iv_note).setVisibility(first_day_of_week_cell.rightMargin > 0 ? 0 : 8);
			View findViewById = dayOfWeekCardView.findViewById(R.id.layer_day_off);
			// The day-off layer shows only when the cell has a block; its text is reset first so
			// it stays empty when there is none.
			findViewById.setVisibility(first_day_of_week_cell.block == null ? 8 : visible);
			((TextView) dayOfWeekCardView.findViewById(R.id.tv_day_off)).setText("");
			EventBlock eventBlock = first_day_of_week_cell.block;
			if (eventBlock != null) {
				String dataTitle = eventBlock.subject.dataTitle;
				// A blank dataTitle falls back to the block's own title.
				String str = DialogHelper.isBlank(dataTitle) ? first_day_of_week_cell.block.title : dataTitle;
				((TextView) dayOfWeekCardView.findViewById(R.id.tv_day_off)).setText(str);
			}

			RecyclerView recyclerView = (RecyclerView) dayOfWeekCardView.findViewById(R.id.recycler_view);
			recyclerView.setLayoutManager(new LinearLayoutManager(dayOfWeekCardView.getContext()));
			recyclerView.setAdapter(new DayEventsAdapter(first_day_of_week_cell, pageListener));
			dayOfWeekCardView.findViewById(R.id.click_container_day_of_week).setOnClickListener(new ActionClickListener(13, dayOfWeekCardView, first_day_of_week_cell));
			if (first_day_of_week_cell.block != null) {
				// Posted so that DayOffLayerUpdate runs after the list has been laid out; only
				// days with a block need it.
				recyclerView.post(new app.dayview.DayOffLayerUpdate(recyclerView, first_day_of_week_cell, findViewById));
			}

			page = dayOfWeekCardView;
		}
		// The page view is itself the key object: isViewFromObject compares by identity, and
		// destroyItem removes it as a view.
		viewGroup.addView(page);
		return page;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
