// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (firebase-firestore is not
// served here). Field `a` is the code as the recovered callers read it.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public enum Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE,
        UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED
    }

    public final Code a;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.a = code;
    }

    public Code getCode() {
        return a;
    }
}
