// Stand-in for the obfuscated string helper com.google.android.gms.internal.firebase_auth_api.zzae
// (firebase-auth is not served here): zzc tells a null or empty string.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzae {
    private zzae() {
    }

    public static boolean zzc(String value) {
        return value == null || value.isEmpty();
    }
}
