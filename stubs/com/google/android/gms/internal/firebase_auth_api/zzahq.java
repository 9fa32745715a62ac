// Stand-in for the obfuscated second-factor enrolment record of firebase-auth,
// com.google.android.gms.internal.firebase_auth_api.zzahq (firebase-auth is not served here):
// zza enrolment time, zzb TOTP details, zzc display name, zzd enrolment id, zze phone number.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzahq {
    private final String enrollmentId;
    private final String displayName;
    private final long enrolledAt;
    private final String phoneNumber;
    private final zzahn totpInfo;

    public zzahq(String enrollmentId, String displayName, long enrolledAt, String phoneNumber, zzahn totpInfo) {
        this.enrollmentId = enrollmentId;
        this.displayName = displayName;
        this.enrolledAt = enrolledAt;
        this.phoneNumber = phoneNumber;
        this.totpInfo = totpInfo;
    }

    public long zza() {
        return enrolledAt;
    }

    public zzahn zzb() {
        return totpInfo;
    }

    public String zzc() {
        return displayName;
    }

    public String zzd() {
        return enrollmentId;
    }

    public String zze() {
        return phoneNumber;
    }
}
