// Stand-in for the e-mail link screen of firebase-ui-auth (not served here): a fragment of the
// e-mail sign-in activity that knows that activity, so its "trouble signing in" link can switch it
// to the TroubleSigningInFragment (app.ui.click.ActionClickListener 0).
package com.firebase.ui.auth.ui.email;

import androidx.fragment.app.Fragment;

public class EmailLinkFragment extends Fragment {
    public EmailActivity emailActivity;
}
