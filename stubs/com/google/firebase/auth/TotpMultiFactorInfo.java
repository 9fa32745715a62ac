// Stand-in for com.google.firebase.auth.TotpMultiFactorInfo (firebase-auth is not served here).
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzahn;

/**
 * A TOTP second factor, with factor id "totp".
 */
public class TotpMultiFactorInfo extends MultiFactorInfo {
    private final zzahn totpInfo;

    public TotpMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, zzahn totpInfo) {
        super(uid, displayName, enrollmentTimestamp);
        this.totpInfo = totpInfo;
    }

    @Override
    public String getFactorId() {
        return "totp";
    }
}
