// Stand-in for com.google.firebase.firestore.model.MutableDocument (ga.n; firebase-firestore is not
// served here): key `b` and the fields of one document as the local store holds them.
package ga;

import com.google.firebase.firestore.DocumentReference;

import java.util.Map;

public final class n_2 implements g_2 {
    public final i_2 b;
    public final DocumentReference reference;
    public final Map<String, Object> data;

    public n_2(DocumentReference reference, Map<String, Object> data) {
        this.b = new i_2(reference.getPath());
        this.reference = reference;
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof n_2 && b.equals(((n_2) other).b) && data.equals(((n_2) other).data);
    }

    @Override
    public int hashCode() {
        return b.hashCode();
    }
}
