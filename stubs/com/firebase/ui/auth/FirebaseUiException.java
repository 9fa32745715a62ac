// Stand-in for com.firebase.ui.auth.FirebaseUiException (firebase-ui-auth is not served here).
// Field `a` is the error code as the recovered callers read it.
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    public final int a;

    public FirebaseUiException(int code, String message) {
        super(message);
        this.a = code;
    }

    public FirebaseUiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.a = code;
    }

    public int getErrorCode() {
        return a;
    }
}
