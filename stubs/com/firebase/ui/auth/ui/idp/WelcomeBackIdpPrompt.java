// Stand-in for com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt (the returning-user prompt); firebase-ui-auth is not served here. Every screen of the flow is the one
// local sign-in screen of the KickoffActivity stand-in.
package com.firebase.ui.auth.ui.idp;

import com.firebase.ui.auth.KickoffActivity;

public class WelcomeBackIdpPrompt extends KickoffActivity {
}
