package views;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;

import dialogs.AlertDialogBuilder;

import java.io.File;
import java.text.DateFormatSymbols;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import settings.AppSettings;

/**
 * View helpers of the screens: visibility, small attention animations, keyboard, content views
 * laid out below the system bars, times as the user's clock shows them, and the packed positions
 * of the expandable lists.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    // ---- Visibility ----

    /** Shows the view, or removes it from the layout (GONE). */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setViewVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setViewVisibility(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setVisibleIf(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void makeVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Shows or hides the progress bar (it waits briefly before appearing, to avoid flicker). */
    public static void setLoading(ContentLoadingProgressBar progressBar, boolean loading) {
        if (loading) {
            progressBar.show();
        } else {
            progressBar.hide();
        }
    }

    // ---- Animations ----

    /** Fades the view in from transparent, making it visible first. */
    public static void fadeIn(View view) {
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f).setDuration(300L).start();
    }

    /** Half-transparent while dimmed; fully opaque again otherwise. */
    public static void setDimmed(View view, boolean dimmed) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(dimmed ? 0.5f : 1.0f).setDuration(150L).start();
    }

    /** Blinks the view once to draw the eye to a value that just changed. */
    public static void highlight(View view) {
        view.animate().cancel();
        view.animate().alpha(0.2f).setDuration(150L)
                .withEndAction(() -> view.animate().alpha(1.0f).setDuration(150L).start())
                .start();
    }

    public static void flashView(View view) {
        highlight(view);
    }

    /** A short grow-and-back bump after the view's content changed. */
    public static void animateChange(View view) {
        view.animate().cancel();
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100L)
                .withEndAction(() -> view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).start())
                .start();
    }

    // ---- Keyboard ----

    /** Hides the soft keyboard shown for the view's window. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the soft keyboard of the activity; without a focused view its window's is used. */
    public static void hideKeyboard(Activity activity, View view) {
        View target = view != null ? view : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    // ---- Geometry ----

    /** The view's bounds in screen coordinates. */
    public static Rect getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    public static Rect getRectOnScreen(View view) {
        return getScreenRect(view);
    }

    // ---- Content views below the system bars ----

    /**
     * Makes root the activity's content and keeps it clear of the status, navigation and cutout
     * areas by padding it with their insets.
     */
    public static void applyContentView(Activity activity, View root) {
        activity.setContentView(root);
        applySystemBarInsets(root);
    }

    public static void setContentView(Activity activity, View root) {
        applyContentView(activity, root);
    }

    public static void setupContent(Activity activity, View root) {
        applyContentView(activity, root);
    }

    public static void setupInsets(Activity activity, View root) {
        applyContentView(activity, root);
    }

    public static void enableEdgeToEdge(Activity activity, View root) {
        applyContentView(activity, root);
    }

    /** Inflates the layout as the activity's content, clear of the system bars. */
    public static void setContentLayout(Activity activity, int layoutRes) {
        activity.setContentView(layoutRes);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            applySystemBarInsets(content.getChildAt(0));
        }
    }

    public static void inflateContentLayout(Activity activity, int layoutRes) {
        setContentLayout(activity, layoutRes);
    }

    private static void applySystemBarInsets(View root) {
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        ViewCompat.requestApplyInsets(root);
    }

    // ---- Times ----

    /** Whether the user's clock shows 24 hours (system setting, else the locale's). */
    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public static boolean is24Hour(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * hour:minute as the clock shows it: "8:05" or "08:05" with padHour in 24-hour form,
     * "8:05 AM" or "08:05 AM" in 12-hour form (noon and midnight as 12).
     */
    public static String formatTime(int hour, int minute, boolean is24Hour, boolean padHour) {
        String hourPattern = padHour ? "%02d" : "%d";
        if (is24Hour) {
            return String.format(Locale.getDefault(), hourPattern + ":%02d", hour, minute);
        }
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        String[] amPm = DateFormatSymbols.getInstance().getAmPmStrings();
        return String.format(Locale.getDefault(), hourPattern + ":%02d %s", hour12, minute,
                amPm[hour < 12 ? 0 : 1]);
    }

    /** Two digits with a leading zero: 7 gives "07". */
    public static String padTwoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    // ---- Expandable list positions ----

    /** Packed position of a group: no child (-1) in the high 32 bits, the group in the low. */
    public static long groupPackedPosition(int groupPosition) {
        return ((long) -1 << 32) | (groupPosition & 0xffffffffL);
    }

    public static long toFlatIndex(int groupPosition) {
        return groupPackedPosition(groupPosition);
    }

    /** Packed position of a child: the child in the high 32 bits, its group in the low. */
    public static long childPackedPosition(int groupPosition, int childPosition) {
        return ((long) childPosition << 32) | (groupPosition & 0xffffffffL);
    }

    /** Initial capacity of a hash map meant to hold the given number of entries. */
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
    // ---- Dialog callbacks ----

    /** Runs callback with the dialog once it is gone, however it was closed. */
    public static void setOnDismissCallback(AlertDialogBuilder dialog,
            Function1<? super AlertDialogBuilder, Unit> callback) {
        dialog.setOnDismissListener(d -> callback.invoke(dialog));
    }

    public static void attachDialogCallback(AlertDialogBuilder dialog,
            Function1<? super AlertDialogBuilder, Unit> callback) {
        setOnDismissCallback(dialog, callback);
    }

    public static void setDismissHandler(AlertDialogBuilder dialog,
            Function1<? super AlertDialogBuilder, Unit> callback) {
        setOnDismissCallback(dialog, callback);
    }

    /** Runs callback with the dialog when the user cancels it (back key, touch outside). */
    public static void onDialogCancel(AlertDialogBuilder dialog,
            Function1<? super AlertDialogBuilder, Unit> callback) {
        dialog.setOnCancelListener(d -> callback.invoke(dialog));
    }
    // ---- Files and database ----

    /**
     * The app's folder for files made to be shared or exported (below the cache directory),
     * created when missing.
     */
    public static File tempDirectory() {
        File folder = new File(AppSettings.getContext().getCacheDir(), "temp");
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * A content Uri another app may read (a mail attachment, the share sheet) for a file below
     * tempDirectory(): served by the app's FileProvider, authority {@code <package>.fileprovider},
     * paths in res/xml/file_paths.xml.
     */
    public static Uri createShareUri(File file) {
        Context context = AppSettings.getContext();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static File createTempFolder() {
        return tempDirectory();
    }

    public static File getOutputDir() {
        return tempDirectory();
    }

    /** Rows changed by the connection's last INSERT, UPDATE or DELETE. */
    public static int changes(SQLiteConnection connection) {
        return SQLiteConnectionUtil.getTotalChangedRows(connection);
    }
    /**
     * Check-box items in the dialog, initialSelection ticked. The last argument marks the
     * arguments left out (16: wait for the positive button, the default, instead of the given
     * flag).
     */
    public static AlertDialogBuilder setMultiChoiceItems(AlertDialogBuilder dialog,
            List<? extends CharSequence> items, int[] initialSelection,
            boolean waitForPositiveButton,
            Function3<? super AlertDialogBuilder, ? super int[], ? super List<CharSequence>, Unit> selection,
            int defaults) {
        @SuppressWarnings("unchecked")
        List<CharSequence> list = (List<CharSequence>) items;
        return dialog.multiChoiceItems(null, list,
                initialSelection != null ? initialSelection : new int[0],
                (defaults & 16) != 0 || waitForPositiveButton, false,
                selection == null ? null : (d, indices, texts) -> {
                    @SuppressWarnings("unchecked")
                    List<CharSequence> ticked = (List<CharSequence>) texts;
                    return selection.invoke(d, indices, ticked);
                });
    }

    /** The name the document provider gives the uri (the last path segment for files). */
    public static String getFileName(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = AppSettings.getContext().getContentResolver().query(uri,
                    new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            }
            return null;
        }
        return uri.getLastPathSegment();
    }


    /**
     * Draws the view into a new bitmap of the given size; with layout set, the view (one not shown
     * on screen, like the week picture's renderer) is first measured and laid out at exactly that
     * size.
     */
    public static android.graphics.Bitmap renderBitmap(View view, int width, int height, boolean layout) {
        if (layout) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height,
                android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // The picture is saved as JPEG, which has no alpha: the screen's background goes under the view.
        canvas.drawColor(theme.ThemeUtils.resolveThemeColor(view.getContext(), android.R.attr.colorBackground));
        view.draw(canvas);
        return bitmap;
    }
    /** The value behind a lazy holder (kotlin.Lazy), or the object itself. */
    public static Object unwrap(Object value) {
        return value instanceof kotlin.Lazy ? ((kotlin.Lazy<?>) value).getValue() : value;
    }

    /** Closes an input's suggestion list before the form is filled again. */
    public static void resetView(android.widget.AutoCompleteTextView view) {
        // Its one caller (copying a known lesson's entries, UiActionHandler 18) has just put
        // the copied values into the model and refills these fields from it; emptying the text
        // here reached the fields' watchers and wiped those values, so only the dropdown closes.
        view.dismissDropDown();
    }

    /**
     * Whether the lesson popup appends the occurrence date to its time row: only where the window
     * is at least 600dp wide, so the row has room for it.
     */
    public static boolean shouldShowDate(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /**
     * Goes on (action) when a user is signed in; otherwise opens the account screen to sign in first.
     */
    public static void requestAccount(Context context, Object unused, kotlin.jvm.functions.Function0<?> action) {
        if (com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser() != null) {
            action.invoke();
        } else {
            context.startActivity(new android.content.Intent().setClassName(context, "com.ixlerex.neo.account.AccountActivity"));
        }
    }
}
