// Stand-in for com.firebase.ui.auth.AuthUI (firebase-ui-auth is not served here), under the name
// the shrinker left: the per-app entry of the sign-in flow. Sign-in itself is the local
// KickoffActivity stand-in; signing out of identity providers has no provider session to end.
package authui;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public final class AuthFlowState {
    /** The provider ids the flow knows. */
    public static final Set<String> supportedProviders = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "google.com", "facebook.com", "twitter.com", "github.com", "password", "phone", "anonymous", "emailLink")));
    public static final Set<String> ALL = supportedProviders;

    private static final Map<FirebaseApp, AuthFlowState> INSTANCES = new IdentityHashMap<>();

    public final FirebaseApp options;
    public final FirebaseAuth auth;
    /** The same FirebaseAuth under the name the flow's screens use when they start a provider. */
    public final FirebaseAuth handler;

    private AuthFlowState(FirebaseApp app) {
        this.options = app;
        this.auth = FirebaseAuth.getInstance();
        this.handler = auth;
    }

    public static synchronized AuthFlowState fromOptions(FirebaseApp app) {
        AuthFlowState state = INSTANCES.get(app);
        if (state == null) {
            state = new AuthFlowState(app);
            INSTANCES.put(app, state);
        }
        return state;
    }

    /** Signs out of the identity providers; the local flow keeps no provider session. */
    public static Task<Void> signOutGoogleTask(Context context) {
        return Tasks.forResult(null);
    }
}
