// Stand-in for the item animator's internal per-view animation listener (a library internal that
// no served library exposes): start, end and finish of one running view animation.
package app.animator;

import android.view.View;

public interface ViewListener {
    void onStart();

    void onEnd();

    void onFinish(View animatedView);
}
