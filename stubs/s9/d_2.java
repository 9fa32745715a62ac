// Stand-in for firebase-database-collection's ImmutableSortedMap under the name the shrinker left
// (s9.d; not served here): an immutable map kept in the order of its comparator. g get, l insert,
// n remove (each change gives a new map), k index of a key, f contains a key.
package s9;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class d_2<K, V> {
    private final Comparator<? super K> comparator;
    private final List<K> keys;
    private final List<V> values;

    public d_2(Comparator<? super K> comparator) {
        this(comparator, new ArrayList<>(), new ArrayList<>());
    }

    private d_2(Comparator<? super K> comparator, List<K> keys, List<V> values) {
        this.comparator = comparator;
        this.keys = keys;
        this.values = values;
    }

    public V g(K key) {
        int index = k(key);
        return index < 0 ? null : values.get(index);
    }

    public d_2<K, V> l(K key, V value) {
        d_2<K, V> copy = n(key);
        int position = 0;
        while (position < copy.keys.size() && comparator.compare(copy.keys.get(position), key) < 0) {
            position++;
        }
        copy.keys.add(position, key);
        copy.values.add(position, value);
        return copy;
    }

    public d_2<K, V> n(K key) {
        d_2<K, V> copy = new d_2<>(comparator, new ArrayList<>(keys), new ArrayList<>(values));
        int index = k(key);
        if (index >= 0) {
            copy.keys.remove(index);
            copy.values.remove(index);
        }
        return copy;
    }

    public int k(K key) {
        return keys.indexOf(key);
    }

    public boolean f(K key) {
        return k(key) >= 0;
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public int size() {
        return keys.size();
    }

    public List<K> keys() {
        return new ArrayList<>(keys);
    }
}
