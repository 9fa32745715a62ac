// Stand-in for the firebase-firestore client operation the shrinker left as a8.b (firestore is not
// served here): kind 4 is the write of a committed WriteBatch, applied to the local store.
package a8;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;

import kotlin.jvm.functions.Function1;

public final class b_2 implements Function1<FirebaseFirestore, Object> {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(FirebaseFirestore firestore) {
        return ((WriteBatch) target).applyWrites();
    }
}
