// Stand-in for com.firebase.ui.auth.ui.email.EmailActivity (the e-mail sign-in screen); firebase-ui-auth is not served here. Every screen of the flow is the one
// local sign-in screen of the KickoffActivity stand-in.
package com.firebase.ui.auth.ui.email;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.firebase.ui.auth.KickoffActivity;

public class EmailActivity extends KickoffActivity {

    /** Shows fragment over the sign-in form under tag, fading it in if animate, on the back stack if asked. */
    public void K(Fragment fragment, String tag, boolean animate, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(android.R.id.content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
