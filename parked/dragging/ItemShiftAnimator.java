/*
 * Slides a neighbouring item (targetHolder) aside while the dragged item (holder, passed to the
 * superclass) moves past it in a vertical or horizontal list. updateShift measures how far the
 * dragged view has travelled from startX/startY relative to the neighbour's decorated size, clamps
 * the result to 0..1 and smooths it. applyShift then turns that fraction into a translation of the
 * neighbour by the dragged item's own decorated size. setTargetHolder swaps neighbours and makes
 * the next update snap instead of blend.
 */
package dragging;

import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.adapters.ScheduleHelper;
import app.calendar.CalendarBuilder;

import n0.c1_2;
import n0.t0_2;

public final class ItemShiftAnimator extends EventChildItem
{
	public static final ScheduleHelper SHIFT_INTERPOLATOR = new ScheduleHelper(9);
	/**
	 * Scratch rects for the neighbour, reused on each update so no Rect is allocated per frame;
	 * baseDecor instead holds the dragged item's decoration, captured once in the constructor.
	 */
	public final Rect targetDecor = new Rect();
	public final Rect targetMargins = new Rect();
	public final Rect baseDecor = new Rect();
	public PopupPosition popupPosition;
	public ViewHolder targetHolder;
	/**
	 * Stays within 0..1, because it is either a clamped value or a blend of two values in that
	 * range.
	 */
	public float smoothedFraction;
	public boolean resetPending;
	public int startX;
	public int startY;
	/**
	 * Optional easing; when null the smoothed fraction is used linearly.
	 */
	public Interpolator interpolator;
	public boolean active;

	public ItemShiftAnimator(final RecyclerView recyclerView, final ViewHolder startHolder,
			final PopupPosition startPosition)
	{
		super(recyclerView, startHolder);
		this.popupPosition = startPosition;
		CalendarBuilder.getDecoratedBounds(recyclerView.getLayoutManager(), this.holder.itemView, this.baseDecor);
	}

	@Override
	public final void updateShift(final RecyclerView recyclerView)
	{
		final ViewHolder target = this.holder;
		final ViewHolder center = this.targetHolder;
		// Updates only while both holders exist and holder still shows the popped item's id;
		// otherwise the current translations stay as they are.
		if (target != null && center != null && target.getItemId() == this.popupPosition.position)
		{
			final int targetPosition = target.getLayoutPosition();
			final int centerPosition = center.getLayoutPosition();
			final RecyclerView list = this.recyclerView;
			final RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
			final View centerView = center.itemView;
			// determine how far towards one of the sides it needs to slide
			// targetDecor represents center's decor, not ours
			final Rect targetDecor = this.targetDecor;
			CalendarBuilder.getDecoratedBounds(layoutManager, centerView, targetDecor);
			final Rect targetMargins = this.targetMargins;
			CalendarBuilder.getMarginsFor(targetMargins, centerView);
			// The full slot includes margins and decoration insets, so a fraction of 1 means the
			// dragged view has moved one whole neighbour slot.
			final int height = centerView.getHeight() + targetMargins.top + targetMargins.bottom + targetDecor.top + targetDecor.bottom;
			final int width = centerView.getWidth() + targetMargins.left + targetMargins.right + targetDecor.left + targetDecor.right;
			final View holderView = target.itemView;
			float fractionX = holderView.getLeft() - this.startX;
			// A zero-size neighbour yields 0 instead of a division by zero.
			if (width != 0)
			{
				fractionX /= (float) width;
			}
			else
			{
				fractionX = 0.0f;
			}
			float fractionY = holderView.getTop() - this.startY;
			if (height != 0)
			{
				fractionY /= (float) height;
			}
			else
			{
				fractionY = 0.0f;
			}
			final float rawFraction;
			switch (CalendarBuilder.getOrientation(list))
			{
				case LinearLayout.VERTICAL:
				{
					// Example: neighbour slot 120 px; dragged item below it with top 30 px below
					// startY gives 0.25, dragged item above it with top 60 px above startY gives
					// -0.5 + 1 = 0.5.
					rawFraction = targetPosition > centerPosition ? fractionY : fractionY + 1.0f;
					break;
				}

				case LinearLayout.HORIZONTAL:
				{
					rawFraction = targetPosition > centerPosition ? fractionX : fractionX + 1.0f;
					break;
				}

				// Any other orientation value leaves the fraction at 0.
				default:
				{
					rawFraction = 0.0f;
					break;
				}
			}
			final float fractionValue = Math.min(Math.max(rawFraction, 0.0f), 1.0f);
			if (this.resetPending)
			{
				this.resetPending = false;
				this.smoothedFraction = fractionValue;
			}
			else
			{
				// Moves 30% of the way toward the new value each update: from 0 toward 1 it goes
				// 0.3, 0.51, 0.657 and so on, then snaps exactly to the target once within 0.01.
				final float updatedFraction = 0.3f * fractionValue + this.smoothedFraction * 0.7f;
				this.smoothedFraction = !(Math.abs(updatedFraction - fractionValue) < 0.01f) ? updatedFraction : fractionValue;
			}
			// The translation is applied to the neighbour, which is the second argument.
			this.applyShift(target, center, this.smoothedFraction);
		}
	}

