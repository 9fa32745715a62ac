// Stand-in for the AuthUI.IdpConfig builders of firebase-ui-auth (not served here), under the name
// the shrinker left; kind 0 is the e-mail builder, kind 2 the Google builder.
package n4;

import android.os.Bundle;

public final class AuthProviderBuilder {
    private final String providerId;
    private final Bundle params = new Bundle();

    public AuthProviderBuilder(int kind) {
        switch (kind) {
            case 0:
                providerId = "password";
                break;
            case 2:
                providerId = "google.com";
                break;
            default:
                throw new IllegalArgumentException("Unknown provider kind: " + kind);
        }
    }

    public AuthProvider build() {
        return new AuthProvider(providerId, params);
    }
}
