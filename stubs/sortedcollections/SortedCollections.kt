// Stand-ins for the immutable sorted collections of firebase-database-collection
// (ImmutableSortedSet / ImmutableSortedMap; firebase-firestore is not served here) under the names
// the merged TimetableSyncManager uses: every change returns a new collection, iteration can start
// at a given element or key.
package sortedcollections

import java.util.TreeMap
import java.util.TreeSet

class SortedKeySet private constructor(private val elements: TreeSet<Any?>) : Iterable<Any?> {

    constructor(elements: List<Any?>, comparator: Comparator<in Any?>) : this(TreeSet<Any?>(comparator).apply { addAll(elements) })

    fun insert(element: Any?): SortedKeySet = SortedKeySet(TreeSet(elements).apply { add(element) })

    fun remove(element: Any?): SortedKeySet = SortedKeySet(TreeSet(elements).apply { remove(element) })

    fun contains(element: Any?): Boolean = elements.contains(element)

    fun size(): Int = elements.size

    /** The elements from the first one not before [start], in order. */
    fun iteratorFrom(start: Any?): Iterator<Any?> = elements.tailSet(start, true).iterator()

    override fun iterator(): Iterator<Any?> = elements.iterator()
}

class SortedKeyMap private constructor(private val entries: TreeMap<Any?, Any?>) {

    constructor(comparator: Comparator<in Any?>) : this(TreeMap<Any?, Any?>(comparator))

    fun get(key: Any?): Any? = entries[key]

    fun insert(key: Any?, value: Any?): SortedKeyMap = SortedKeyMap(TreeMap(entries).apply { put(key, value) })

    fun remove(key: Any?): SortedKeyMap = SortedKeyMap(TreeMap(entries).apply { remove(key) })

    fun size(): Int = entries.size

    /** The entries from the first key not before [start], in key order. */
    fun iteratorFrom(start: Any?): Iterator<Map.Entry<Any?, Any?>> = entries.tailMap(start, true).entries.iterator()
}
