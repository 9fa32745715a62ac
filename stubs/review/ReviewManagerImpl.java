// Stand-in for the implementation behind Play Core's in-app review manager (internal in
// com.google.android.play:review). Like it, it has a review service only on a device with the
// Play Store app; the service hands each request to the library's public ReviewManager.
package review;

import android.content.Context;
import android.content.pm.PackageManager;

import billing.PlayCoreLogger;
import reviewservice.ReviewService;

public final class ReviewManagerImpl {
    public static final PlayCoreLogger logger = new PlayCoreLogger("ReviewService");

    public final String packageName;
    /** Null when the Play Store app is not installed. */
    public final ReviewService service;

    public ReviewManagerImpl(Context context) {
        this.packageName = context.getPackageName();
        this.service = hasPlayStore(context) ? new ReviewService(context) : null;
    }

    private static boolean hasPlayStore(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
