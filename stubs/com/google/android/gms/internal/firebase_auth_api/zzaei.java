// Stand-in for the obfuscated reCAPTCHA error checks of firebase-auth,
// com.google.android.gms.internal.firebase_auth_api.zzaei (firebase-auth is not served here):
// zzd tells an auth failure asking for a reCAPTCHA token, zzc one refusing the token given.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.FirebaseAuthException;

public final class zzaei {
    private zzaei() {
    }

    public static boolean zzd(Exception exception) {
        return hasCode(exception, "ERROR_MISSING_RECAPTCHA_TOKEN") || hasCode(exception, "ERROR_RECAPTCHA_NOT_ENABLED");
    }

    public static boolean zzc(Exception exception) {
        return hasCode(exception, "ERROR_INVALID_RECAPTCHA_TOKEN");
    }

    private static boolean hasCode(Exception exception, String code) {
        return exception instanceof FirebaseAuthException && code.equals(((FirebaseAuthException) exception).getErrorCode());
    }
}
