// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth is not served here): the local
// user of the FirebaseAuth stand-in.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final boolean anonymous;

    protected FirebaseUser(String uid, String email, String displayName, Uri photoUrl, boolean anonymous) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** Phone sign-in is not part of this stand-in (email or anonymous only): no user has a number. */
    public String getPhoneNumber() {
        return null;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    /** Deletes this user; when it is the signed-in one, the auth instance signs out. */
    public Task<Void> delete() {
        FirebaseAuth.getInstance().deleteUser(this);
        return Tasks.forResult(null);
    }
}
