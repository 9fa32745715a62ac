package views;

import android.view.View;

/** View look-up of the hand-written view bindings: the view with the id, or null when absent. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findOptionalViewById(View root, int id) {
        return root.findViewById(id);
    }
}
