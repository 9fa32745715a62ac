// Stand-in for the "trouble signing in" screen of firebase-ui-auth (not served here): it shows the
// e-mail address it was opened for (argument "extra_email").
package com.firebase.ui.auth.ui.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class TroubleSigningInFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        Bundle args = getArguments();
        text.setText(args != null ? args.getString("extra_email", "") : "");
        return text;
    }
}
