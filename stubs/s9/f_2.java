// Stand-in for firebase-database-collection's ImmutableSortedSet under the name the shrinker left
// (s9.f; not served here): an immutable set in the order of its comparator, kept as the keys of
// map `a`. f inserts, g removes (each gives a new set).
package s9;

import java.util.Comparator;

public final class f_2<T> {
    public final d_2<T, Boolean> a;

    public f_2(Comparator<? super T> comparator) {
        this(new d_2<>(comparator));
    }

    private f_2(d_2<T, Boolean> map) {
        this.a = map;
    }

    public f_2<T> f(T element) {
        return new f_2<>(a.l(element, Boolean.TRUE));
    }

    public f_2<T> g(T element) {
        return new f_2<>(a.n(element));
    }
}
