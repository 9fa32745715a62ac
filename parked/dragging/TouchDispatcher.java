/*
 * Routes RecyclerView touch events to one of two owners chosen by kind. With 0, target is an
 * EventChildEntryViewHolder: a press on a drag handle records the start point, drag axes and item
 * id and posts the long-press message to its DragHandler, later MOVE events start or continue the
 * drag, and UP or CANCEL finish it. With any other kind, target is an ExpandableManager and a
 * short tap on a group row toggles that group. The expandable path only observes events and
 * returns false from interception, so the gesture stays with the children.
 */
package dragging;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.calendar.CalendarBuilder;
import app.calendar.ical.CalendarUtils;
import app.expandable.ExpandableChildItem;
import app.expandable.ExpandableManager;
import app.expandable.GroupIndex;
import app.ui.ViewUtils;

public final class TouchDispatcher implements OnItemTouchListener
{
	/**
	 * Its real type depends on kind; a mismatched pair fails at the casts with ClassCastException.
	 */
	public final Object target;
	public final int kind;

	public TouchDispatcher (Object target, int kind)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onInterceptTouchEvent (final RecyclerView parent, final MotionEvent event)
	{
		switch (this.kind)
		{
			case 0:
			{
				final EventChildEntryViewHolder eventChildEntryViewHolder = (EventChildEntryViewHolder) this.target;
				final int action;
				eventChildEntryViewHolder.getClass();
				switch (action = event.getActionMasked())
				{
					case MotionEvent.ACTION_DOWN:
					{
						// No new drag is armed while one is already in progress.
						if (!eventChildEntryViewHolder.isDragging())
						{
							final RecyclerView.ViewHolder vh = CalendarBuilder.findHolderAt(
									parent, event.getX(), event.getY());
							if (vh instanceof EventChildViewHolder)
							{
								final int position = eventChildEntryViewHolder.getPosition(vh);
								if (position >= 0 && position < eventChildEntryViewHolder.adapter.getItemCount())
								{
									// Adding 0.5 before the int cast rounds non-negative
									// coordinates to the nearest pixel, e.g. 10.6 becomes 11.
									final int x = (int) (event.getX() + 0.5f);
									final int y = (int) (event.getY() + 0.5f);
									if (eventChildEntryViewHolder.isInsideHandle(vh, x, y))
									{
										final int orientation = CalendarBuilder.getOrientation(eventChildEntryViewHolder.recyclerView);
										final int spanCount;
										{
											final RecyclerView.LayoutManager layoutManager = eventChildEntryViewHolder.recyclerView.getLayoutManager();
											if (layoutManager instanceof GridLayoutManager)
											{
												spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
											}
											else if (layoutManager instanceof StaggeredGridLayoutManager)
											{
												spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
											}
											else
											{
												spanCount = 1;
											}
										}

										eventChildEntryViewHolder.startX = x;
										eventChildEntryViewHolder.lastX = x;
										eventChildEntryViewHolder.startY = y;
										eventChildEntryViewHolder.lastY = y;
										eventChildEntryViewHolder.selectedId = vh.getItemId();
										// A single-span list drags only along its orientation,
										// while a grid with more than one span allows both axes; a
										// vertical grid of 3 spans sets both flags, a vertical
										// list only verticalDrag.
										eventChildEntryViewHolder.horizontalDrag = orientation == LinearLayout.HORIZONTAL
												|| (orientation == LinearLayout.VERTICAL && spanCount > 1);
										eventChildEntryViewHolder.verticalDrag = orientation == LinearLayout.VERTICAL
												|| (orientation == LinearLayout.HORIZONTAL && spanCount > 1);

										if (eventChildEntryViewHolder.longPressEnabled)
										{
											final DragHandler handler = eventChildEntryViewHolder.handler;
											// Drops the earlier long-press message so only the
											// latest press can fire.
											handler.removeMessages(1);
											// cleanup any pending event
											final MotionEvent pendingEvent = handler.pendingEvent;
											// The old copy is recycled before it is replaced, so
											// at most one obtained event is held at a time.
											if (pendingEvent != null)
											{
												pendingEvent.recycle();
												handler.pendingEvent = null;
											}
											handler.pendingEvent = MotionEvent.obtain(event);
											// Down time and the handler's schedule share the
											// uptime clock, so the delay counts from the actual
											// press rather than from when this code runs.
											handler.sendEmptyMessageAtTime(
													1, event.getDownTime()
															+ eventChildEntryViewHolder.longPressTimeout);
										}
									}
								}
							}
						}
						// A press is never intercepted, so children still receive it.
						return false;
					}
					case MotionEvent.ACTION_MOVE:
					{
						// Once dragging, MOVE is intercepted so the remaining events reach
						// onTouchEvent.
						if (eventChildEntryViewHolder.isDragging())
						{
							eventChildEntryViewHolder.updateDrag(parent, event);
							return true;
						}
						// Only when moveEnabled may a move start a drag here; the last argument is
						// true, unlike the long-press path in DragHandler, which passes false.
						return eventChildEntryViewHolder.moveEnabled
								&& eventChildEntryViewHolder.checkDragStart(parent, event, true);
					}
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
					{
						// finishDrag's return value decides whether the release is intercepted.
						return eventChildEntryViewHolder.finishDrag(action, true);
					}
				}
				return false;
			}

			default:
			{
				final ExpandableManager expandableManager = (ExpandableManager) this.target;
				// Without an adapter every event is ignored.
				if (expandableManager.adapter != null)
				{
					switch (event.getActionMasked())
					{
						case MotionEvent.ACTION_DOWN:
						{
							RecyclerView.ViewHolder vh = CalendarBuilder.findHolderUnder(parent, event.getX(),
									event.getY());
							expandableManager.downX = (int) (event.getX() + 0.5f);
							expandableManager.downY = (int) (event.getY() + 0.5f);
							// Only a press on an ExpandableChildItem arms a tap; any other press
							// clears pressedId.
							if (vh instanceof ExpandableChildItem)
							{
								expandableManager.pressedId = vh.getItemId();
							}
							else
							{
								expandableManager.pressedId = RecyclerView.NO_ID;
							}
							break;
						}
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						{
							final long pressedId = expandableManager.pressedId;
							final int downX = expandableManager.downX;
							final int downY = expandableManager.downY;
							// State is cleared on both UP and CANCEL before any check, so a
							// cancelled gesture leaves nothing armed.
							expandableManager.pressedId = RecyclerView.NO_ID;
							expandableManager.downX = 0;
							expandableManager.downY = 0;

							if (pressedId != RecyclerView.NO_ID && event.getActionMasked() == MotionEvent.ACTION_UP)
							{
								// Taps during running item animations are ignored.
								if (expandableManager.recyclerView.isAnimating())
								{
									break;
								}

								final int x = (int) (event.getX() + 0.5f);
								final int y2 = (int) (event.getY() + 0.5f);
								final int dx = x - downX;
								final int dy2 = y2 - downY;
								// Both axes must move less than touchSlop: with a slop of 8, dx 5
								// and dy 9 is not a tap.
								if (Math.abs(dx) < expandableManager.touchSlop
										&& Math.abs(dy2) < expandableManager.touchSlop)
								{
									RecyclerView.ViewHolder vh = CalendarBuilder.findHolderUnder(parent,
											event.getX(), event.getY());
									// The release must land on the same item id that was pressed.
									if (vh != null && vh.getItemId() == pressedId)
									{
										final RecyclerView.Adapter<?> viewAdapter =
												expandableManager.recyclerView.getAdapter();
										final int expandablePosition;
										{
											final int lp = vh.getLayoutPosition();
											// A holder whose layout and adapter positions differ
											// is passed on as NO_POSITION.
											expandablePosition = lp != vh.getAdapterPosition() ? RecyclerView.NO_POSITION : lp;
										}

										final int result = CalendarUtils.findNodePath(
												viewAdapter, expandableManager.adapter,
												null, expandablePosition, null);

										if (result != RecyclerView.NO_POSITION)
										{
											final View view = vh.itemView;
											final float translationX = view.getTranslationX();
											final float translationY = view.getTranslationY();
											final int left = view.getLeft();
											final int top = view.getTop();
											if (expandableManager.adapter.expandHelper != null)
											{
												final GroupIndex groupIndex =
														expandableManager.adapter.groupIndex;
												// The low 32 bits of the packed value hold the group
												// position.
												final long packedPosition = groupIndex.getPackedPosition(result);
												final int groupPosition = (int) packedPosition;
												// only group items (child part == -1) toggle their expansion
												if (((int) (packedPosition >>> 32)) == -1)
												{
													// A collapsed group is expanded; for an already
													// expanded group the else branch runs instead,
													// calling insertChildren just after the group's flat
													// index when it has children and then notifying the
													// delegate at the group's flat position.
													final boolean expand = !groupIndex.isExpanded(groupPosition);
													if (expandableManager.adapter.expandHelper.canExpand(vh))
													{
														if (expand)
														{
															expandableManager.adapter.expandGroup(groupPosition);
														}
														else if (groupIndex.isExpanded(groupPosition))
														{
															expandableManager.adapter.expandHelper.getClass();
															if (groupIndex.hasChildren(groupPosition))
															{
																expandableManager.adapter.insertChildren(
																		groupIndex.getFlatIndex(
																				ViewUtils.toFlatIndex(groupPosition)) + 1,
																		(int) (groupIndex.items[groupPosition] & 0x7fffffffL));
															}
															final int flatGroupPosition = groupIndex.getFlatIndex(
																	ViewUtils.toFlatIndex(groupPosition));
															expandableManager.adapter.adapterDelegate.notifyItemChanged(flatGroupPosition, null,
																	1);
														}
													}
												}
											}
										}
									}
								}
								break;
							}
						}
					}
				}
				break;
			}
		}
		// Every path except the drag branch's explicit returns ends here with false.
		return false;
	}

