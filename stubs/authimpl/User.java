// Stand-in for the firebase-auth internal FirebaseUser implementation (firebase-auth is not served
// here): the local user of the FirebaseAuth stand-in with its profile ("firebase" entry) and its
// provider entries ("firebase", plus "password" for an e-mail user).
package authimpl;

import android.net.Uri;

import auth.ProviderInfo;

import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class User extends FirebaseUser {
    public final UserProfile profile;
    public final List<ProviderInfo> providerData;

    public User(String uid, String email, String displayName, Uri photoUrl, boolean anonymous) {
        super(uid, email, displayName, photoUrl, anonymous);
        this.profile = new UserProfile(uid, "firebase", email, displayName, null);
        List<ProviderInfo> entries = new ArrayList<>();
        entries.add(profile);
        if (email != null) {
            entries.add(new UserProfile(uid, "password", email, displayName, null));
        }
        this.providerData = Collections.unmodifiableList(entries);
    }
}
