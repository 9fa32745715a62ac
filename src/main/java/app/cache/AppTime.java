package app.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.List;
import java.util.Locale;

import dialogs.AlertDialogBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import settings.AppSettings;

/**
 * Odds and ends shared by several screens: the installed version, list dialogs, capture intents,
 * SQLite statements and debug logging.
 */
public final class AppTime {

    /** Log level of debug messages (the first argument of log). */
    public static final int DEBUG = 1;

    private AppTime() {
    }

    /** The version code of the installed app; 0 when the package manager cannot tell. */
    public static long appVersionCode() {
        Context context = AppSettings.getContext();
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /**
     * Shows the items as a list in the dialog; a tap calls selection with the dialog, the index
     * and the text. The last argument marks the arguments left out (bit 1 the array resource).
     */
    public static AlertDialogBuilder setListItems(AlertDialogBuilder dialog, Integer itemsRes,
            List<? extends CharSequence> items,
            Function3<? super AlertDialogBuilder, ? super Integer, ? super CharSequence, Unit> selection,
            int defaults) {
        @SuppressWarnings("unchecked")
        List<CharSequence> list = (List<CharSequence>) items;
        return dialog.listItems((defaults & 1) != 0 ? null : itemsRes, list, selection::invoke);
    }

    /** A list of choices from an array resource (or given items); a tap picks one. */
    public static AlertDialogBuilder showChoiceDialog(AlertDialogBuilder dialog, Integer itemsRes,
            List<? extends CharSequence> items,
            Function3<? super AlertDialogBuilder, ? super Integer, ? super CharSequence, Unit> selection) {
        return setListItems(dialog, itemsRes, items, selection, 0);
    }

    /**
     * The chooser the picture button starts: content of the mime type to pick (a gallery or
     * documents app answers with its uri), with the camera (image or video) or the sound recorder,
     * writing its result to the given content uri, offered beside it.
     */
    public static Intent createCaptureIntent(Activity activity, String mimeType, int requestCode,
            Uri output) {
        String action;
        if (mimeType != null && mimeType.startsWith("image")) {
            action = MediaStore.ACTION_IMAGE_CAPTURE;
        } else if (mimeType != null && mimeType.startsWith("video")) {
            action = MediaStore.ACTION_VIDEO_CAPTURE;
        } else {
            action = MediaStore.Audio.Media.RECORD_SOUND_ACTION;
        }
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(mimeType);
        Intent chooser = Intent.createChooser(pick, activity.getString(com.ixlerex.neo.R.string.take_or_select_picture));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});
        return chooser;
    }

    /** Runs one SQL statement that returns no rows on the connection. */
    public static void execSql(SQLiteConnection connection, String sql) {
        SQLite.execSQL(connection, sql);
    }

    /** Fails with SQLite's exception for the result code and message. */
    public static Void throwSqliteException(int errorCode, String message) {
        return SQLite.throwSQLiteException(errorCode, message);
    }

    /** A formatted debug message under the tag (other levels are not logged). */
    public static void log(int level, String tag, String format, Object... args) {
        if (level == DEBUG && Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(Locale.US, format, args));
        }
    }
}
