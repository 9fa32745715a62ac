// Stand-in for the core Query of firebase-firestore (not served here) as the merged
// TimetableSyncManager's document cache uses it: the collection [path] and filters on documents.
package repository

import docmodel.BasePath
import docmodel.Document
import docmodel.MutableDoc

class DocumentQuery(@JvmField val path: BasePath, private val filters: List<(MutableDoc) -> Boolean> = emptyList()) {

    /** A found document directly in the collection that passes every filter. */
    fun matches(document: Document): Boolean {
        val doc = document as? MutableDoc ?: return false
        return doc.isFound() && path.isPrefixOf(doc.key.path) && doc.key.path.segments.size == path.segments.size + 1 &&
            filters.all { it(doc) }
    }
}
