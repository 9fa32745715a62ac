/*
 * Forwards each animation frame to a target: on every update it reads the animator's current value
 * and passes it, with the fixed amount given at construction, to the target's applyFraction.
 */
package app.ui.animation;

import android.animation.ValueAnimator;

public final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FractionTarget target;
    public final float amount;

    public FractionUpdateListener(FractionTarget target, float amount) {
        this.target = target;
        this.amount = amount;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other value
        // type fails this cast on the first frame.
        final float value = (Float) animator.getAnimatedValue();
        target.applyFraction(value, amount);
    }
}
