// Stand-in for com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt (the returning-user prompt); firebase-ui-auth is not served here. Every screen of the flow is the one
// local sign-in screen of the KickoffActivity stand-in.
package com.firebase.ui.auth.ui.idp;

import android.app.Activity;
import android.content.Intent;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;

public class WelcomeBackIdpPrompt extends KickoffActivity {

    /** The provider that signs the returning user in again. */
    public final ProviderSignIn P = new ProviderSignIn();

    /** The flow parameters of the prompt; b is the auth instance the sign-in runs on. */
    public FlowParams H() {
        return new FlowParams(FirebaseAuth.getInstance());
    }

    public static final class FlowParams {
        public final FirebaseAuth b;

        public FlowParams(FirebaseAuth auth) {
            this.b = auth;
        }
    }

    public static final class ProviderSignIn {
        /**
         * Signs the user of email in again: the current user is signed out and the local sign-in
         * screen takes over the prompt, its result going to the prompt's caller.
         */
        public void i(FirebaseAuth auth, Activity activity, String email) {
            auth.signOut();
            Intent intent = new Intent(activity, KickoffActivity.class);
            intent.putExtra("extra_email", email);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
