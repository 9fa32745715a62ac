// Stand-in for com.google.firebase.firestore.EventListener under the name the shrinker left (ba.l;
// firebase-firestore is not served here): `a` receives the snapshot or the error.
package ba;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

public interface l_2 extends EventListener<QuerySnapshot> {
    void a(Object value, FirebaseFirestoreException error);

    @Override
    default void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
        a(value, error);
    }
}
