package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import settings.AppSettings;

/**
 * Short toasts from anywhere: shown with the application context, on the main thread (a call
 * from another thread is posted there).
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /** Shows the string resource as a short toast. */
    public static void show(int messageRes) {
        Context context = AppSettings.getContext();
        post(() -> Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show());
    }

    /** Shows the text as a short toast. */
    public static void show(CharSequence message) {
        Context context = AppSettings.getContext();
        post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(int messageRes) {
        show(messageRes);
    }

    public static void showMessage(int messageRes) {
        show(messageRes);
    }

    public static void showError(int messageRes) {
        show(messageRes);
    }

    public static void post(int messageRes) {
        show(messageRes);
    }

    private static void post(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }
}
