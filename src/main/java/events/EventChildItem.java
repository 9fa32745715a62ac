package events;

import com.ixlerex.neo.R;

import toast.ToastUtils;

/**
 * Posted to the UI thread by the extensions screen, by {@code kind}. 1: a purchase flow ended
 * with an error (any answer but OK, user cancel or item unavailable), which is told as a toast.
 */
public final class EventChildItem implements Runnable {
    public final int kind;

    public EventChildItem(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ToastUtils.show(R.string.error_occurred);
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
