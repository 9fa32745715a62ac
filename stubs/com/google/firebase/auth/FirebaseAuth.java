// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served here): signs a
// local user in (anonymously or by e-mail and password kept in memory), links an e-mail and
// password to the anonymous user (keeping its uid), signs out, deletes it, and tells the
// listeners. `f` (current user), `e()` (anonymous sign-in), `b` (id-token listeners), `c` (the
// callers' internal token-listener entries) and `d` (auth-state listeners) are the obfuscated
// members the recovered callers use; `e` also names the API client that fetches the
// reCAPTCHA configuration and `k` the tenant id (none: the default tenant).
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public interface IdTokenListener {
        void onIdTokenChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    public volatile FirebaseUser f;
    public final com.google.android.gms.internal.firebase_auth_api.zzaag e = new com.google.android.gms.internal.firebase_auth_api.zzaag();
    public String k;
    public final List<IdTokenListener> b = new CopyOnWriteArrayList<>();
    public final List<Object> c = new CopyOnWriteArrayList<>();
    public final List<AuthStateListener> d = new CopyOnWriteArrayList<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> accounts = new HashMap<>();

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return f;
    }

    public Task<AuthResult> e() {
        return signInAnonymously();
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = f != null && f.isAnonymous() ? f : new authimpl.User(newUid(), null, null, null, true);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return newAccount(newUid(), email, password);
    }

    /** A new e-mail account under uid, signed in; refused for an address that has one already. */
    private Task<AuthResult> newAccount(String uid, String email, String password) {
        if (accounts.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        }
        FirebaseUser user = new authimpl.User(uid, email, null, null, false);
        accounts.put(email, user);
        passwords.put(email, password);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email);
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        }
        if (!passwords.get(email).equals(password)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid."));
        }
        return signedIn(user);
    }

    /**
     * Links an e-mail and password to the signed-in anonymous user, which keeps its uid (as
     * FirebaseUser.linkWithCredential does). An address that already has an account is refused:
     * with its password as ERROR_EMAIL_ALREADY_IN_USE, else as a wrong password.
     */
    public synchronized Task<AuthResult> linkWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email) && !passwords.get(email).equals(password)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid."));
        }
        return newAccount(f.getUid(), email, password);
    }

    public void signOut() {
        if (f != null) {
            f = null;
            changed();
        }
    }

    public void addAuthStateListener(AuthStateListener listener) {
        d.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        d.remove(listener);
    }

    public void addIdTokenListener(IdTokenListener listener) {
        b.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onIdTokenChanged(this));
    }

    public void removeIdTokenListener(IdTokenListener listener) {
        b.remove(listener);
    }

    synchronized void deleteUser(FirebaseUser user) {
        if (user.getEmail() != null) {
            accounts.remove(user.getEmail());
            passwords.remove(user.getEmail());
        }
        if (user == f) signOut();
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        boolean changed = user != f;
        f = user;
        if (changed) changed();
        return Tasks.forResult(() -> user);
    }

    private void changed() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IdTokenListener listener : b) listener.onIdTokenChanged(this);
            for (AuthStateListener listener : d) listener.onAuthStateChanged(this);
        });
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    /** The app this auth instance belongs to. */
    public com.google.firebase.FirebaseApp a;
    /** The reCAPTCHA client, created on the first fallback (its type is the caller's). */
    public Object l;

    public static synchronized FirebaseAuth getInstance(com.google.firebase.FirebaseApp app) {
        FirebaseAuth auth = getInstance();
        auth.a = app;
        return auth;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T m() {
        return (T) l;
    }
}
