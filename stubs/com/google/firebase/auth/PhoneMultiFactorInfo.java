// Stand-in for com.google.firebase.auth.PhoneMultiFactorInfo (firebase-auth is not served here).
package com.google.firebase.auth;

/**
 * A phone second factor: its number, factor id "phone".
 */
public class PhoneMultiFactorInfo extends MultiFactorInfo {
    private final String phoneNumber;

    public PhoneMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
        super(uid, displayName, enrollmentTimestamp);
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getFactorId() {
        return "phone";
    }
}
