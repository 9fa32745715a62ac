// Part of the Firestore stand-ins: Firestore's internal assertion with a formatted message, as the
// value converter merged into TimetableSyncManager calls it (the two-argument form is
// TimetableUtils.hardAssert).
package firestoreapi

fun hardAssert(format: String, condition: Boolean, vararg args: Any?) {
    if (!condition) {
        throw AssertionError("INTERNAL ASSERTION FAILED: " + String.format(format, *args))
    }
}
