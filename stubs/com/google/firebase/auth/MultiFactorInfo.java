// Stand-in for com.google.firebase.auth.MultiFactorInfo (firebase-auth is not served here): one
// enrolled second factor.
package com.google.firebase.auth;

/**
 * Keeps a factor's uid, name and enrolment time; null or empty uid throws.
 */
public abstract class MultiFactorInfo {
    private final String uid;
    private final String displayName;
    private final long enrollmentTimestamp;

    MultiFactorInfo(String uid, String displayName, long enrollmentTimestamp) {
        if (uid == null || uid.isEmpty()) throw new IllegalArgumentException("uid cannot be empty");
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getEnrollmentTimestamp() {
        return enrollmentTimestamp;
    }

    public abstract String getFactorId();
}
