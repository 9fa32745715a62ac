// Part of the Firestore stand-ins (see DocModel.kt): the sort order of value kinds as the value
// converter of the merged TimetableSyncManager switches on it (Firestore's Values.typeOrder).
package docmodel

import firestoreproto.ProtoValue

/** 0 null, 1 boolean, 2 number, 3 timestamp, 4 server timestamp, 5 string, 6 bytes, 7 reference, 8 geo point, 9 array, 10 vector, 11 map. */
fun typeOrder(value: ProtoValue): Int = when (value.valueTypeCase()) {
    ProtoValue.NULL -> 0
    ProtoValue.BOOLEAN -> 1
    ProtoValue.INTEGER, ProtoValue.DOUBLE -> 2
    ProtoValue.TIMESTAMP -> 3
    ProtoValue.STRING -> 5
    ProtoValue.BYTES -> 6
    ProtoValue.REFERENCE -> 7
    ProtoValue.GEO_POINT -> 8
    ProtoValue.ARRAY -> 9
    ProtoValue.MAP -> when (value.mapValue().fields()["__type__"]?.stringValue()) {
        "server_timestamp" -> 4
        "__vector__" -> 10
        else -> 11
    }
    else -> throw AssertionError("INTERNAL ASSERTION FAILED: Invalid value type: " + valueTypeName(value.valueTypeCase()))
}

fun valueTypeName(case: Int): String = when (case) {
    ProtoValue.NULL -> "NULL_VALUE"
    ProtoValue.BOOLEAN -> "BOOLEAN_VALUE"
    ProtoValue.INTEGER -> "INTEGER_VALUE"
    ProtoValue.DOUBLE -> "DOUBLE_VALUE"
    ProtoValue.TIMESTAMP -> "TIMESTAMP_VALUE"
    ProtoValue.STRING -> "STRING_VALUE"
    ProtoValue.BYTES -> "BYTES_VALUE"
    ProtoValue.REFERENCE -> "REFERENCE_VALUE"
    ProtoValue.GEO_POINT -> "GEO_POINT_VALUE"
    ProtoValue.ARRAY -> "ARRAY_VALUE"
    ProtoValue.MAP -> "MAP_VALUE"
    else -> "VALUETYPE_NOT_SET"
}

/** The database of a document reference; the Firestore stand-in's DatabaseId. */
typealias DatabaseRef = com.google.firebase.firestore.model.DatabaseId
