/*
 * Draws an animated, round-cornered check box and keeps its state in public fields that onDraw
 * reads on every frame. setChecked writes the end state at once. toggle flips the state and hands
 * over to animateToChecked or animateToUnchecked, which run a colour phase and a tick phase back
 * to back, plus a size pulse spanning both. Each of these methods first calls cancelAnimations, so
 * the end handlers of an interrupted change run before any new value is written. The listener
 * hears of the new state straight away, before any animation finishes.
 */
package com.ixlerex.neo.attachments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

import app.attachments.CheckBoxAnimationListener;
import app.attachments.CheckBoxRefreshTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The round-cornered check box of a homework row. Checking fades the box from its border colour
 * to the checked colour and then draws the tick; unchecking takes the tick back and fades the box
 * to the unchecked colour. A tap toggles it.
 */
public final class CustomCheckBox extends View implements Checkable {
    /**
     * The two phases run one after the other, so a full change takes 150 + 150 = 300 ms, which is
     * also the length of the size pulse.
     */
    private static final long COLOR_MILLIS = 150;
    private static final long TICK_MILLIS = 150;

    /** Told about each change of the checked state, whether by a tap or by setChecked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }

    /**
     * Public, so code outside the class can read and write the drawing state; onDraw only sees a
     * new value after an invalidate.
     */
    public boolean checkedState;
    public boolean animationRunning;
    /** 0 at rest; runs to 1 and back while a change animates, briefly shrinking the box. */
    public float progress;
    public boolean tickVisible;
    /**
     * The fraction of the tick path that is drawn, from 0 to 1; onDraw caps it at 1 and draws
     * nothing at 0.
     */
    public float tickProgress;
    public float colorProgress;
    /**
     * The fill colour of the box; the border is drawn whenever this differs from checkedColor, so
     * the border stays visible while the fill fades.
     */
    public int currentColor;
    public final int uncheckedColor;
    public final int borderColor;
    public final int checkedColor;
    public OnCheckedChangeListener checkListener;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * box, tick and tickPart are reset and refilled in every onDraw call rather than allocated per
     * frame.
     */
    private final RectF box = new RectF();
    private final Path tick = new Path();
    private final Path tickPart = new Path();
    /**
     * 22 dp in pixels, rounded; at density 2.75 that is 60.5, which rounds to 61.
     */
    private final int sizePx;
    /** The animators of the change still animating, and its pending showing of the tick. */
    private final List<Animator> running = new ArrayList<>();
    /**
     * Kept so that cancelAnimations can remove it before it runs; only animateToChecked sets it.
     */
    private Runnable showTick;

    public CustomCheckBox(Context context) {
        this(context, null);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        sizePx = Math.round(22 * density);
        TypedValue value = new TypedValue();
        // With resolveRefs true the lookup follows references, so value.data holds the final
        // colour when the theme defines colorAccent; otherwise the fixed colour below is used.
        checkedColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                ? value.data : Color.rgb(0x43, 0xA0, 0x47);
        borderColor = Color.rgb(0x75, 0x75, 0x75);
        // Transparent, so an unchecked box shows only its border over whatever lies behind the
        // view.
        uncheckedColor = Color.TRANSPARENT;
        currentColor = uncheckedColor;
        boxPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        // onDraw subtracts this width from the box side, so the stroke, which is centred on the
        // box edge, stays inside the view.
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(borderColor);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2.5f * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(Color.WHITE);
        setClickable(true);
        // A tap goes through toggle, so it animates, unlike setChecked.
        setOnClickListener(v -> toggle());
    }

    /** Linear blend from one colour towards another: ratio 0 gives from, 1 gives to. */
    public static int blendColors(int from, float ratio, int to) {
        // Each channel, alpha included, is mixed on its own and rounded. Blending TRANSPARENT (all
        // channels 0) with an opaque colour at ratio 0.5 gives alpha round(127.5) = 128 and half
        // of each colour channel.
        float keep = 1f - ratio;
        return Color.argb(
                Math.round(Color.alpha(from) * keep + Color.alpha(to) * ratio),
                Math.round(Color.red(from) * keep + Color.red(to) * ratio),
                Math.round(Color.green(from) * keep + Color.green(to) * ratio),
                Math.round(Color.blue(from) * keep + Color.blue(to) * ratio));
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkListener = listener;
    }

    @Override
    public boolean isChecked() {
        return checkedState;
    }

    /** Sets the state at once, without animation, and tells the listener. */
    @Override
    public void setChecked(boolean checked) {
        // Cancelling first matters: it runs the interrupted change's end handlers now, and those
        // clear animationRunning and may clear tickVisible. If it ran after the assignments below,
        // they would undo them.
        cancelAnimations();
        checkedState = checked;
        animationRunning = false;
        progress = 0f;
        tickVisible = checked;
        tickProgress = checked ? 1f : 0f;
        colorProgress = 1f;
        currentColor = checked ? checkedColor : uncheckedColor;
        invalidate();
        // The listener is called even when checked equals the current state, since nothing
        // compares the two.
        if (checkListener != null) {
            checkListener.onCheckedChanged(checked);
        }
    }

    /** A tap: the state flips with animation and the listener is told. */
    @Override
    public void toggle() {
        // The state flips before the animation starts, so isChecked and the listener see the new
        // value at once, although the box needs 300 ms to get there.
        checkedState = !checkedState;
        progress = 0f;
        if (checkedState) {
            animateToChecked();
        } else {
            animateToUnchecked();
        }
        if (checkListener != null) {
            checkListener.onCheckedChanged(checkedState);
        }
    }

