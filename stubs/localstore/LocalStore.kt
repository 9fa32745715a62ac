// Stand-ins for parts of the local store of firebase-firestore (not served here) under the names
// the merged TimetableSyncManager uses: the reference of a target to a document (ReferenceSet's
// DocumentReference with its two orders), the remote document cache interface it implements and
// the index manager it reports to.
package localstore

import docmodel.DocKey
import docmodel.DocPath
import docmodel.MutableDoc
import docmodel.ReadOffset
import docmodel.Version
import overlays.QueryContext
import repository.DocumentQuery
import sortedcollections.SortedKeyMap

class KeyReference(@JvmField val targetId: Int, @JvmField val key: DocKey) {

    override fun equals(other: Any?): Boolean = other is KeyReference && targetId == other.targetId && key == other.key

    override fun hashCode(): Int = key.hashCode() * 31 + targetId

    companion object {
        /** By key, then by target id. */
        @JvmField
        val BY_KEY: Comparator<in Any?> = Comparator { a, b ->
            val x = a as KeyReference
            val y = b as KeyReference
            val c = x.key.compareTo(y.key)
            if (c != 0) c else x.targetId.compareTo(y.targetId)
        }

        /** By target id, then by key. */
        @JvmField
        val BY_TARGET: Comparator<in Any?> = Comparator { a, b ->
            val x = a as KeyReference
            val y = b as KeyReference
            val c = x.targetId.compareTo(y.targetId)
            if (c != 0) c else x.key.compareTo(y.key)
        }
    }
}

/** Learns which documents and collections the cache holds. */
interface DocumentIndexer {
    fun onDocumentsRemoved(documents: SortedKeyMap)

    fun addCollectionParent(collectionPath: DocPath)
}

/** A cache of documents read from the backend, by key. */
interface RemoteDocumentStore {
    fun setIndexManager(indexer: DocumentIndexer)

    fun add(document: MutableDoc, readTime: Version)

    fun removeAll(keys: ArrayList<*>)

    fun get(key: DocKey): MutableDoc

    fun getAll(keys: Iterable<*>): Map<Any?, Any?>

    fun getAll(collectionGroup: String, offset: ReadOffset, limit: Int): Map<Any?, Any?>

    fun getDocumentsMatchingQuery(query: DocumentQuery, offset: ReadOffset, keys: Set<*>, context: QueryContext?): Map<Any?, Any?>
}

/** Marks a store whose entries are kept in key order, so reads can start at a key. */
interface IndexedCache
