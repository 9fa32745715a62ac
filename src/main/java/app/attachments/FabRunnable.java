package app.attachments;

import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Posted to the list's add button once its screen is laid out: kind 0 shows the button (with its
 * animation), kind 1 asks for the window insets again so its insets listener places it.
 */
public final class FabRunnable implements Runnable {
    public final FloatingActionButton button;
    public final int kind;

    public FabRunnable(FloatingActionButton button, int kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            button.show();
        } else {
            ViewCompat.requestApplyInsets(button);
        }
    }
}
