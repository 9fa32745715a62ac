// Stand-in for a merged helper of firebase-firestore's local store (not served here). Kind 26: the
// collection parent index the version 8 schema step fills collection_parents from: add() records
// a collection path and tells whether it was new.
package glue

import docmodel.DocPath

class SharedCallback(private val kind: Int) {
    private val collections = HashMap<String, HashSet<DocPath>>()

    fun add(collectionPath: DocPath): Boolean {
        require(kind == 26) { "kind $kind" }
        val segments = collectionPath.segments
        val collectionId = segments[segments.size - 1]
        val parent = DocPath(segments.dropLast(1))
        return collections.getOrPut(collectionId) { HashSet() }.add(parent)
    }
}
