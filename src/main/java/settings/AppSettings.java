package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceKeys;

/**
 * The application context for code that runs without one (set once at process start by the
 * content provider, before the Application's onCreate), and the state of the purchased
 * extensions, which the billing code stores as preference flags named after the products.
 */
public final class AppSettings {

    public static final String COLOR_PACKAGE = "color_package";
    public static final String FEATURE_PACKAGE = "feature_package";
    public static final String SYNC_PACKAGE = "sync_package";
    public static final String VIP_PACKAGE = "vip_package";

    private static volatile Context appContext;

    private AppSettings() {
    }

    /** Keeps the application context of the given context; later calls replace it. */
    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /**
     * The application context. Before the provider's init (a host that creates no providers), the
     * process's current application, found through ActivityThread as app.util's getApplication
     * finds it; fails when there is none either.
     */
    public static Context getContext() {
        // The process's application wins over a kept context from an earlier application object
        // (a host such as a test runner that creates a new application for each run).
        Context current = currentApplication();
        if (current != null && current != appContext) {
            init(current);
        }
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("AppSettings.init has not been called");
        }
        return context;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static boolean owned(String product) {
        SharedPreferences prefs = PreferenceKeys.getPreferences(getContext());
        return prefs.getBoolean(product, false);
    }

    /** True when the VIP package, which includes every extension, was bought. */
    public static boolean isVip() {
        return owned(VIP_PACKAGE);
    }

    /** The colours extension; the VIP package counts too unless excludeVip is set. */
    public static boolean isColorsPackageOwned(boolean excludeVip) {
        return owned(COLOR_PACKAGE) || !excludeVip && isVip();
    }

    /** The features extension; the VIP package counts too unless excludeVip is set. */
    public static boolean isFeaturePackageOwned(boolean excludeVip) {
        return owned(FEATURE_PACKAGE) || !excludeVip && isVip();
    }

    /** The sync subscription; the VIP package counts too unless excludeVip is set. */
    public static boolean isSyncPackageOwned(boolean excludeVip) {
        return owned(SYNC_PACKAGE) || !excludeVip && isVip();
    }
    // ---- What each extension unlocks ----

    /** Colours: the starred colour modes of a lesson and the theme colours. */
    public static boolean isUnlocked(boolean excludeVip) {
        return isColorsPackageOwned(excludeVip);
    }

    /** Widget colours (dark colour, transparent background) come with the colours package. */
    public static boolean isPremium(boolean excludeVip) {
        return isColorsPackageOwned(excludeVip);
    }

    /** The sync subscription, the app's only subscription product. */
    public static boolean isSubscribed(boolean excludeVip) {
        return isSyncPackageOwned(excludeVip);
    }

    /** Features: the bold and italic subject styles. */
    public static boolean isEnabled(boolean excludeVip) {
        return isFeaturePackageOwned(excludeVip);
    }

    /** Google Calendar sync needs the sync subscription. */
    public static boolean canSync(boolean excludeVip) {
        return isSyncPackageOwned(excludeVip);
    }

    public static boolean isSyncAvailable(boolean excludeVip) {
        return isSyncPackageOwned(excludeVip);
    }

    // ---- Small shared helpers ----

    /** Whether Google Play services are installed, enabled and up to date. */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    /** A drawable resource, vector drawables included. */
    public static Drawable getDrawable(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    /**
     * Closes the resource after its use ended; with cause set (the use failed) a failure of the
     * close is added to it as suppressed instead of replacing it.
     */
    public static void closeFinally(AutoCloseable resource, Throwable cause) {
        AutoCloseableKt.closeFinally(resource, cause);
    }

    public static void closeStatement(AutoCloseable statement, Throwable cause) {
        AutoCloseableKt.closeFinally(statement, cause);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }


    /**
     * Puts a text field into the dialog (material-dialogs' input); the entered text goes to
     * callback with the library dialog. Bits of defaults leave out the given arguments as the library's
     * defaults do: 2 the hint, 4 the prefill, 0x10 the input type, 0x20 the maximum length, 0x100
     * the callback; 0x40 hands the text on only when the positive button is pressed.
     */
    public static void showInputDialog(dialogs.AlertDialogBuilder dialog, Integer hintRes,
            CharSequence prefill, int inputType, Integer maxLength,
            kotlin.jvm.functions.Function2<? super com.afollestad.materialdialogs.MaterialDialog, ? super CharSequence, ?> callback,
            int defaults) {
        com.afollestad.materialdialogs.input.DialogInputExtKt.input(dialog.getDialog(), null,
                (defaults & 2) != 0 ? null : hintRes,
                (defaults & 4) != 0 ? null : prefill, null,
                (defaults & 0x10) != 0 ? android.text.InputType.TYPE_CLASS_TEXT : inputType,
                (defaults & 0x20) != 0 ? null : maxLength,
                (defaults & 0x40) != 0, false,
                (defaults & 0x100) != 0 || callback == null ? null : (d, text) -> {
                    callback.invoke(d, text);
                    return kotlin.Unit.INSTANCE;
                });
    }

    /** The Google sign-in client of the app, for the Google-side account calls (auto sign-in). */
    public static com.google.android.gms.common.api.GoogleApi getGoogleClientHandle(Context context) {
        return com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(context,
                com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN);
    }

    /** Automatic updates of timetables published as URL come with the sync package. */
    public static boolean isPublishEnabled(boolean excludeVip) {
        return isSyncPackageOwned(excludeVip);
    }
}
