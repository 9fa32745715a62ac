// Stand-in for com.firebase.ui.auth.AuthUI.IdpConfig (firebase-ui-auth is not served here), under
// the name the shrinker left: one sign-in provider of the flow with its parameters.
package n4;

import android.os.Bundle;

public final class AuthProvider {
    public final String providerId;
    private final Bundle params;

    public AuthProvider(String providerId, Bundle params) {
        this.providerId = providerId;
        this.params = new Bundle(params);
    }

    public Bundle getParams() {
        return new Bundle(params);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AuthProvider && providerId.equals(((AuthProvider) other).providerId);
    }

    @Override
    public int hashCode() {
        return providerId.hashCode();
    }
}
