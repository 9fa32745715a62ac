package settings;

import android.content.Context;
import android.content.SharedPreferences;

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

    /** The application context; fails when init has not run yet. */
    public static Context getContext() {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("AppSettings.init has not been called");
        }
        return context;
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
}
