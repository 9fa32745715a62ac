// Stand-in for com.google.firebase.firestore.FieldPath (firebase-firestore is not served here) as
// the merged TimetableSyncManager names it: a field of a document, by its dot-free segments.
package firestoreapi

import docmodel.BasePath

class FieldPathRef private constructor(@JvmField val internalPath: BasePath) {
    companion object {
        @JvmStatic
        fun of(vararg fieldNames: String): FieldPathRef {
            require(fieldNames.isNotEmpty() && fieldNames.none { it.isEmpty() }) { "Invalid field path." }
            return FieldPathRef(BasePath(fieldNames.toList()))
        }
    }
}
