/*
 * Returns Lerp.lerp between 0.4 and 1.0 by the fraction; the second argument plays no part.
 */
package app.ui.animation;

import app.math.Lerp;

public final class ScaleInterpolator extends com.bumptech.glide.manager.e_2 {
    @Override
    public final float h(float fraction, float value) {
        return Lerp.lerp(0.4F, 1.0F, fraction);
    }
}
