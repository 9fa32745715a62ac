/*
 * One animator listener class serving two roles chosen by kind, with its object slots cast
 * according to that role. Kind 0 forwards start, cancel and end to an AnimatorCallback in the
 * second slot, passing the third slot as the View on end. Any other kind acts only at the end: it
 * pins an InsetsAnimationRunner's animation fraction to 1 and dispatches the end for the view in
 * the third slot.
 */
package viewcompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ViewAnimatorListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                ((AnimatorCallback) this.second).onCancel();
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.kind;
        Object obj = this.third;
        Object obj2 = this.second;
        switch (i) {
            case 0:
                ((AnimatorCallback) obj2).onEnd((View) obj);
                return;
            default:
                ((InsetsAnimationRunner) obj2).animation.setFraction(1.0f);
                InsetsAnimationDispatcher.dispatchEnd((View) obj);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                ((AnimatorCallback) this.second).onStart();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
