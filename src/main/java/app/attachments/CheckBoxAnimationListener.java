/*
 * Per-frame listener that copies a ValueAnimator's float value into a CustomCheckBox and requests
 * a redraw. Modes 0 and 2 set colorProgress and recompute currentColor between two of the box's
 * colours. Mode 1 and every other mode only set tickProgress. The animated value must be a Float
 * or the cast throws.
 */
package app.attachments;

import android.animation.ValueAnimator;

import com.ixlerex.neo.attachments.CustomCheckBox;

public final class CheckBoxAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final CustomCheckBox checkBox;

    public CheckBoxAnimationListener(CustomCheckBox checkBox, int mode) {
        this.mode = mode;
        this.checkBox = checkBox;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        int mode = this.mode;
        CustomCheckBox checkBox = this.checkBox;
        switch (mode) {
            case 0: {
                float value = checkBox.colorProgress = (Float) animator.getAnimatedValue();
                // The weight passed to blendColors is 1 - value, so value 0 gives weight 1 and
                // value 1 gives weight 0; mode 2 passes value directly instead.
                checkBox.currentColor = CustomCheckBox.blendColors(checkBox.uncheckedColor, 1.0f - value, checkBox.borderColor);
                // postInvalidate schedules a redraw and may be called from any thread.
                checkBox.postInvalidate();
                return;
            }
            case 1:
                checkBox.tickProgress = (Float) animator.getAnimatedValue();
                checkBox.postInvalidate();
                return;
            case 2: {
                float value = checkBox.colorProgress = (Float) animator.getAnimatedValue();
                checkBox.currentColor = CustomCheckBox.blendColors(checkBox.borderColor, value, checkBox.checkedColor);
                checkBox.postInvalidate();
                return;
            }
            default:
                checkBox.tickProgress = (Float) animator.getAnimatedValue();
                checkBox.postInvalidate();
                return;
        }
    }
}
