// Stand-in for the StateListAnimator tuple of the material internals (package-private there): a
// state set and the animator that runs when the view enters it.
package app.statelist;

import android.animation.ValueAnimator;

public final class AnimatorListenerItem {
    public final int[] stateSet;
    public final ValueAnimator animation;

    public AnimatorListenerItem(int[] stateSet, ValueAnimator animation) {
        this.stateSet = stateSet;
        this.animation = animation;
    }
}
