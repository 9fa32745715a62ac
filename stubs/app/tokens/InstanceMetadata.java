// Stand-in for firebase-iid's package-private Metadata: a() is the app's version code.
package app.tokens;

import android.content.Context;
import android.content.pm.PackageManager;

public final class InstanceMetadata {
    private final Context context;

    public InstanceMetadata(Context context) {
        this.context = context;
    }

    public String a() {
        try {
            return Integer.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
