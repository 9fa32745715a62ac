/*
 * Turns one timetable's data into a flat list of CanvasElement records in the WeekDrawData,
 * together with the rectangles and scroll values that go with them. The constructor does all the
 * work. It picks a layout mode, resolves theme colours and text sizes, then runs updateMetrics to
 * fix the header stack, grid edges and pixelsPerMinute. After that it emits interval bands and
 * time labels, hour lines in the gaps, navigation chevrons, per-day event blocks packed into
 * lanes, day headers, a countdown bubble, the clock, icons, covering blocks, current-time arrows
 * and the scroll target. textPaint, linePaint and smallTextPaint are shared and recoloured before
 * each element. timeToY, minuteToY and yToMinute only give correct values after updateMetrics has
 * run.
 */
package app.timetable2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import app.widget.util.AppUtils;

import ic.CalendarDate;

import com.ixlerex.neo.App;
import com.ixlerex.neo.R;

import settings.AppSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import sorting.DayEventComparator;
import enums.LayoutMode;

import theme.ThemeUtils;

import views.ViewUtils;

import select.internal.CursorUtils;

public final class DayTimetableRenderer {
    /**
     * Stroke paint for the header clock face and hands; drawClock changes its colour and stroke
     * width and sets the width back to 2 at the end.
     */
    public final Paint clockPaint;
    public final Paint linePaint;
    public final Paint textPaint;
    public final Context context;
    /**
     * At most one of narrowMode, autoScale and minimalMode is true, because the constructor's mode
     * switch sets them together.
     */
    public final boolean narrowMode;
    public final Paint smallTextPaint;

    /**
     * Label text size in pixels after the font scale is applied; textPaint is set back to it after
     * each use of other sizes.
     */
    public int textSize;
    public final int fontSize;
    public final int textStrongColor;
    public final int dividerColor;
    /**
     * Holds the constructor's hourHeight argument, which is used as the horizontal extent of the
     * view.
     */
    public final int viewWidth;
    /**
     * Vertical pixels per minute of the day range; set by updateMetrics and read by every
     * time-to-y conversion.
     */
    public float pixelsPerMinute;
    public final WeekViewConfig settings;

    /**
     * Visible span in minutes, for example 8:00 to 16:00 gives 480.
     */
    public final float timeRange;

    /**
     * rightMargin is the gap on the right of the day columns and edgePadding the outer inset; both
     * are recomputed by updateMetrics.
     */
    public int rightMargin, edgePadding;
    /**
     * Final height of the drawing, possibly enlarged by the auto-scale check; updateMetrics
     * derives gridBottom from it.
     */
    public final int scrollOffset;

    /**
     * Shared measuring rectangle; updateMetrics fills it with a sample time label (or with "-0"),
     * and its height is the minimum band height used in many checks.
     */
    public final Rect textBounds = new Rect();

    public final int textBlackWhiteColor;
    public final int intervalColor;
    /**
     * Width of one day column, with any leftover pixels given to the time column so that all
     * columns are equal.
     */
    public int columnWidth;
    public int gridLeft;
    public int contentTop;
    public final int accentColor;
    public final boolean autoScale;
    public final boolean minimalMode;
    public final SharedPreferences prefs;

    public final WeekDrawData layout;

    public final int textMediumColor;
    public int dayLabelTop;
    public int smallTextSize;
    public int dayLabelBottom;
    /**
     * Time strings already placed in the time column, so that shared boundaries and hour lines
     * never repeat the same label text.
     */
    public final HashSet drawnLabels = new HashSet<>();
    public int dayNameY;
    public final int textLightColor;
    public int dayNameTextSize;
    public int dayHeaderBottom;
    public int gridTop;
    public int gridBottom;
    public int detailTop;
    public int detailBottom;
    public int detailMiddleTop;
    public final boolean showTimeIntervals;
    public final boolean intervalsOnLeft;

