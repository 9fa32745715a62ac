package logging;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: every message goes to logcat and, with its time, into an in-memory buffer of
 * the latest lines (read when a sync or debug screen shows what happened).
 */
public final class ErrorLogger {

    private static final String TAG = "neo";

    /** How many lines the buffer keeps; the oldest go first. */
    public static final int MAX_ENTRIES = 500;

    /** The latest log lines, oldest first. Guarded by itself. */
    public static final ArrayList<String> buffer = new ArrayList<>();

    /** The same buffer, as the screens that read it name it. */
    public static final ArrayList<String> entries = buffer;

    private ErrorLogger() {
    }

    /** A plain progress message. */
    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
        remember(message, null);
    }

    /** An error: the message may be null, then the throwable's own message is kept. */
    public static void log(String message, Throwable throwable) {
        Log.e(TAG, message != null ? message : String.valueOf(throwable), throwable);
        remember(message, throwable);
    }

    public static void logError(Throwable throwable, String message) {
        log(message, throwable);
    }

    public static void logException(String message, Throwable throwable) {
        log(message, throwable);
    }

    public static void a(String message, Throwable throwable) {
        log(message, throwable);
    }

    private static void remember(String message, Throwable throwable) {
        StringBuilder line = new StringBuilder(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
        if (message != null) {
            line.append(' ').append(message);
        }
        if (throwable != null) {
            line.append(' ').append(throwable);
        }
        synchronized (buffer) {
            buffer.add(line.toString());
            while (buffer.size() > MAX_ENTRIES) {
                buffer.remove(0);
            }
        }
    }
}
