/*
 * A property reference for Duration's nanoseconds, whose get casts its receiver to Duration and
 * returns that value through the shared NANOSECONDS instance.
 */
package time.duration

import kotlin.jvm.internal.PropertyReference1Impl

class NanosecondsProperty(
        owner: Class<*>, name: String, signature: String) : PropertyReference1Impl(owner, name,
        signature) {

    override fun get(receiver: Any?): Any? {
        return ((receiver as Duration)).nanoseconds
    }

    companion object {
        @JvmField
        val NANOSECONDS: NanosecondsProperty = NanosecondsProperty(Duration::class.java, "nanoseconds",
                "getNanoseconds()I")
    }
}
