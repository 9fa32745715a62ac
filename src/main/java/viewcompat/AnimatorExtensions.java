/*
 * Static forwarders to ViewPropertyAnimator's Z-axis animations, each returning the same animator
 * so calls can be chained. setTranslationZ and setZ animate to an absolute value, while
 * translationZBy and zBy add an offset to the current one.
 */
package viewcompat;

import android.view.ViewPropertyAnimator;

public abstract class AnimatorExtensions {
    public static ViewPropertyAnimator setTranslationZ(ViewPropertyAnimator viewPropertyAnimator, float f) {
        return viewPropertyAnimator.translationZ(f);
    }

    public static ViewPropertyAnimator translationZBy(ViewPropertyAnimator viewPropertyAnimator, float f) {
        return viewPropertyAnimator.translationZBy(f);
    }

    public static ViewPropertyAnimator setZ(ViewPropertyAnimator viewPropertyAnimator, float f) {
        return viewPropertyAnimator.z(f);
    }

    public static ViewPropertyAnimator zBy(ViewPropertyAnimator viewPropertyAnimator, float f) {
        return viewPropertyAnimator.zBy(f);
    }
}