	@Override
	public final void onTouchEvent (final RecyclerView parent, final MotionEvent event)
	{
		switch (this.kind)
		{
			case 0:
			{
				final EventChildEntryViewHolder eventChildEntryViewHolder = (EventChildEntryViewHolder) this.target;
				eventChildEntryViewHolder.getClass();
				final int action = event.getActionMasked();
				// Only an active drag consumes events here, and the expandable kind does nothing.
				if (eventChildEntryViewHolder.isDragging())
				{
					switch (action)
					{
						case MotionEvent.ACTION_MOVE:
						{
							eventChildEntryViewHolder.updateDrag(parent, event);
							break;
						}
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						{
							eventChildEntryViewHolder.finishDrag(action, true);
							break;
						}
					}
				}
				break;
			}
			default:
			{
				break;
			}
		}
	}

	@Override
	public final void onRequestDisallowInterceptTouchEvent (final boolean disallowIntercept)
	{
		switch (this.kind)
		{
			case 0:
			{
				final EventChildEntryViewHolder eventChildEntryViewHolder = (EventChildEntryViewHolder) this.target;
				// Only a request to disallow is forwarded; a request to allow changes nothing.
				if (disallowIntercept)
				{
					eventChildEntryViewHolder.requestDisallowIntercept(true);
				}
				else
				{
					eventChildEntryViewHolder.getClass();
				}
				break;
			}

			default:
			{
				break;
			}
		}

	}
}
