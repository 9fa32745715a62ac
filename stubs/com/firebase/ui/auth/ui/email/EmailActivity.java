// Stand-in for com.firebase.ui.auth.ui.email.EmailActivity (the e-mail sign-in screen); firebase-ui-auth is not served here. Every screen of the flow is the one
// local sign-in screen of the KickoffActivity stand-in.
package com.firebase.ui.auth.ui.email;

import com.firebase.ui.auth.KickoffActivity;

public class EmailActivity extends KickoffActivity {
}
