// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException (firebase-auth is not served here).
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String errorCode, String message) {
        super(errorCode, message);
    }
}
