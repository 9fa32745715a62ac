// Stand-in for the protobuf Value of the Firestore API (com.google.firestore.v1.Value with its
// Timestamp, LatLng, ArrayValue and MapValue; firebase-firestore is not served here) under the name
// and the accessor names the merged TimetableSyncManager's value converter uses. The case codes
// are the 1-based order of the Value kinds.
package firestoreproto

class ProtoValue private constructor(private val case: Int, private val value: Any?) {

    fun valueTypeCase(): Int = case

    fun booleanValue(): Boolean = value as? Boolean ?: false

    fun integerValue(): Long = value as? Long ?: 0L

    fun doubleValue(): Double = value as? Double ?: 0.0

    fun timestampValue(): ProtoTimestamp = value as? ProtoTimestamp ?: ProtoTimestamp(0L, 0)

    fun stringValue(): String = value as? String ?: ""

    fun bytesValue(): ByteArray = value as? ByteArray ?: ByteArray(0)

    fun referenceValue(): String = value as? String ?: ""

    fun geoPointValue(): ProtoLatLng = value as? ProtoLatLng ?: ProtoLatLng(0.0, 0.0)

    fun arrayValue(): ProtoArray = value as? ProtoArray ?: ProtoArray(emptyList())

    fun mapValue(): ProtoMap = value as? ProtoMap ?: ProtoMap(emptyMap())

    companion object {
        const val NULL = 1
        const val BOOLEAN = 2
        const val INTEGER = 3
        const val DOUBLE = 4
        const val TIMESTAMP = 5
        const val STRING = 6
        const val BYTES = 7
        const val REFERENCE = 8
        const val GEO_POINT = 9
        const val ARRAY = 10
        const val MAP = 11

        @JvmStatic fun ofNull() = ProtoValue(NULL, null)
        @JvmStatic fun of(value: Boolean) = ProtoValue(BOOLEAN, value)
        @JvmStatic fun of(value: Long) = ProtoValue(INTEGER, value)
        @JvmStatic fun of(value: Double) = ProtoValue(DOUBLE, value)
        @JvmStatic fun of(value: ProtoTimestamp) = ProtoValue(TIMESTAMP, value)
        @JvmStatic fun of(value: String) = ProtoValue(STRING, value)
        @JvmStatic fun of(value: ByteArray) = ProtoValue(BYTES, value)
        @JvmStatic fun reference(name: String) = ProtoValue(REFERENCE, name)
        @JvmStatic fun of(value: ProtoLatLng) = ProtoValue(GEO_POINT, value)
        @JvmStatic fun of(value: ProtoArray) = ProtoValue(ARRAY, value)
        @JvmStatic fun of(value: ProtoMap) = ProtoValue(MAP, value)
    }
}

/** z() the seconds, y() the nanoseconds (the obfuscated getters the converter calls). */
class ProtoTimestamp(private val seconds: Long, private val nanos: Int) {
    fun z(): Long = seconds

    fun y(): Int = nanos
}

class ProtoLatLng(private val latitude: Double, private val longitude: Double) {
    fun latitude(): Double = latitude

    fun longitude(): Double = longitude
}

class ProtoArray(private val values: List<ProtoValue>) {
    fun count(): Int = values.size

    fun values(): List<ProtoValue> = values
}

class ProtoMap(private val fields: Map<String, ProtoValue>) {
    fun fields(): Map<String, ProtoValue> = fields
}
