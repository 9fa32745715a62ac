package k3;

import settings.AppSettings;

/**
 * The Pro check at start-up: the theme colours are kept only for users who bought the colours
 * extension (or the VIP package unless excluded). It answers from the purchase state the billing
 * code stores.
 */
public final class ProUtils {

    private ProUtils() {
    }

    public static boolean u(boolean excludeVip) {
        return AppSettings.isColorsPackageOwned(excludeVip);
    }
}