    public void animateToChecked() {
        cancelAnimations();
        // Set after cancelAnimations, because cancelling an earlier change runs an end handler
        // that sets this to false.
        animationRunning = true;
        // The tick stays hidden through the colour phase, since onDraw skips it while tickVisible
        // is false.
        tickVisible = false;
        tickProgress = 0f;
        ValueAnimator color = ValueAnimator.ofFloat(0f, 1f);
        color.setDuration(COLOR_MILLIS);
        color.addUpdateListener(new CheckBoxAnimationListener(this, 2));
        ValueAnimator tickAnimator = ValueAnimator.ofFloat(0f, 1f);
        tickAnimator.setDuration(TICK_MILLIS);
        // Delayed by the length of the colour phase, so the tick starts drawing as the fill
        // finishes; its end, 300 ms after the start, is what clears animationRunning.
        tickAnimator.setStartDelay(COLOR_MILLIS);
        tickAnimator.addUpdateListener(new CheckBoxAnimationListener(this, 3));
        tickAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationRunning = false;
            }
        });
        startPulse();
        start(color);
        start(tickAnimator);
        // The tick appears once the box has its checked colour.
        showTick = new CheckBoxRefreshTask(this, 1);
        // Posted with the same delay as the tick animator. cancelAnimations removes it, so a quick
        // second tap keeps the tick of an abandoned check from showing.
        postDelayed(showTick, COLOR_MILLIS);
    }

    public void animateToUnchecked() {
        cancelAnimations();
        animationRunning = true;
        // cancel leaves an interrupted tick where it stopped, so the tick retracts from there. A
        // check interrupted at tickProgress 0.4 runs from 0.4 to 0 over the full 150 ms; a tick
        // not yet shown starts at 0.
        ValueAnimator tickAnimator = ValueAnimator.ofFloat(tickVisible ? tickProgress : 0f, 0f);
        tickAnimator.setDuration(TICK_MILLIS);
        tickAnimator.addUpdateListener(new CheckBoxAnimationListener(this, 1));
        ValueAnimator color = ValueAnimator.ofFloat(0f, 1f);
        color.setDuration(COLOR_MILLIS);
        // The fade waits until the tick has gone.
        color.setStartDelay(TICK_MILLIS);
        color.addUpdateListener(new CheckBoxAnimationListener(this, 0));
        color.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This runs both at the natural end and when a later change cancels this one.
                tickVisible = false;
                animationRunning = false;
                post(new CheckBoxRefreshTask(CustomCheckBox.this, 0));
            }
        });
        startPulse();
        start(tickAnimator);
        start(color);
    }

    private void startPulse() {
        // Runs 0, 1, 0 over 300 ms, so the box is smallest, at nine tenths of its side, halfway
        // through the change at 150 ms.
        ValueAnimator pulse = ValueAnimator.ofFloat(0f, 1f, 0f);
        pulse.setDuration(COLOR_MILLIS + TICK_MILLIS);
        pulse.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        start(pulse);
    }

    private void start(Animator animator) {
        // Recorded before it starts, so cancelAnimations can reach every animator of the change.
        running.add(animator);
        animator.start();
    }

    /** Stops a change still animating (its end handlers run now), so only the next one drives the box. */
    private void cancelAnimations() {
        removeCallbacks(showTick);
        for (Animator animator : running) {
            animator.cancel();
        }
        running.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize asks for the box plus padding but lets the parent win. With sizePx 61 and 8
        // px padding on each side the wish is 77; an exact spec gives whatever it states, and an
        // at-most spec of 60 gives 60.
        setMeasuredDimension(resolveSize(sizePx + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(sizePx + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 77 px view with 8 px padding leaves 61 px; a 5.5 px border stroke (density
        // 2.75) leaves a side of 55.5, which shrinks to 49.95 at the pulse peak.
        float side = Math.min(width, height) - borderPaint.getStrokeWidth();
        // The box shrinks by up to a tenth in the middle of an animation.
        side *= 1f - 0.1f * progress;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        box.set(cx - side / 2f, cy - side / 2f, cx + side / 2f, cy + side / 2f);
        // The corner radius scales with the side, so the shape keeps its look while the box
        // pulses.
        float corner = side / 6f;
        boxPaint.setColor(currentColor);
        canvas.drawRoundRect(box, corner, corner, boxPaint);
        // This is an exact match only, so the border is skipped once the fill has fully reached
        // checkedColor.
        if (currentColor != checkedColor) {
            canvas.drawRoundRect(box, corner, corner, borderPaint);
        }
        if (tickVisible && tickProgress > 0f) {
            // The tick's three points are fractions of the current side, measured from the box
            // corner, so the path is rebuilt every frame to follow the pulsing box.
            tick.reset();
            tick.moveTo(box.left + side * 0.22f, box.top + side * 0.52f);
            tick.lineTo(box.left + side * 0.42f, box.top + side * 0.72f);
            tick.lineTo(box.left + side * 0.80f, box.top + side * 0.30f);
            PathMeasure measure = new PathMeasure(tick, false);
            tickPart.reset();
            // Draws a prefix of the path by length. The two strokes measure about 0.283 and 0.566
            // of the side, so tickProgress 0.5 (0.424 of the side) shows the whole first stroke
            // and about a quarter of the second.
            measure.getSegment(0f, measure.getLength() * Math.min(1f, tickProgress), tickPart, true);
            canvas.drawPath(tickPart, tickPaint);
        }
    }
}
