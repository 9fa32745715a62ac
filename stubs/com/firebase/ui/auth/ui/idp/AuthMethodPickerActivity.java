// Stand-in for com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity (the provider picker); firebase-ui-auth is not served here. Every screen of the flow is the one
// local sign-in screen of the KickoffActivity stand-in.
package com.firebase.ui.auth.ui.idp;

import authui.AuthFlowState;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.FirebaseApp;

public class AuthMethodPickerActivity extends KickoffActivity {
    /** The flow this screen belongs to (AuthUI of the default app). */
    public AuthFlowState H() {
        return AuthFlowState.fromOptions(FirebaseApp.getInstance());
    }
}
