// Stand-in for com.google.firebase.Timestamp as the value converter of the merged
// TimetableSyncManager builds it: nanoseconds first, then seconds.
package firebasecore

data class TimePoint(val nanoseconds: Int, val seconds: Long) {
    fun toTimestamp(): com.google.firebase.Timestamp = com.google.firebase.Timestamp(seconds, nanoseconds)
}
