// Stand-in for com.firebase.ui.auth.IdpResponse (firebase-ui-auth is not served here), under the
// name the shrinker left: the outcome a sign-in flow hands back in its result intent.
package authui;

import android.content.Intent;

import com.firebase.ui.auth.FirebaseUiException;

import java.io.Serializable;

public final class AuthResponse implements Serializable {
    public static final String EXTRA = "extra_idp_response";

    public final String email;
    public final FirebaseUiException error;

    public AuthResponse(String email, FirebaseUiException error) {
        this.email = email;
        this.error = error;
    }

    public static AuthResponse fromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        return (AuthResponse) data.getSerializableExtra(EXTRA);
    }
}
