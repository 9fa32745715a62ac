// Stand-in for the obfuscated TOTP enrolment details of firebase-auth,
// com.google.android.gms.internal.firebase_auth_api.zzahn (firebase-auth is not served here).
package com.google.android.gms.internal.firebase_auth_api;

public final class zzahn {
    private final String sharedSecretKey;

    public zzahn(String sharedSecretKey) {
        this.sharedSecretKey = sharedSecretKey;
    }

}
