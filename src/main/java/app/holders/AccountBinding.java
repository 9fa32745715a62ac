package app.holders;

import android.view.View;
import android.widget.ImageView;

/**
 * One step arrow of the date dialog (dialog_date_selector): its icon, circle background and
 * clickable container. The value says whether a step in its direction is possible.
 */
public final class AccountBinding {
    public final int kind;
    public final View root;
    public ImageView icon;
    public View background;
    public View container;

    public AccountBinding(int kind, View root) {
        this.kind = kind;
        this.root = root;
    }

    /** An arrow without a step in its direction is dimmed, loses its circle and takes no clicks. */
    public void setValue(boolean available) {
        if (container != null) {
            container.setEnabled(available);
            container.setClickable(available);
        }
        if (icon != null) {
            icon.setAlpha(available ? 1f : 0.3f);
        }
        if (background != null) {
            background.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Lets the screen's root hold the focus, so a text field whose focus is cleared (a tap
     * outside it) hands it to the root instead of the first field of the screen.
     */
    public static void prepareRoot(View root) {
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
    }
}
