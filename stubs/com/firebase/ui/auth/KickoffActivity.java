// Stand-in for com.firebase.ui.auth.KickoffActivity (firebase-ui-auth is not served here): the
// whole sign-in flow as one local screen. It signs the e-mail user in with the local FirebaseAuth
// stand-in (creating the account on first use) and finishes with RESULT_OK; back cancels. Asked
// for an anonymous upgrade (extra_anonymous_upgrade), it links the e-mail to the anonymous user,
// and an address that already has an account ends as FirebaseUI's merge conflict (code 5).
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;

import authui.AuthResponse;

public class KickoffActivity extends FragmentActivity {
    private EditText email;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        // One e-mail and password form stands for every FirebaseUI screen; unlike FirebaseUI, it
        // reads no providers, theme or other flow parameters from the intent, only
        // extra_anonymous_upgrade.
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        email = new EditText(this);
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        password = new EditText(this);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button signIn = new Button(this);
        signIn.setText(android.R.string.ok);
        signIn.setOnClickListener(v -> signIn());
        form.addView(email, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        form.addView(password, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        form.addView(signIn, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(form);
    }

    private void signIn() {
        String address = email.getText().toString().trim();
        String secret = password.getText().toString();
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            email.setError("E-mail");
            return;
        }
        if (secret.length() < 6) {
            password.setError("Password");
            return;
        }
        FirebaseAuth auth = FirebaseAuth.getInstance();
        boolean upgrade = getIntent().getBooleanExtra("extra_anonymous_upgrade", false)
                && auth.getCurrentUser() != null && auth.getCurrentUser().isAnonymous();
        // An unknown address is signed up at once here, while FirebaseUI first looks up the
        // address's sign-in methods and shows a separate sign-up screen.
        Task<AuthResult> signedIn = upgrade ? auth.linkWithEmailAndPassword(address, secret)
                : auth.signInWithEmailAndPassword(address, secret).continueWithTask(task ->
                        task.getException() instanceof FirebaseAuthInvalidUserException
                                ? auth.createUserWithEmailAndPassword(address, secret) : task);
        signedIn.addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (upgrade && "ERROR_EMAIL_ALREADY_IN_USE".equals(((FirebaseAuthException) task.getException()).getErrorCode())) {
                setResult(Activity.RESULT_CANCELED, new Intent().putExtra(AuthResponse.EXTRA, new AuthResponse(address,
                        new FirebaseUiException(5, "Recoverable error occurred during anonymous upgrade"))));
                finish();
            } else {
                password.setError(task.getException().getMessage());
            }
        });
    }
}
