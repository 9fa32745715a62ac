package app.attachments;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Runnable for a FloatingActionButton. Kind 1 requests new window insets for the button, and every other kind
 * shows it.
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
                button.show();
                return;
            case 1:
                androidx.core.view.ViewCompat.requestApplyInsets(button);
                return;
            default:
                button.show();
                return;
        }
    }
}
