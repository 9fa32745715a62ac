package app.attachments;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Runnable for a FloatingActionButton. Kind 1 hands the button to n0.g0_2.c, and every other kind
 * calls g(true).
 */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final FloatingActionButton button;

    public DeferredActionRunnable(FloatingActionButton floatingActionButton, int i) {
        this.kind = i;
        this.button = floatingActionButton;
    }

    @Override
    public final void run() {
        FloatingActionButton button = this.button;
        switch (this.kind) {
            case 0:
                button.g(true);
                return;
            case 1:
                n0.g0_2.c(button);
                return;
            default:
                button.g(true);
                return;
        }
    }
}
