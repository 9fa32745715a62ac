// Stand-in for FirebaseFirestoreException.Code under the name the shrinker left (ba.s;
// firebase-firestore is not served here): the codes the callers compare with.
package ba;

import com.google.firebase.firestore.FirebaseFirestoreException;

public final class s_2 {
    public static final FirebaseFirestoreException.Code PERMISSION_DENIED = FirebaseFirestoreException.Code.PERMISSION_DENIED;

    private s_2() {
    }
}
