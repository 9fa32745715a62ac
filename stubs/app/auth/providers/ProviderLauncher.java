// Stand-in for firebase-ui-auth's ProviderSignInBase (not served here), under the name the
// shrinker left: starts the sign-in with one provider from a screen of the flow. Locally a guest
// is signed in anonymously; every other provider goes through the local e-mail sign-in screen,
// whose result goes straight to the flow's caller.
package app.auth.providers;

import android.app.Activity;
import android.content.Intent;

import com.firebase.ui.auth.ui.email.EmailActivity;
import com.google.firebase.auth.FirebaseAuth;

public class ProviderLauncher {
    public void launch(FirebaseAuth auth, Activity activity, String providerId) {
        if ("anonymous".equals(providerId)) {
            auth.signInAnonymously().addOnCompleteListener(activity, task -> {
                activity.setResult(task.isSuccessful() ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                activity.finish();
            });
            return;
        }
        activity.startActivity(new Intent(activity, EmailActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        activity.finish();
    }
}
