// Stand-in for firebase-ui-auth's HelperActivityBase.createBaseIntent (not served here), under the
// name the shrinker left: the intent that starts a sign-in screen with the flow's parameters.
package q4;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import n4.AuthProvider;
import o4.SignInParams;

public final class IntentBuilders {
    private IntentBuilders() {
    }

    public static Intent createIntent(Context context, Class<?> activity, SignInParams params) {
        ArrayList<String> providerIds = new ArrayList<>();
        for (AuthProvider provider : params.providers) {
            providerIds.add(provider.providerId);
        }
        return new Intent(context, activity)
                .putExtra("extra_app_name", params.appName)
                .putStringArrayListExtra("extra_providers", providerIds)
                .putExtra("extra_theme", params.themeId)
                .putExtra("extra_anonymous_upgrade", params.enableAnonymousUpgrade);
    }
}
