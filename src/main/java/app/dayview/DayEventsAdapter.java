/*
 * Builds each lesson row in code rather than from a layout: a thin coloured stripe beside a column
 * of time, title and place. The rows come from the CellLayout's element list, taken once at
 * construction. Each bind fills the views from one EventBlock, falls back where the block has no
 * subject, and sets a fresh click listener that carries the block.
 */
package app.dayview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.timetable.Refreshable;
import app.timetable2.CellLayout;
import app.timetable2.EventBlock;
import app.ui.click.ActionClickListener;
import select.internal.CursorUtils;
import views.ViewUtils;

/**
 * The lessons of one day on a day page (CalendarPagerAdapter in day mode): time, title and place,
 * with the lesson's colour as a stripe. A tap on a row opens the lesson's popup through the
 * listener (ActionClickListener 14).
 */
public final class DayEventsAdapter extends RecyclerView.Adapter<DayEventsAdapter.RowHolder> {
	public final CellLayout day;
	/** The fragment that shows the pager (a TimetableFragment). */
	public final Refreshable listener;
	private final List<EventBlock> blocks;

	public DayEventsAdapter(CellLayout day, Refreshable listener) {
		this.day = day;
		this.listener = listener;
		// A null element list becomes an empty one, so the page shows no rows instead of failing;
		// otherwise the day's own list is kept, not a copy.
		this.blocks = day.elements != null ? day.elements : new ArrayList<>();
	}

	@Override
	public int getItemCount() {
		return blocks.size();
	}

	@Override
	public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The same 8 dp serve as padding on every side and as the gap after the stripe.
		int padding = CursorUtils.dpToPx(8.0f);
		row.setPadding(padding, padding, padding, padding);
		TypedValue ripple = new TypedValue();
		// Resolves the theme's selectable background to its drawable id, which gives rows the
		// standard touch feedback.
		context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
		row.setBackgroundResource(ripple.resourceId);
		View stripe = new View(context);
		LinearLayout.LayoutParams stripeParams = new LinearLayout.LayoutParams(CursorUtils.dpToPx(4.0f), ViewGroup.LayoutParams.MATCH_PARENT);
		stripeParams.setMarginEnd(padding);
		row.addView(stripe, stripeParams);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		TextView time = new TextView(context);
		TextView title = new TextView(context);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		TextView location = new TextView(context);
		texts.addView(time);
		texts.addView(title);
		texts.addView(location);
		// Width 0 with weight 1 lets the text column take all the width left after the stripe.
		row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		return new RowHolder(row, stripe, time, title, location);
	}

	@Override
	public void onBindViewHolder(RowHolder holder, int position) {
		EventBlock block = blocks.get(position);
		Context context = holder.itemView.getContext();
		boolean is24Hour = ViewUtils.is24Hour(context);
		String time = "";
		// A time is shown only when both start and end are set; otherwise the empty text also
		// clears what a recycled row showed.
		if (block.start != null && block.end != null) {
			time = ViewUtils.formatTime(block.start.hour, block.start.minute, is24Hour, false)
					+ " - " + ViewUtils.formatTime(block.end.hour, block.end.minute, is24Hour, false);
		}
		holder.time.setText(time);
		// The subject's title wins; the block's own title is used when there is no subject or the
		// subject has no title.
		String title = block.subject != null && block.subject.dataTitle != null ? block.subject.dataTitle : block.title;
		holder.title.setText(title);
		String location = block.subject != null ? block.subject.dataLocation : null;
		holder.location.setText(location);
		// Unlike the events list, only null or empty hides the place; a blank one still takes its
		// line.
		holder.location.setVisibility(location == null || location.isEmpty() ? View.GONE : View.VISIBLE);
		// Colour 0 is fully transparent, so a block without a subject shows no stripe.
		holder.stripe.setBackgroundColor(block.subject != null ? block.subject.dataBackgroundColor : 0);
		holder.itemView.setOnClickListener(new ActionClickListener(14, this, block));
	}

	public static final class RowHolder extends RecyclerView.ViewHolder {
		public final View stripe;
		public final TextView time;
		public final TextView title;
		public final TextView location;

		public RowHolder(View row, View stripe, TextView time, TextView title, TextView location) {
			super(row);
			this.stripe = stripe;
			this.time = time;
			this.title = title;
			this.location = location;
		}
	}
}