    /**
     * The pixel layout needs the constructor's steps in this order: the metrics come first, then
     * the intervals that split the hour lines, then the day columns that fill blockLayout.bounds,
     * which the clock, icons and arrows read last.
     */
    public DayTimetableRenderer(Context context, WeekDrawData layout, WeekViewConfig config, int hourHeight, int columnWidth) {
        App app = App.instance;
        AppSettings.init(app);
        this.context = context;
        prefs = context.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(context), 0);
        this.layout = layout;
        this.settings = config != null ? config : new WeekViewConfig();
        // Ordinal 0 turns on autoScale, 1 narrowMode and 2 minimalMode; any other ordinal leaves
        // all three off.
        switch (LayoutMode.ordinal(this.settings.weekMode)) {
            case 0:
                this.autoScale = true;
                this.narrowMode = false;
                this.minimalMode = false;
                break;
            case 1:
                this.autoScale = false;
                this.narrowMode = true;
                this.minimalMode = false;
                break;
            case 2:
                this.autoScale = false;
                this.narrowMode = false;
                this.minimalMode = true;
                break;
            default:
                this.autoScale = false;
                this.narrowMode = false;
                this.minimalMode = false;
                break;
        }
        this.timeRange = (float) (layout.dayEnd.toMinutes() - layout.dayStart.toMinutes());
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        this.accentColor = tv.data;
        this.dividerColor = ThemeUtils.resolveThemeColor(context, R.attr.dividerColorLight);
        this.textStrongColor = ThemeUtils.resolveThemeColor(context, R.attr.colorTimetableTextStrong);
        this.textMediumColor = ThemeUtils.resolveThemeColor(context, R.attr.colorTimetableTextMedium);
        this.textBlackWhiteColor = ThemeUtils.resolveThemeColor(context, R.attr.colorTimetableTextBlackWhite);
        this.textLightColor = ThemeUtils.resolveThemeColor(context, R.attr.colorTimetableTextLight);
        this.intervalColor = ThemeUtils.resolveThemeColor(context, R.attr.colorTimeInterval);
        String intervalsSetting = prefs.getString("pref_time_intervals", "left");
        this.showTimeIntervals = !"hide".equals(intervalsSetting);
        // Intervals go on the left only for the "left" setting, and in narrow mode only when the
        // widget is taller than 350 dp: heightPx 1050 at density 3 gives 350.5, truncated to 350,
        // which is not above 350, so they go on the right.
        this.intervalsOnLeft = "left".equals(intervalsSetting) && (!narrowMode || (int) ((float) settings.heightPx / Resources.getSystem().getDisplayMetrics().density + 0.5f) > 350);
        // Integer.parseInt throws on a stored value that is not a number; "0", "1" and "2" pick
        // the small, normal and large scales below.
        fontSize = Integer.parseInt(Objects.requireNonNull(prefs.getString("pref_font_size", "1")));
        float scaleFactorAdjustment = context.getResources().getDisplayMetrics().density;
        // Base sizes are 11, 14 and 16 dp rounded to pixels, for example 22, 28 and 32 at density
        // 2.
        smallTextSize = (int) (11.0f * scaleFactorAdjustment + 0.5f);
        textSize = (int) (14.0f * scaleFactorAdjustment + 0.5f);
        dayNameTextSize = (int) (scaleFactorAdjustment * 16.0f + 0.5f);
        float fontScale = 1.0f;
        // autoScale reads the global font preference and the other modes read the widget's own
        // fontSize; 0 scales the text to 80 percent (28 becomes 22) and 2 to 130 percent.
        if ((autoScale && fontSize == 0) || (!autoScale && settings.fontSize == 0)) {
            fontScale = 0.8f;
        } else if ((autoScale && fontSize == 2) || (!autoScale && settings.fontSize == 2)) {
            fontScale = 1.3f;
        }
        smallTextSize = (int) ((float) smallTextSize * fontScale);
        textSize = (int) ((float) textSize * fontScale);
        dayNameTextSize = (int) ((float) dayNameTextSize * fontScale);
        new Paint().setDither(true);
        clockPaint = new Paint();
        clockPaint.setStyle(Paint.Style.STROKE);
        clockPaint.setStrokeWidth(2.0f);
        clockPaint.setAntiAlias(true);
        clockPaint.setTextSize(textSize);
        clockPaint.setTypeface(normalTypeface);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(normalTypeface);
        smallTextPaint = new Paint();
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setTypeface(normalTypeface);
        textPaint.setTextSize(textSize);
        smallTextPaint.setTextSize(smallTextSize);
        Paint tempPaint = new Paint();
        tempPaint.setTypeface(normalTypeface);
        linePaint = new Paint();
        linePaint.setColor(accentColor);
        linePaint.setTypeface(normalTypeface);
        // On this first pass viewWidth and scrollOffset are still 0, so only header values such as
        // contentTop are used from it; the second pass below sets the grid once the height is
        // known.
        updateMetrics();
        viewWidth = hourHeight;
        layout.hourHeight = hourHeight;
        layout.columnWidth = columnWidth;
        // Height of the fixed header part, one pixel below contentTop.
        int viewHeight = layout.viewHeight = contentTop + 1;
        int computedHeight = columnWidth;
        // In auto-scale mode the height is converted to dp. If there is less than about 0.83 dp
        // per minute, the drawing is grown to 0.9 minute per dp. Example: 600 minutes in 400 dp
        // gives a ratio of 1.5, so the height becomes dpToPx(666.7).
        if (autoScale) {
            float contentHeight = (int) ((float) (computedHeight - viewHeight) / Resources.getSystem().getDisplayMetrics().density + 0.5f);
            if (timeRange / contentHeight >= 1.2f && layout.showGrid) {
                computedHeight = CursorUtils.dpToPx(timeRange / 0.90000004f);
            }
        }
        layout.scrollOffset = computedHeight;
        // hasGradient records that the height was enlarged; updateNowLine only computes a scroll
        // position in that case.
        layout.hasGradient = computedHeight != columnWidth;
        scrollOffset = computedHeight;
        // The second pass recomputes gridBottom and pixelsPerMinute from the final scrollOffset
        // and the real viewWidth.
        updateMetrics();
        layout.canvasElements.clear();
        int edgeInset = edgePadding;
        int containerHeight = scrollOffset;
        // headerRect spans the full height, inset horizontally by edgePadding; bodyRect covers the
        // day columns from contentTop to gridBottom.
        layout.headerRect = new Rect(edgeInset, 0, hourHeight - edgeInset, containerHeight);
        int columnLeft = gridLeft;
        layout.bodyRect = new Rect(columnLeft, contentTop, hourHeight - rightMargin, gridBottom);
        if (!minimalMode) {
            int columnColor = ThemeUtils.resolveThemeColor(context, R.attr.dividerColor);
            linePaint.setColor(columnColor);
            int edgeLinePadding = edgePadding;
            // The separator under the header starts at 1.25 times edgePadding, for example 10 px
            // when edgePadding is 8.
            int edgeLineLeft = (edgeLinePadding >> 2) + edgeLinePadding;
            int edgeLineY = contentTop;
            layout.canvasElements.add(new CanvasElement(edgeLineLeft, edgeLineY, hourHeight - edgeLineLeft, edgeLineY + 1, linePaint, false, 0));
        }
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(normalTypeface);
        linePaint.setColor(dividerColor);
        // Each line is a ClickTarget holding one timed interval. Intervals whose band would leave
        // the grid are collected and removed after the loop so that the index arithmetic stays
        // valid while it runs.
        if (!layout.lines.isEmpty()) {
            ArrayList staleTargets = new ArrayList();
            boolean shouldPushOffset = false;
            // isClosePrevious is true when the previous drawn interval ended exactly where this
            // one starts; its end label already stands for this start.
            boolean isClosePrevious = false;
            for (int index = 0; index < layout.lines.size(); index++) {
                ClickTarget targetItem = (ClickTarget) layout.lines.get(index);
                int startY = timeToY(targetItem.event.start.hour, targetItem.event.start.minute);
                int endY = timeToY(targetItem.event.end.hour, targetItem.event.end.minute);
                // Out-of-range targets leave isClosePrevious unchanged and get no bounds.
                if (startY < contentTop || endY > gridBottom) {
                    staleTargets.add(targetItem);
                } else {
                    shouldPushOffset = false;
                    // An interval that ends where the next one starts shares its end label
                    if (index + 1 < layout.lines.size() && ((ClickTarget) layout.lines.get(index + 1)).event.start.hour == ((ClickTarget) layout.lines.get(index)).event.end.hour && ((ClickTarget) layout.lines.get(index + 1)).event.start.minute == ((ClickTarget) layout.lines.get(index)).event.end.minute) {
                        shouldPushOffset = true;
                    }
                    String startTimeText = ViewUtils.formatTime(targetItem.event.start.hour, targetItem.event.start.minute, ViewUtils.is24Hour(context), false);
                    if (!targetItem.event.start.equals(targetItem.event.end)) {
                        String endTimeText = ViewUtils.formatTime(targetItem.event.end.hour, targetItem.event.end.minute, ViewUtils.is24Hour(context), false);
                        int highlightRegion = narrowMode ? textMediumColor : textMediumColor;
                        if (narrowMode && settings.transparentBackground) {
                            highlightRegion = textBlackWhiteColor;
                        }
                        textPaint.setColor(highlightRegion);
                        textPaint.setTextSize(textSize);
                        textPaint.setTypeface(normalTypeface);
                        ArrayList canvasElements = layout.canvasElements;
                        // Labels are drawn only when the band is at least one text line tall.
                        if (endY - startY >= textBounds.height()) {
                            Rect activityBounds = new Rect();
                            textPaint.getTextBounds("X", 0, 1, activityBounds);
                            int expectedWidth = activityBounds.height() * 2;
                            // needsClip is true when the band is no taller than two cap heights
                            // plus 2 dp; such a band shows only its start label.
                            boolean needsClip = (endY - startY <= expectedWidth + CursorUtils.dpToPx(2.0f));
                            if (!isClosePrevious && !drawnLabels.contains(startTimeText)) {
                                int startXOrigin = centerTextX(startTimeText, edgePadding, gridLeft, textPaint);
                                int startYOffset = centerTextY(startY, startY, textPaint);
                                // This puts the baseline one cap height below the start line so
                                // the text sits just inside the band. Example: startY 200 and "X"
                                // height 20 give centerTextY 210 and a baseline of 220.
                                int safeStartX = startY + (startYOffset - startY) * 2;
                                canvasElements.add(new CanvasElement(startTimeText, startXOrigin, safeStartX, textPaint, null, 2));
                                drawnLabels.add(startTimeText);
                            }
                            if (!needsClip) {
                                if (!narrowMode || (int) ((float) settings.heightPx / Resources.getSystem().getDisplayMetrics().density + 0.5f) > 350) {
                                    if (!drawnLabels.contains(endTimeText)) {
                                        int endXOrigin = centerTextX(endTimeText, edgePadding, gridLeft, textPaint);
                                        // A shared end label is centred on the boundary line;
                                        // otherwise its baseline sits on endY, so the text stays
                                        // inside the band above it.
                                        int endYOffset = shouldPushOffset ? centerTextY(endY, endY, textPaint) : endY;
                                        canvasElements.add(new CanvasElement(endTimeText, endXOrigin, endYOffset, textPaint, null, 2));
                                        drawnLabels.add(endTimeText);
                                    }
                                }
                            }
                        }
                        // The band rectangle is inset by 1.5 times edgePadding on both sides. One
                        // pixel is trimmed from the top or bottom at a shared boundary so that
                        // touching bands do not overlap.
                        int rectLeft = (edgePadding >> 1) + edgePadding;
                        int rectTop = startY + (isClosePrevious ? 1 : 0);
                        int rectRight = hourHeight - rectLeft;
                        int rectBottom = endY - (shouldPushOffset ? 1 : 0);
                        targetItem.bounds = new Rect(rectLeft, rectTop, rectRight, rectBottom);
                        linePaint.setColor(intervalColor);
                        if (settings.transparentBackground) {
                            // With a transparent background the band is drawn at alpha 42 of 255,
                            // and the shared linePaint is set back to opaque right after.
                            linePaint.setAlpha(42);
                        }
                        canvasElements.add(new CanvasElement(targetItem.bounds.left, targetItem.bounds.top, targetItem.bounds.right, targetItem.bounds.bottom, linePaint, false, 0));
                        if (settings.transparentBackground) {
                            linePaint.setAlpha(255);
                        }
                        // The interval's order number is drawn bold in the accent colour, either
                        // in the time column or in the right margin that updateMetrics widened for
                        // it.
                        String orderText = String.valueOf(targetItem.event.order);
                        if (showTimeIntervals) {
                            textPaint.setColor(accentColor);
                            textPaint.setTextSize(textSize);
                            textPaint.setTypeface(boldTypeface);
                            if (intervalsOnLeft) {
                                int orderXOffset = centerTextX(orderText, edgePadding, gridLeft, textPaint);
                                int orderYOffset = centerTextY(startY, endY, textPaint);
                                canvasElements.add(new CanvasElement(orderText, orderXOffset, orderYOffset, textPaint, null, 2));
                            } else {
                                int orderXOffset = centerTextX(orderText, hourHeight - rightMargin, hourHeight - edgePadding, textPaint);
                                int orderYOffset = centerTextY(startY, endY, textPaint);
                                canvasElements.add(new CanvasElement(orderText, orderXOffset, orderYOffset, textPaint, null, 2));
                            }
                        }
                    } else {
                        // A zero-length interval becomes one labelled line at its time with
                        // zero-height bounds, unless the previous interval's end label already
                        // covers that time.
                        if (!isClosePrevious) {
                            drawTimeLabel(startY, endY, startTimeText);
                            targetItem.bounds = new Rect(gridLeft, startY, hourHeight - rightMargin, endY);
                        }
                    }
                    isClosePrevious = shouldPushOffset;
                }
            }
            layout.lines.removeAll(staleTargets);
            // Hour lines fill only the gaps: from gridTop to the first band, between consecutive
            // bands and from the last band to gridBottom. Pixel edges are converted back to
            // minutes for drawHourLines, and targets without bounds are skipped.
            int startPos = gridTop;
            for (ClickTarget targetItem : (List<ClickTarget>) layout.lines) {
                if (targetItem.bounds != null) {
                    drawHourLines(yToMinute((float) startPos), yToMinute((float) targetItem.bounds.top));
                    startPos = targetItem.bounds.bottom;
                }
            }
            drawHourLines(yToMinute((float) startPos), yToMinute((float) gridBottom));
        } else {
            // With no intervals, the hour lines cover the whole day range.
            drawHourLines(layout.dayStart.toMinutes(), layout.dayEnd.toMinutes());
        }
        Drawable chevronDownIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_arrow_drop_down_12);
        CalendarDate todayDate = CalendarDate.today();
        boolean activePrevNavigation = false;
        // layout.blocks must hold at least one day, because get(0) is read here and updateMetrics
        // divides by its size.
        if (!minimalMode) {
            int chevronHalfSize = CursorUtils.dpToPx(4.0f);
            CellLayout firstActiveCell = layout.blocks.get(0);
            // If today lies before the first shown day, a left chevron sits at the grid's left
            // edge. If it lies after the last day, a right chevron sits at the right edge. Both
            // are shifted 4 dp outward, and either one stops the per-day chevrons below.
            if (todayDate.isBefore(firstActiveCell.timetable)) {
                Drawable prevArrowIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_arrow_left_12).mutate();
                prevArrowIcon.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
                int chevronWidth = prevArrowIcon.getMinimumWidth();
                int chevronHeight = prevArrowIcon.getMinimumHeight();
                int prevArrowLeft = gridLeft;
                int prevArrowTop = dayLabelTop;
                prevArrowIcon.setBounds(new Rect(prevArrowLeft - chevronHalfSize, prevArrowTop, prevArrowLeft + chevronWidth - chevronHalfSize, prevArrowTop + chevronHeight));
                activePrevNavigation = true;
                layout.canvasElements.add(new CanvasElement(prevArrowIcon, 1));
            } else if (todayDate.isAfter(CollectionsKt.last(layout.blocks).timetable)) {
                Drawable nextArrowIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_arrow_right_12).mutate();
                nextArrowIcon.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
                int nextArrowWidth = nextArrowIcon.getMinimumWidth();
                int nextArrowHeight = nextArrowIcon.getMinimumHeight();
                int nextArrowRight = viewWidth - rightMargin;
                int nextArrowTop = dayLabelTop;
                nextArrowIcon.setBounds(new Rect(nextArrowRight - nextArrowWidth + chevronHalfSize, nextArrowTop, nextArrowRight + chevronHalfSize, nextArrowTop + nextArrowHeight));
                activePrevNavigation = true;
                layout.canvasElements.add(new CanvasElement(nextArrowIcon, 1));
            }
        }
        // The day name is taken at (index + 5) % 7, so index 2 reads entry 0 and index 1 reads
        // entry 6; the array needs at least seven entries.
        String[] daysArray = context.getResources().getStringArray(R.array.daysshort);
        for (int blockIndex = 0; blockIndex < layout.blocks.size(); blockIndex++) {
            CellLayout blockLayout = layout.blocks.get(blockIndex);
            linePaint.setColor(dividerColor);
            textPaint.setTypeface(regularTypeface);
            textPaint.setAlpha(255);
            textPaint.setTextSize((float) dayNameTextSize);
            for (EventBlock eventBlock : blockLayout.elements) {
                // A start minute of 0 is mapped as minute 1, so a block starting at 9:00 gets the
                // top y of 9:01.
                int firstTop = timeToY(eventBlock.start.hour, Math.max(1, eventBlock.start.minute));
                int lastBottom = timeToY(eventBlock.end.hour, eventBlock.end.minute);
                eventBlock.rect = new Rect(0, firstTop, 0, lastBottom);
            }
            // The lane packing below places events in the order this comparator leaves them.
            Collections.sort(blockLayout.elements, new DayEventComparator(this, 7));
            // Pack overlapping events into side-by-side rows
            ArrayList eventRows = new ArrayList();
            for (EventBlock eventBlock : blockLayout.elements) {
                // currentStartX works as a done flag: 0 means keep looking and 1 means placed.
                // Blocks that overlap the current lane are marked pinned, and the event moves to
                // the next lane. Example: 9-10, 9:30-11 and 10:30-12 put the first and third in
                // lane 0 and the second in lane 1. All three end up pinned.
                int activeRowIndex = 0;
                int currentStartX = 0;
                while (currentStartX == 0) {
                    if (eventRows.size() <= activeRowIndex) {
                        currentStartX = 1;
                        eventRows.add(new ArrayList());
                        ((List) eventRows.get(activeRowIndex)).add(eventBlock);
                        if (activeRowIndex > 0) {
                            for (EventBlock upperBlock : (List<EventBlock>) eventRows.get(activeRowIndex - 1)) {
                                // A new lane pins the blocks it overlaps in the lane before it.
                                // Two blocks overlap when one starts before the other and ends
                                // after its start, or starts inside the other's span, with the
                                // bottom edge exclusive.
                                if ((eventBlock.rect.top < upperBlock.rect.top && eventBlock.rect.bottom > upperBlock.rect.top) || (eventBlock.rect.top >= upperBlock.rect.top && eventBlock.rect.top < upperBlock.rect.bottom)) {
                                    upperBlock.pinned = true;
                                }
                            }
                        }
                    } else {
                        currentStartX = 1;
                        for (EventBlock lastRowBlock : (List<EventBlock>) eventRows.get(activeRowIndex)) {
                            if ((eventBlock.rect.top < lastRowBlock.rect.top && eventBlock.rect.bottom > lastRowBlock.rect.top) || (eventBlock.rect.top >= lastRowBlock.rect.top && eventBlock.rect.top < lastRowBlock.rect.bottom)) {
                                lastRowBlock.pinned = true;
                                currentStartX = 0;
                            }
                        }
                        if (currentStartX != 0) {
                            // An event that fits the current lane is still pinned if it overlaps a
                            // block in the next lane, so it cannot stretch across that neighbour.
                            if (activeRowIndex + 1 < eventRows.size()) {
                                for (EventBlock nextRowBlock : (List<EventBlock>) eventRows.get(activeRowIndex + 1)) {
                                    if ((eventBlock.rect.top < nextRowBlock.rect.top && eventBlock.rect.bottom > nextRowBlock.rect.top) || (eventBlock.rect.top >= nextRowBlock.rect.top && eventBlock.rect.top < nextRowBlock.rect.bottom)) {
                                        eventBlock.pinned = true;
                                        break;
                                    }
                                }
                            }
                            ((List) eventRows.get(activeRowIndex)).add(eventBlock);
                        } else {
                            activeRowIndex++;
                        }
                    }
                }
            }
            // Lanes share the column width equally. max(1, ...) avoids a division by zero for a
            // day with no events.
            int rowWidth = this.columnWidth / Math.max(1, eventRows.size());
            int rowStartX = gridLeft + this.columnWidth * blockIndex + 1;
            for (List<EventBlock> rowBlocks : (List<List<EventBlock>>) eventRows) {
                for (EventBlock itemBlock : rowBlocks) {
                    // A pinned block is one lane wide, while an unpinned block stretches from its
                    // lane to the column's right edge. The +1 on rowStartX keeps blocks off the
                    // column's left line.
                    int itemRight = itemBlock.pinned ? rowStartX + rowWidth : gridLeft + this.columnWidth * (blockIndex + 1);
                    itemBlock.rect.left = rowStartX;
                    itemBlock.rect.right = itemRight;
                    drawEventBlock(itemBlock, blockLayout, null);
                }
                rowStartX += rowWidth;
            }
            if (!minimalMode) {
                int detailStartX = gridLeft + this.columnWidth * blockIndex + 1;
                int detailEndX = detailStartX + this.columnWidth - 1;
                // The first two overlaps fill the upper and lower detail rows. The column item
                // takes the lower row when there is any overlap and the upper row otherwise,
                // labelled with its item count such as "(3)". These rows have zero height unless
                // updateMetrics sized them.
                if (blockLayout.overlaps.size() > 0) {
                    EventBlock overlapRow = (EventBlock) blockLayout.overlaps.get(0);
                    overlapRow.rect = new Rect(detailStartX, detailTop, detailEndX, detailMiddleTop);
                    drawEventBlock(overlapRow, blockLayout, null);
                }
                if (blockLayout.overlaps.size() > 1) {
                    EventBlock overlapRow = (EventBlock) blockLayout.overlaps.get(1);
                    overlapRow.rect = new Rect(detailStartX, detailMiddleTop, detailEndX, detailBottom);
                    drawEventBlock(overlapRow, blockLayout, null);
                }
                if (blockLayout.column != null) {
                    boolean isExpanded = !blockLayout.overlaps.isEmpty();
                    EventBlock columnRow = (EventBlock) blockLayout.column.items.get(0);
                    columnRow.rect = new Rect(detailStartX, isExpanded ? detailMiddleTop : detailTop, detailEndX, isExpanded ? detailBottom : detailMiddleTop);
                    drawEventBlock(columnRow, blockLayout, "(" + blockLayout.column.items.size() + ")");
                }
            }
            textPaint.setTextSize(textSize);
            String dayLabel = daysArray[(blockLayout.index + 5) % 7];
            // bounds is the day's header cell from dayLabelTop to dayHeaderBottom. The chevrons,
            // the countdown, the day icons, the covering block and the current-time arrows all
            // position themselves from it.
            blockLayout.bounds = new Rect(gridLeft + this.columnWidth * blockIndex, dayLabelTop, gridLeft + this.columnWidth * (blockIndex + 1), dayHeaderBottom);
            // The day-of-month number is shown small in the top row only for days that are not
            // selected.
            if (!blockLayout.selected && !minimalMode) {
                int labelRegion = narrowMode ? textMediumColor : textMediumColor;
                if (narrowMode && settings.transparentBackground) {
                    labelRegion = textBlackWhiteColor;
                }
                textPaint.setColor(labelRegion);
                textPaint.setTypeface(normalTypeface);
                textPaint.setTextSize((float) smallTextSize);
                String dateText = String.valueOf(blockLayout.timetable.dayOfMonth);
                int dateLeft = centerTextX(dateText, blockLayout.bounds.left, blockLayout.bounds.right, textPaint);
                int dateTop = centerTextY(dayLabelTop, dayLabelBottom, textPaint);
                layout.canvasElements.add(new CanvasElement(dateText, dateLeft, dateTop, textPaint, null, 2));
            }
            int headerRegion = narrowMode ? textStrongColor : textStrongColor;
            if (narrowMode && settings.transparentBackground) {
                headerRegion = textBlackWhiteColor;
            }
            textPaint.setColor(headerRegion);
            textPaint.setTypeface(boldTypeface);
            textPaint.setTextSize((float) dayNameTextSize);
            int labelLeft = centerTextX(dayLabel, blockLayout.bounds.left, blockLayout.bounds.right, textPaint);
            int labelTop = centerTextY(dayNameY, blockLayout.bounds.bottom, textPaint);
            layout.canvasElements.add(new CanvasElement(dayLabel, labelLeft, labelTop, textPaint, null, 2));
            // Once a chevron has been placed, or in minimal mode, no further day gets a chevron or
            // a countdown.
            if (minimalMode || activePrevNavigation) {
                continue;
            }
            if (blockLayout.selected) {
                // The selected day gets a down chevron centred over its column, and
                // activePrevNavigation then stops chevrons on later days.
                Drawable todayArrowIcon = chevronDownIcon.mutate();
                todayArrowIcon.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
                int arrowWidth = todayArrowIcon.getMinimumWidth();
                int arrowHeight = todayArrowIcon.getMinimumHeight();
                int arrowLeft = (blockLayout.bounds.left + blockLayout.bounds.right) / 2;
                int arrowWidthHalf = arrowWidth / 2;
                int arrowTop = dayLabelTop;
                todayArrowIcon.setBounds(new Rect(arrowLeft - arrowWidthHalf, arrowTop, arrowLeft + arrowWidthHalf, arrowTop + arrowHeight));
                layout.canvasElements.add(new CanvasElement(todayArrowIcon, 1));
                activePrevNavigation = true;
                if (narrowMode) {
                    continue;
                }
                // A countdown is drawn only outside narrow mode, when both times are set and the
                // day has no covering block.
                if (blockLayout.endTime == null || blockLayout.startTime == null || blockLayout.block != null) {
                    continue;
                }
                String endTimeText = ViewUtils.formatTime(blockLayout.endTime.hour, blockLayout.endTime.minute, true, false);
                Paint countdownPaint = new Paint();
                countdownPaint.setAntiAlias(true);
                boolean isDarkMode = AppUtils.isDarkTheme(context, null) || settings.darkColor;
                countdownPaint.setColor(isDarkMode ? Color.WHITE : accentColor);
                countdownPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/PixelCountdown.ttf"));
                countdownPaint.setTextSize((float) smallTextSize);
                Rect textBounds = new Rect();
                // At most the first five characters are measured ("9:15" has four).
                countdownPaint.getTextBounds(endTimeText, 0, Math.min(5, endTimeText.length()), textBounds);
                // The bubble points at the y of the day's startTime and shows its endTime in
                // 24-hour form.
                int countdownBaselineY = minuteToY(blockLayout.startTime.toMinutes());
                // The bubble is the text width plus 11 dp wide: the inset on each side is half the
                // spare column width minus 5.5 dp.
                int contentPaddingX = (blockLayout.bounds.width() - textBounds.width()) / 2 - CursorUtils.dpToPx(5.5f);
                NinePatchDrawable bubbleDrawable = (NinePatchDrawable) androidx.core.content.ContextCompat.getDrawable(context, R.drawable.speech_bubble_on_top);
                int bubbleTop = countdownBaselineY - textBounds.height() - bubbleDrawable.getMinimumHeight();
                int parsedTopMargin = CursorUtils.dpToPx(2.0f);
                int bubbleTopStart = bubbleTop + parsedTopMargin;
                // bubbleBottomEnd mirrors the top edge around the baseline. Example: baseline 500,
                // text height 20, bubble minimum height 30 and a 2 dp margin of 4 give a top of
                // 454 and a mirror of 546. The bubble spans 454 to 500 above the line or 500 to
                // 546 below it.
                int bubbleBottomEnd = countdownBaselineY * 2 - bubbleTopStart;
                // The bubble flips below the start line when there is no room above it
                boolean isTopPlacement = bubbleTopStart > contentTop;
                if (!isTopPlacement) {
                    bubbleTopStart = countdownBaselineY;
                }
                if (isTopPlacement) {
                    bubbleBottomEnd = countdownBaselineY;
                }
                if (!isTopPlacement) {
                    bubbleDrawable = (NinePatchDrawable) androidx.core.content.ContextCompat.getDrawable(context, R.drawable.speech_bubble_on_bottom);
                }
                if (isDarkMode) {
                    bubbleDrawable.setTint(context.getColor(R.color.countdown_bubble_dark));
                } else {
                    bubbleDrawable.setTintList(null);
                }
                bubbleDrawable.setBounds(blockLayout.bounds.left + contentPaddingX, bubbleTopStart, blockLayout.bounds.right - contentPaddingX, bubbleBottomEnd);
                layout.canvasElements.add(new CanvasElement(bubbleDrawable, 4));
                // The text centre shifts by 1 dp, half of the 2 dp padding: upward when the bubble
                // is above the line and downward when it is below.
                int directionalPadding = CursorUtils.dpToPx(2.0f) * (isTopPlacement ? -1 : 1);
                int countdownLeft = centerTextX(endTimeText, blockLayout.bounds.left, blockLayout.bounds.right, countdownPaint);
                int countdownTop = centerTextY(bubbleTopStart, bubbleBottomEnd + directionalPadding, countdownPaint);
                layout.canvasElements.add(new CanvasElement(endTimeText, countdownLeft, countdownTop, countdownPaint, null, 4));
            } else {
                // The first column gets no chevron here. Each later column dated after today gets
                // one centred on its left edge.
                if (blockIndex <= 0) {
                    continue;
                }
                if (todayDate.isBefore(blockLayout.timetable)) {
                    Drawable pastArrowIcon = chevronDownIcon.mutate();
                    pastArrowIcon.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
                    int arrowWidth = pastArrowIcon.getMinimumWidth();
                    int arrowHeight = pastArrowIcon.getMinimumHeight();
                    int arrowLeft = blockLayout.bounds.left;
                    int arrowWidthHalf = arrowWidth / 2;
                    int arrowTop = dayLabelTop;
                    pastArrowIcon.setBounds(new Rect(arrowLeft - arrowWidthHalf, arrowTop, arrowLeft + arrowWidthHalf, arrowTop + arrowHeight));
                    layout.canvasElements.add(new CanvasElement(pastArrowIcon, 1));
                }
            }
        }
        // These run after the day loop because they read blockLayout.bounds and the header
        // geometry it produced.
        drawClock();
        drawEventIcons();
        if (!minimalMode) {
            for (CellLayout blockLayout : layout.blocks) {
                if (blockLayout.block == null) {
                    continue;
                }
                // For a day with a covering block, a background shape fills the column's grid
                // area, inset by one tenth of the column width on each side, and is tinted in dark
                // themes.
                Rect covRect = new Rect(blockLayout.bounds.left, gridTop, blockLayout.bounds.right, gridBottom);
                Drawable holidayDrawable = ((NinePatchDrawable) androidx.core.content.ContextCompat.getDrawable(context, R.drawable.holiday_background_light)).mutate();
                int holidayPadding = covRect.width() / 10;
                holidayDrawable.setBounds(covRect.left + holidayPadding, covRect.top + holidayPadding, covRect.right - holidayPadding, covRect.bottom - holidayPadding);
                if (AppUtils.isDarkTheme(context, null) || settings.darkColor) {
                    holidayDrawable.setTint(textLightColor);
                }
                layout.canvasElements.add(new CanvasElement(holidayDrawable, 1));
                smallTextPaint.setColor(textStrongColor);
                String blockSubjectName = blockLayout.block.subject.dataTitle;
                if (blockSubjectName == null) {
                    blockSubjectName = "";
                }
                // The name must fit the inset height minus four paddings, because it is written
                // vertically.
                int constrainedWidth = covRect.bottom - covRect.top - holidayPadding * 4;
                String truncatedBlockName = truncateText(blockSubjectName, constrainedWidth, smallTextPaint);
                Rect blockNameBounds = new Rect();
                textPaint.getTextBounds(truncatedBlockName, 0, truncatedBlockName.length(), blockNameBounds);
                // The path sits at the column centre, shifted left by a third of the text height.
                // It runs from y 0 to top+bottom, so centre alignment puts the text at the covered
                // area's middle. Example: grid 300 to 1500 gives a path of 1800 and a midpoint of
                // 900.
                float startBlockLineX = ((float) (covRect.left + covRect.right) / 2.0f) - ((float) blockNameBounds.height() / 3.0f);
                // Vertical path along which the holiday name is drawn
                Path pathPivot = new Path();
                pathPivot.setLastPoint(startBlockLineX, 0.0f);
                pathPivot.lineTo(startBlockLineX, covRect.bottom + covRect.top);
                smallTextPaint.setTextAlign(Paint.Align.CENTER);
                layout.canvasElements.add(new CanvasElement(truncatedBlockName, Integer.MAX_VALUE, Integer.MAX_VALUE, smallTextPaint, pathPivot, 2));
                // The alignment is set back to LEFT because smallTextPaint is shared with other
                // labels.
                smallTextPaint.setTextAlign(Paint.Align.LEFT);
            }
        }
        drawNowArrows();
        updateNowLine();
    }

    /**
     * Returns the left x that centres the text's measured width between left and right. Example: 0
     * and 100 with a width of 40 give 30.
     */
    public static int centerTextX(String text, int left, int right, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return (right + left - bounds.width()) / 2;
    }

    /**
     * Returns a baseline that centres a capital "X" between top and bottom, whatever the text, so
     * labels drawn with one paint line up. Example: 100 and 140 with a height of 20 give 130.
     */
    public static int centerTextY(int top, int bottom, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds("X", 0, 1, bounds);
        return (bottom + top + bounds.height()) / 2;
    }

    /**
     * Removes two characters at a time, with no ellipsis, until the text fits maxWidth less 4 dp.
     * Text of two characters or fewer is returned even if it is too wide, and five characters can
     * shrink to one.
     */
    public static String truncateText(String text, int maxWidth, Paint textPaint) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        String truncated = text;
        while (truncated.length() > 2 && bounds.width() > maxWidth - CursorUtils.dpToPx(4.0f)) {
            truncated = truncated.subSequence(0, truncated.length() - 2).toString();
            textPaint.getTextBounds(truncated, 0, truncated.length(), bounds);
        }
        return truncated;
    }

    /**
     * Claims the first free of five icon slots and returns its rectangle. For up to three icons
     * the order is right, left, centre. With four or more the centre is skipped and slots 3 and 4
     * are used, giving four icons spread evenly. The caller must claim at most four slots per
     * array.
     */
    public static Rect iconBounds(boolean[] icons, int size, int count, EventBlock block) {
        int pos = 0;
        // The centre slot is skipped when more than three icons are shown
        while (icons[pos]) {
            pos++;
            if (count > 3 && pos == 2) {
                pos++;
            }
        }
        icons[pos] = true;
        Rect bounds = new Rect();
        if (pos == 0) {
            bounds.left = block.rect.right - size;
            bounds.right = block.rect.right;
        } else if (pos == 1) {
            bounds.left = block.rect.left;
            bounds.right = block.rect.left + size;
        } else if (pos == 2) {
            bounds.left = block.rect.right - block.rect.width() / 2 - (size / 2);
            bounds.right = block.rect.right - block.rect.width() / 2 + (size / 2);
        } else if (pos == 3) {
            // Slot 3 is centred two thirds across the span between half-icon insets. Example: left
            // 0, right 300 and size 30 give a span of 15 to 285 and a left edge of 180.
            bounds.left = (block.rect.right - (size / 2)) - (((block.rect.right - (size / 2)) - (block.rect.left + (size / 2))) / 3) - (size / 2);
            bounds.right = bounds.left + size;
        } else if (pos == 4) {
            bounds.left = block.rect.left + (size / 2) + (((block.rect.right - (size / 2)) - (block.rect.left + (size / 2))) / 3) - (size / 2);
            bounds.right = bounds.left + size;
        }
        // Icons sit at the top of a block taller than one icon and are centred vertically in
        // shorter blocks.
        if (block.rect.height() > size) {
            bounds.top = block.rect.top;
            bounds.bottom = block.rect.top + size;
        } else {
            bounds.top = ((block.rect.top + block.rect.bottom) / 2) - (size / 2);
            bounds.bottom = ((block.rect.top + block.rect.bottom) / 2) + (size / 2);
        }
        return bounds;
    }

    /**
     * Draws an analog clock centred in the time column's header. Its radius is 70 percent of half
     * the height between the date row and the detail rows. layout.scrollRect becomes a square of
     * half-side 1.65 times the radius around it.
     */
    public final void drawClock() {
        if (minimalMode) return;
        int colorClock = accentColor;
        if (narrowMode && settings.transparentBackground && settings.darkColor) {
            colorClock = textStrongColor;
        }
        clockPaint.setColor(colorClock);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Low-density screens get a 1 px stroke; the 2 px width is set back at the end of this
            // method.
            if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
                clockPaint.setStrokeWidth(1.0f);
            }
        }
        int areaHeight = detailTop - dayLabelBottom;
        int radius = (int) (0.7f * (areaHeight / 2.0f));
        int centerY = (dayNameY + dayHeaderBottom) / 2;
        int centerX = edgePadding + (gridLeft - edgePadding) / 2;
        layout.scrollRect = new Rect((int) (centerX - 1.65f * radius), (int) (centerY - 1.65f * radius), (int) (centerX + 1.65f * radius), (int) (centerY + 1.65f * radius));
        layout.canvasElements.add(new CanvasElement(centerX, centerY, radius, clockPaint));
        Calendar now = Calendar.getInstance();
        float minutes = now.get(Calendar.MINUTE);
        float hours = (float) now.get(Calendar.HOUR);
        float m = minutes / 60.0f;
        clockPaint.setColor(textStrongColor);
        double handTail = 0.2f * radius;
        double hourHandLength = 0.45f * radius;
        // The angle is measured from 12 o'clock, because 90 degrees are subtracted and canvas y
        // grows downward. Example: 3:30 gives 3.5 / 12 * 360 - 90 = 15 degrees. Each hand starts
        // 0.2 radius behind the centre.
        double theta = Math.toRadians(360.0f * ((hours + m) / 12.0f) - 90.0f);
        layout.canvasElements.add(new CanvasElement((int) ((double) centerX - Math.cos(theta) * handTail), (int) ((double) centerY - Math.sin(theta) * handTail), (int) (Math.cos(theta) * hourHandLength + (double) centerX), (int) (Math.sin(theta) * hourHandLength + (double) centerY), clockPaint, true, 1));
        // The hour hand uses textStrongColor and the minute hand, which reaches 0.7 radius, uses
        // the clock colour.
        clockPaint.setColor(colorClock);
        double minuteHandLength = radius * 0.7f;
        theta = Math.toRadians(360.0f * m - 90.0f);
        layout.canvasElements.add(new CanvasElement((int) ((double) centerX - Math.cos(theta) * handTail), (int) ((double) centerY - Math.sin(theta) * handTail), (int) (Math.cos(theta) * minuteHandLength + (double) centerX), (int) (Math.sin(theta) * minuteHandLength + (double) centerY), clockPaint, true, 1));
        clockPaint.setStrokeWidth(2.0f);
    }

    /**
     * Only in auto-scale mode with titles shown: for the first selected day it places a pair of
     * arrows, pointing inward from the column edges, at the current time's y. It does nothing when
     * that y is at or above contentTop.
     */
    public final void drawNowArrows() {
        if (!layout.showTitles || !autoScale) {
            return;
        }
        for (CellLayout blockLayout : layout.blocks) {
            if (blockLayout.selected) {
                Calendar cal = Calendar.getInstance();
                int min = timeToY(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                if (min <= contentTop) {
                    return;
                }
                Drawable arrow = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_arrow_right_12).mutate();
                int aWidth = arrow.getMinimumWidth();
                int aHeight = arrow.getMinimumHeight();
                arrow.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
                arrow.setBounds(new Rect(blockLayout.bounds.left + 1, min - aHeight / 2, blockLayout.bounds.left + 1 + aWidth, min + aHeight / 2));
                layout.canvasElements.add(new CanvasElement(arrow, 3));
                arrow = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_arrow_left_12).mutate();
                arrow.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
                arrow.setBounds(new Rect(blockLayout.bounds.right - aWidth, min - aHeight / 2, blockLayout.bounds.right, min + aHeight / 2));
                layout.canvasElements.add(new CanvasElement(arrow, 3));
                return;
            }
        }
    }

    /**
     * Adds status icons to event blocks, overlaps and the column item, then to each day's header
     * cell. An assignment icon goes bottom-right and a warning icon bottom-left. The attachment
     * icon goes bottom-left without a warning, bottom-right without an assignment, and centred
     * when both are present. Header icons are drawn at two thirds of their natural size.
     */
    public final void drawEventIcons() {
        if (minimalMode) {
            return;
        }
        textPaint.setColor(accentColor);
        textPaint.setTypeface(normalTypeface);
        for (CellLayout blockLayout : layout.blocks) {
            for (EventBlock element : blockLayout.elements) {
                drawBlockIcons(element, element.startMinute > 0, element.dayOfWeek > 0, element.endMinute > 0, element.row > 0);
            }
            for (EventBlock overlap : (List<EventBlock>) blockLayout.overlaps) {
                drawBlockIcons(overlap, overlap.startMinute > 0, overlap.dayOfWeek > 0, overlap.endMinute > 0, overlap.row > 0);
            }
            if (blockLayout.column != null) {
                EventBlock nonHolidayBlock = (EventBlock) blockLayout.column.items.get(0);
                // The column item's icon count comes from the column's own fields, while
                // drawBlockIcons chooses the icons from the item's fields.
                boolean warningFlag = blockLayout.column.lastIndex > 0;
                boolean homeworkFlag = blockLayout.column.firstIndex > 0;
                boolean attachmentFlag = blockLayout.column.width > 0;
                boolean reminderFlag = blockLayout.column.height > 0;
                drawBlockIcons(nonHolidayBlock, warningFlag, homeworkFlag, attachmentFlag, reminderFlag);
            }
            if (blockLayout.endY > 0) {
                Drawable pinIconBack = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_assignment_18);
                pinIconBack.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
                Drawable pinIconFront = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_assignment_18_filling);
                float pinLeft = blockLayout.bounds.right - pinIconBack.getMinimumHeight() / 1.5f;
                float pinOffset = 0;
                int pinTop = (int) (blockLayout.bounds.bottom - pinIconBack.getMinimumHeight() / 1.5f - pinOffset);
                pinIconBack.setBounds(new Rect((int) (pinLeft - pinOffset), pinTop, blockLayout.bounds.right, blockLayout.bounds.bottom));
                pinIconFront.setBounds(pinIconBack.getBounds());
                // The fill drawable is added before its tinted outline, with both given the same
                // bounds.
                layout.canvasElements.add(new CanvasElement(pinIconFront, 1));
                layout.canvasElements.add(new CanvasElement(pinIconBack, 1));
            }
            if (blockLayout.leftMargin > 0) {
                Drawable warningIconBack = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_warning_18);
                warningIconBack.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
                Drawable warningIconFront = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_warning_18_filling);
                int warningTop = (int) (blockLayout.bounds.bottom - warningIconBack.getMinimumHeight() / 1.5f);
                int warningRight = (int) (warningIconBack.getMinimumHeight() / 1.5f + (float) blockLayout.bounds.left);
                warningIconBack.setBounds(new Rect(blockLayout.bounds.left, warningTop, warningRight, blockLayout.bounds.bottom));
                warningIconFront.setBounds(warningIconBack.getBounds());
                layout.canvasElements.add(new CanvasElement(warningIconFront, 1));
                layout.canvasElements.add(new CanvasElement(warningIconBack, 1));
            }
            if (blockLayout.rightMargin > 0) {
                Drawable attachIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_attach_file_18);
                attachIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
                if (blockLayout.leftMargin == 0) {
                    int attachTop = (int) (blockLayout.bounds.bottom - attachIcon.getMinimumHeight() / 1.5f);
                    int attachRight = (int) (attachIcon.getMinimumHeight() / 1.5f + (float) blockLayout.bounds.left);
                    attachIcon.setBounds(new Rect(blockLayout.bounds.left, attachTop, attachRight, blockLayout.bounds.bottom));
                } else if (blockLayout.endY == 0) {
                    float attachLeft = blockLayout.bounds.right - attachIcon.getMinimumHeight() / 1.5f;
                    float attachOffset = 0;
                    int attachTop = (int) (blockLayout.bounds.bottom - attachIcon.getMinimumHeight() / 1.5f - attachOffset);
                    attachIcon.setBounds(new Rect((int) (attachLeft - attachOffset), attachTop, blockLayout.bounds.right, blockLayout.bounds.bottom));
                } else {
                    int attachLeft = (int) (blockLayout.bounds.centerX() - attachIcon.getMinimumHeight() / 1.5f / 2.0f);
                    int attachTop = (int) (blockLayout.bounds.bottom - attachIcon.getMinimumHeight() / 1.5f);
                    int attachRight = (int) (attachIcon.getMinimumHeight() / 1.5f / 2.0f + (float) blockLayout.bounds.centerX());
                    attachIcon.setBounds(new Rect(attachLeft, attachTop, attachRight, blockLayout.bounds.bottom));
                }
                layout.canvasElements.add(new CanvasElement(attachIcon, 1));
            }
        }
    }

    /**
     * The four flags only set the icon count, which changes the slot layout. Which icons are drawn
     * depends on the block's dayOfWeek, startMinute, endMinute and row fields.
     */
    public final void drawBlockIcons(EventBlock block, boolean hasWarning, boolean hasPendingAssignment, boolean hasAttachment, boolean hasNotification) {
        boolean[] slots = new boolean[5];
        int count = (hasWarning ? 1 : 0) + (hasPendingAssignment ? 1 : 0) + (hasAttachment ? 1 : 0) + (hasNotification ? 1 : 0);
        if (count == 0) {
            return;
        }
        int selectedColor = accentColor;
        int backgroundColor = block.subject.dataBackgroundColor;
        // Darken or lighten the icon colour when it contrasts too little with the event colour
        float contrast = (float) androidx.core.graphics.ColorUtils.calculateContrast(selectedColor, backgroundColor);
        if (contrast < 1.9f) {
            // Example: a contrast of 1.5 blends in 0.44 - 0.21 = 0.23 black, and a contrast of 1.0
            // or less blends in 0.3. If darkening does not raise the contrast, a 20 percent white
            // blend is tried, and the accent colour stays when neither helps.
            float amount = contrast > 1.0f ? 0.44f - (0.14f * contrast) : 0.3f;
            int darkenedColor = androidx.core.graphics.ColorUtils.blendARGB(selectedColor, Color.BLACK, amount);
            if (androidx.core.graphics.ColorUtils.calculateContrast(darkenedColor, backgroundColor) > (double) contrast) {
                selectedColor = darkenedColor;
            } else {
                int lightenedColor = androidx.core.graphics.ColorUtils.blendARGB(selectedColor, Color.WHITE, 0.2f);
                if (androidx.core.graphics.ColorUtils.calculateContrast(lightenedColor, backgroundColor) > (double) contrast) {
                    selectedColor = lightenedColor;
                }
            }
        }
        if (block.dayOfWeek > 0) {
            Drawable assignIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_assignment_18).mutate();
            assignIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
            Drawable assignFill = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_assignment_18_filling);
            assignIcon.setBounds(iconBounds(slots, assignIcon.getMinimumHeight(), count, block));
            assignFill.setBounds(assignIcon.getBounds());
            layout.canvasElements.add(new CanvasElement(assignFill, 1));
            layout.canvasElements.add(new CanvasElement(assignIcon, 1));
        }
        if (block.startMinute > 0) {
            Drawable pinIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_warning_18).mutate();
            pinIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
            Drawable pinFill = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_warning_18_filling);
            pinIcon.setBounds(iconBounds(slots, pinIcon.getMinimumHeight(), count, block));
            pinFill.setBounds(pinIcon.getBounds());
            layout.canvasElements.add(new CanvasElement(pinFill, 1));
            layout.canvasElements.add(new CanvasElement(pinIcon, 1));
        }
        if (block.endMinute > 0) {
            Drawable attachIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_attach_file_18).mutate();
            attachIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
            attachIcon.setBounds(iconBounds(slots, attachIcon.getMinimumHeight(), count, block));
            layout.canvasElements.add(new CanvasElement(attachIcon, 1));
        }
        if (block.row > 0) {
            Drawable bellIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_baseline_notifications_18).mutate();
            bellIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
            bellIcon.setBounds(iconBounds(slots, bellIcon.getMinimumHeight(), count, block));
            layout.canvasElements.add(new CanvasElement(bellIcon, 1));
        }
    }

    /**
     * The parameter layout is the day's CellLayout and shadows the field, so this.layout is the
     * WeekDrawData that receives the elements. text, when given, replaces the block's title and
     * suppresses the location and type lines.
     */
    public final void drawEventBlock(EventBlock block, CellLayout layout, String text) {
        // Bold and italic here compare dataBackgroundMode with the Typeface style constants. Bold
        // draws a 2 dp outlined frame instead of a fill, and italic draws no frame at all.
        boolean bold = (block.subject.dataBackgroundMode != null && block.subject.dataBackgroundMode == Typeface.BOLD && AppSettings.isEnabled(false));
        boolean italic = (block.subject.dataBackgroundMode != null && block.subject.dataBackgroundMode == Typeface.ITALIC && AppSettings.isEnabled(false));
        if (!italic) {
            int linePaddingX = 0;
            if (bold) {
                textPaint.setStyle(Paint.Style.STROKE);
                linePaddingX = CursorUtils.dpToPx(2.0f);
                textPaint.setStrokeWidth((float) linePaddingX);
            }
            textPaint.setColor(block.subject.dataBackgroundColor);
            int alpha = 255;
            // Alpha is 70 on a day with a covering block for subjects not marked as a day off.
            // Otherwise, in auto-scale mode, past events drop to 133: by highlighted flag in
            // "past_hours" mode, or by the whole range ending before now in "past_weeks" mode,
            // which is the default.
            if (minimalMode || layout.block == null || block.subject.repetitionDayOff) {
                if (autoScale && ((block.highlighted && "past_hours".equals(prefs.getString("pref_past_events_transparency_mode", "past_weeks"))) || (this.layout.toTime < System.currentTimeMillis() && "past_weeks".equals(prefs.getString("pref_past_events_transparency_mode", "past_weeks"))))) {
                    alpha = 133;
                }
            } else {
                alpha = 70;
            }
            textPaint.setAlpha(alpha);
            // The frame is inset by half of 1 dp plus the stroke width, for example (3 + 6) / 2 =
            // 4 px.
            int borderAdjustment = (CursorUtils.dpToPx(1.0f) + linePaddingX) / 2;
            this.layout.canvasElements.add(new CanvasElement(block.rect.left + borderAdjustment, block.rect.top + borderAdjustment, block.rect.right - borderAdjustment, block.rect.bottom - borderAdjustment, textPaint));
            if (bold) {
                textPaint.setStyle(Paint.Style.FILL);
            }
        }
        // No text is drawn when a covering block hides the subject or the block is no taller than
        // one text line; && binds tighter than || here.
        if (!block.subject.repetitionDayOff && layout.block != null || block.rect.height() <= textBounds.height()) {
            return;
        }
        int borderMargin = CursorUtils.dpToPx(1.0f);
        int titleColor = textMediumColor;
        if (narrowMode && settings.transparentBackground) {
            titleColor = textBlackWhiteColor;
        }
        // Plain-styled blocks get white text, and outlined styles use the normal timetable text
        // colour.
        if (!bold && !italic) {
            titleColor = Color.WHITE;
        }
        textPaint.setColor(titleColor);
        String displayTitle = truncateText((text == null) ? block.title : text, block.rect.width(), textPaint);
        this.layout.canvasElements.add(new CanvasElement(displayTitle, centerTextX(displayTitle, block.rect.left - borderMargin, block.rect.right - borderMargin, textPaint), centerTextY(block.rect.top, block.rect.bottom, textPaint), textPaint, null, 2));
        if (text == null && prefs.getBoolean("pref_display_location", false)) {
            smallTextPaint.setColor(titleColor);
            String locationText = truncateText(block.subject.dataLocation, block.rect.width(), smallTextPaint);
            if (!kotlin.text.StringsKt.isBlank(locationText)) {
                Rect titleMetrics = new Rect();
                textPaint.getTextBounds(displayTitle, 0, displayTitle.length(), titleMetrics);
                // Place the location below the title with the widest spacing that still fits
                for (int offset = 3; offset >= 0; offset--) {
                    int spacing = CursorUtils.dpToPx(offset);
                    // The location starts at about the title's baseline plus the spacing. Example:
                    // block 100 to 300, text height 20 and spacing 9 give a top of 219. The
                    // spacing is stepped down from 3 dp to 0 until the line ends above the block's
                    // bottom.
                    int locationTop = (textBounds.height() + block.rect.top + block.rect.bottom) / 2 + spacing;
                    int locationBottom = locationTop + titleMetrics.height() + spacing;
                    if (locationBottom < block.rect.bottom) {
                        this.layout.canvasElements.add(new CanvasElement(locationText, centerTextX(locationText, block.rect.left - borderMargin, block.rect.right - borderMargin, smallTextPaint), centerTextY(locationTop, locationBottom, smallTextPaint), smallTextPaint, null, 2));
                        break;
                    }
                }
            }
        }
        if (text == null && prefs.getBoolean("pref_display_type", false)) {
            smallTextPaint.setColor(titleColor);
            String typeText = truncateText(block.subject.dataDescription, block.rect.width(), smallTextPaint);
            if (kotlin.text.StringsKt.isBlank(typeText)) {
                return;
            }
            Rect titleMetrics = new Rect();
            textPaint.getTextBounds(displayTitle, 0, displayTitle.length(), titleMetrics);
            // Place the type above the title with the widest spacing that still fits
            for (int offset = 3; offset >= 0; offset--) {
                int spacing = CursorUtils.dpToPx(offset);
                // The type line is placed above the title by mirroring the location rule, and is
                // drawn only if its top stays below the block's top.
                int typeBottom = (block.rect.top + block.rect.bottom - textBounds.height()) / 2 - spacing;
                int typeTop = typeBottom - titleMetrics.height() - spacing;
                if (typeTop > block.rect.top) {
                    this.layout.canvasElements.add(new CanvasElement(typeText, centerTextX(typeText, block.rect.left - borderMargin, block.rect.right - borderMargin, smallTextPaint), centerTextY(typeTop, typeBottom, smallTextPaint), smallTextPaint, null, 2));
                    return;
                }
            }
        }
    }

    /**
     * Records the text so it is not drawn again, centres it in the time column at the given y
     * range, and outside narrow mode spans a divider from gridLeft to the right margin over the
     * same range.
     */
    public final void drawTimeLabel(int yStart, int yEnd, String text) {
        drawnLabels.add(text);
        int timeColor = textMediumColor;
        if (narrowMode && settings.transparentBackground) {
            timeColor = textBlackWhiteColor;
        }
        textPaint.setColor(timeColor);
        textPaint.setTextSize((float) textSize);
        textPaint.setTypeface(normalTypeface);
        linePaint.setColor(dividerColor);
        layout.canvasElements.add(new CanvasElement(text, centerTextX(text, edgePadding, gridLeft, textPaint), centerTextY(yStart, yEnd, textPaint), textPaint, null, 2));
        if (!narrowMode) {
            layout.canvasElements.add(new CanvasElement(gridLeft, yStart, viewWidth - rightMargin, yEnd, linePaint, false, 0));
        }
    }

    /**
     * Labels hour marks strictly inside a gap between interval bands, keeping one text height
     * clear at both ends. It stops early when the gap is no taller than one text line.
     */
    public final void drawHourLines(int fromMinute, int toMinute) {
        int yStart = minuteToY(fromMinute);
        int yEnd = minuteToY(toMinute);
        if (yEnd - yStart <= textBounds.height()) {
            return;
        }
        int timeStep = 60;
        // segmentDuration is the minute span times 60, for example 90 minutes gives 5400. Without
        // the grid the step is always 120 minutes, and narrow mode with the grid also uses 120.
        int segmentDuration = (toMinute - fromMinute) * 60;
        if (layout.showGrid) {
            if (segmentDuration < 8) {
                timeStep = 30;
            } else if (narrowMode) {
                timeStep = 120;
            }
        } else {
            timeStep = 120;
        }
        // The range is rounded down to the step. Example: from 485 to 1000 with step 60 walks 480,
        // 540 ... 960, and marks outside the gap fail the y check.
        int startSkip = fromMinute - fromMinute % timeStep;
        int endSkip = toMinute - toMinute % timeStep;
        for (int loopTime = startSkip; loopTime <= endSkip; loopTime += timeStep) {
            int h = loopTime / 60;
            int m = loopTime % 60;
            int lineY = timeToY(h, m);
            if (lineY > yStart + textBounds.height() && lineY < yEnd - textBounds.height()) {
                drawTimeLabel(lineY, lineY, ViewUtils.formatTime(h, m, ViewUtils.is24Hour(context), false));
            }
        }
    }

    /**
     * Inverse of minuteToY, truncated toward zero. Used to turn band edges back into minutes for
     * drawHourLines.
     */
    public final int yToMinute(float y) {
        return (int) ((y - (float) gridTop) / pixelsPerMinute + (float) layout.dayStart.toMinutes());
    }

    public final int timeToY(int hour, int minute) {
        return minuteToY(hour * 60 + minute);
    }

    /**
     * Maps minutes since midnight to y. Example: dayStart 480, gridTop 300 and 2 px per minute put
     * 540 at y 420.
     */
    public final int minuteToY(int minute) {
        return (int) (pixelsPerMinute * (float) (minute - layout.dayStart.toMinutes()) + (float) gridTop);
    }

    /**
     * Stacks the header rows from the top: date row, day-name row two text lines tall, optional
     * detail rows, contentTop and gridTop. It then sizes the time column and right margin and
     * divides the rest into equal day columns.
     */
    public final void updateMetrics() {
        // A sample time label sizes the header rows and the time column
        String endLabel = "-" + ViewUtils.formatTime(0, 0, ViewUtils.is24Hour(context), true);
        // The first six characters are measured, so the formatted time must have at least five
        // characters.
        textPaint.getTextBounds(endLabel, 0, 6, textBounds);
        int padding = CursorUtils.dpToPx(8.0f);
        dayLabelTop = padding;
        dayLabelBottom = padding + textBounds.height();
        // Minimal mode collapses the date row to zero height.
        dayLabelBottom = minimalMode ? dayLabelTop : dayLabelBottom;
        dayNameY = dayLabelBottom;
        dayHeaderBottom = dayNameY + textBounds.height() * 2;
        detailTop = detailBottom = detailMiddleTop = dayHeaderBottom + CursorUtils.dpToPx(4.0f);
        // One detail row of two text lines plus 5 dp is added when layout.isDarkMode is set
        // outside minimal mode, and a second one in landscape. Otherwise all three detail edges
        // coincide.
        if (layout.isDarkMode && !minimalMode) {
            detailMiddleTop = detailBottom = detailTop + textBounds.height() * 2 + CursorUtils.dpToPx(5.0f);
            if (layout.isLandscape) {
                detailBottom = detailMiddleTop + textBounds.height() * 2 + CursorUtils.dpToPx(5.0f);
            }
        }
        contentTop = detailBottom + CursorUtils.dpToPx(4.0f);
        // showNow reserves an extra 12 dp above the first grid line.
        int offset = layout.showNow ? CursorUtils.dpToPx(12.0f) : 0;
        gridTop = contentTop + CursorUtils.dpToPx(8.0f) + offset;
        gridBottom = scrollOffset - CursorUtils.dpToPx(16.0f);
        gridLeft = textBounds.width() + CursorUtils.dpToPx(16.0f);
        rightMargin = (int) (viewWidth * 0.02);
        // Intervals shown on the right widen rightMargin by the width of "-0". This overwrites
        // textBounds, so later height checks measure "-0".
        if (showTimeIntervals && !intervalsOnLeft && !layout.lines.isEmpty()) {
            textPaint.setTextSize((float) textSize);
            textPaint.getTextBounds("-0", 0, 2, textBounds);
            rightMargin += textBounds.width();
        }
        edgePadding = CursorUtils.dpToPx(4.0f);
        gridLeft += edgePadding;
        rightMargin += edgePadding;
        // Leftover width that does not divide evenly goes to the time column
        gridLeft += (viewWidth - rightMargin - gridLeft) % layout.blocks.size();
        // Example: viewWidth 1000, rightMargin 40, gridLeft 100 and 7 days give 860 % 7 = 6, so
        // gridLeft becomes 106 and columnWidth 122.
        columnWidth = (viewWidth - rightMargin - gridLeft) / layout.blocks.size();
        // For example 1200 px of grid over 600 minutes gives 2 px per minute.
        pixelsPerMinute = (float) (gridBottom - gridTop) / timeRange;
    }

    /**
     * Sets the scroll target. It defaults to the header height, and only an enlarged drawing
     * computes one. An explicit layout.now aligns that time with the header. The current time,
     * raised by a quarter of the visible height, overrides it when it lies below gridTop.
     */
    public final void updateNowLine() {
        layout.scrollTarget = layout.viewHeight;
        if (!layout.hasGradient) {
            return;
        }
        if (layout.now != null) {
            int hourOffset = gridTop - contentTop;
            layout.scrollTarget = timeToY(layout.now.hour, layout.now.minute) - hourOffset;
        }
        Calendar cal = Calendar.getInstance();
        // layout.columnWidth holds the constructor's columnWidth argument, which is the available
        // height, so the subtraction is the visible area below the header.
        int min = timeToY(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)) - (layout.columnWidth - layout.viewHeight) / 4;
        if (min > gridTop) {
            layout.scrollTarget = min;
        }
    }

    /**
     * Instance initializers run before the constructor body, so these typefaces are set when the
     * constructor hands them to the paints, even though they are declared last.
     */
    public final Typeface normalTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
    public final Typeface regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
    public final Typeface boldTypeface = Typeface.create("sans-serif", Typeface.BOLD);
}
