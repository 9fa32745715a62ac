// Part of the Firestore stand-ins: compares two value-kind codes of firestoreproto.ProtoValue.
package enums

fun sameType(case: Int, expected: Int): Boolean = case == expected
