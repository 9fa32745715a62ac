// Stand-in for firebase-storage's StorageMetadata.Builder (not served here), kind 7: [metadata]
// is the metadata being built (its `a` the content type), wrapValue() the user-set value holder,
// build() the finished metadata.
package metadata

import com.google.firebase.storage.f_2

class MetadataBuilder(private val kind: Int) {
    @JvmField
    val metadata: Any = f_2()

    fun build(): f_2 {
        require(kind == 7) { "kind $kind" }
        return metadata as f_2
    }

    companion object {
        /** A value the caller set; the local store keeps it as given. */
        @JvmStatic
        fun wrapValue(value: Any?): Any? = value
    }
}
