// Stand-in for com.google.firebase.firestore.model.DocumentSet (ga.k; firebase-firestore is not
// served here): the documents of a view by key (`a`) and in the view's order (`b`); f removes one.
package ga;

import s9.d_2;
import s9.f_2;

public final class k_2 {
    public final d_2 a;
    public final f_2 b;

    public k_2(d_2 keyIndex, f_2 sortedSet) {
        this.a = keyIndex;
        this.b = sortedSet;
    }

    public k_2 f(i_2 key) {
        Object document = a.g(key);
        if (document == null) {
            return this;
        }
        return new k_2(a.n(key), b.g(document));
    }
}
