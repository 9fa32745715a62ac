// Part of the Firestore stand-ins: the public value types the value converter of the merged
// TimetableSyncManager produces (Firestore's Blob, GeoPoint, VectorValue), the behaviour for
// server timestamps not yet set (DocumentSnapshot.ServerTimestampBehavior) and its assertion.
package firestoreapi

class BlobValue(private val bytes: ByteArray) {
    fun toBytes(): ByteArray = bytes.copyOf()

    override fun equals(other: Any?): Boolean = other is BlobValue && bytes.contentEquals(other.bytes)

    override fun hashCode(): Int = bytes.contentHashCode()
}

data class GeoCoordinate(val latitude: Double, val longitude: Double)

class VectorValue(private val values: DoubleArray) {
    fun toArray(): DoubleArray = values.copyOf()

    override fun equals(other: Any?): Boolean = other is VectorValue && values.contentEquals(other.values)

    override fun hashCode(): Int = values.contentHashCode()
}

enum class TimestampBehavior { NONE, ESTIMATE, PREVIOUS }

fun fail(message: String): Nothing = throw AssertionError("INTERNAL ASSERTION FAILED: $message")