	/**
	 * Switching neighbours runs the full call chain below on the old holder's view and only b() on
	 * the new one's; resetPending makes the next updateShift take the fraction directly.
	 */
	public final void setTargetHolder(final ViewHolder newHolder)
	{
		final ViewHolder oldHolder = this.targetHolder;
		if (oldHolder == newHolder)
		{
			return;
		}
		if (oldHolder != null)
		{
			final c1_2 oldAnimator = t0_2.a(oldHolder.itemView);
			oldAnimator.b();
			oldAnimator.c(10L);
			oldAnimator.f(0.0f);
			oldAnimator.g(0.0f);
			oldAnimator.d(SHIFT_INTERPOLATOR);
			oldAnimator.e();
		}
		this.targetHolder = newHolder;
		if (newHolder != null)
		{
			t0_2.a(newHolder.itemView).b();
		}
		this.resetPending = true;
	}

	public final void applyShift(final ViewHolder holder, final ViewHolder target, final float fraction)
	{
		final View targetView = target.itemView;
		final int position = holder.getLayoutPosition();
		final int itemPosition = target.getLayoutPosition();
		final PopupPosition pos = this.popupPosition;
		final Rect holderMargins = pos.margins;
		// The shift distance is the dragged item's recorded size plus its margins and baseDecor,
		// not the neighbour's size.
		final int viewPortHeight = pos.height + holderMargins.top + holderMargins.bottom;
		final Rect popupDecor = this.baseDecor;
		final int viewHolderHeight = viewPortHeight + popupDecor.top + popupDecor.bottom;
		final int viewHolderWidth = pos.width + holderMargins.left + holderMargins.right + popupDecor.left + popupDecor.right;
		final TimeInterpolator anim = this.interpolator;
		final float fractionValue = anim != null
				? anim.getInterpolation(fraction)
				: fraction;
		final RecyclerView list = this.recyclerView;
		switch (CalendarBuilder.getOrientation(list))
		{
			case LinearLayout.VERTICAL:
			{
				// When the dragged item sits after the neighbour the translation runs from 0 to
				// +size, otherwise (fraction - 1) * size runs from -size to 0; for example height
				// 120 and fraction 0.25 give -90.
				if (position > itemPosition)
				{
					targetView.setTranslationY(fractionValue * (float) viewHolderHeight);
				}
				else
				{
					final float translationY = (fractionValue - 1.0f) * viewHolderHeight;
					targetView.setTranslationY(translationY);
				}
				break;
			}

			case LinearLayout.HORIZONTAL:
			{
				if (position > itemPosition)
				{
					targetView.setTranslationX(fractionValue * (float) viewHolderWidth);
				}
				else
				{
					final float translationX = (fractionValue - 1.0f) * viewHolderWidth;
					targetView.setTranslationX(translationX);
				}
				break;
			}
		}
	}
}
