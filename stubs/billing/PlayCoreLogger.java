// Stand-in for the logger inside Play Core (com.google.android.play:review keeps it internal):
// messages of the in-app review code, written to logcat under the tag "PlayCore".
package billing;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

public final class PlayCoreLogger {
    public final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    /** Logs at INFO level when "PlayCore" is loggable at that level. */
    public void log(String message, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, message, args));
        }
    }

    /** The message with its arguments filled in, prefixed with the component tag. */
    public static String format(String tag, String message, Object[] args) {
        String text = message;
        if (args.length > 0) {
            try {
                text = String.format(Locale.US, message, args);
            } catch (IllegalFormatException e) {
                text = message + " [" + String.join(", ", java.util.Arrays.stream(args).map(String::valueOf).toArray(String[]::new)) + "]";
            }
        }
        return tag + " : " + text;
    }
}
