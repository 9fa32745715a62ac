// Part of the Firestore stand-ins (Firestore's ServerTimestamps): a server timestamp not yet set
// is a map value with "__type__" "server_timestamp", the time of the local write in
// "__local_write_time__" and the value it replaced, if any, in "__previous_value__".
package support

import docmodel.typeOrder
import firestoreproto.ProtoTimestamp
import firestoreproto.ProtoValue

fun localWriteTime(value: ProtoValue): ProtoTimestamp =
    value.mapValue().fields()["__local_write_time__"]!!.timestampValue()

/** The value before the server timestamp was written (itself resolved when it was one too). */
fun previousValue(value: ProtoValue): ProtoValue? {
    val previous = value.mapValue().fields()["__previous_value__"] ?: return null
    return if (typeOrder(previous) == 4) previousValue(previous) else previous
}
