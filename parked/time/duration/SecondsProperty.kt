/*
 * A property reference for Duration's seconds; get casts its receiver to Duration and returns
 * seconds, shared as SECONDS.
 */
package time.duration

import kotlin.jvm.internal.PropertyReference1Impl

class SecondsProperty(
        owner: Class<*>, name: String, signature: String) : PropertyReference1Impl(owner, name,
        signature) {

    override fun get(receiver: Any?): Any? {
        return ((receiver as Duration)).seconds
    }

    companion object {
        @JvmField
        val SECONDS: SecondsProperty = SecondsProperty(Duration::class.java, "seconds", "getSeconds()J")
    }
}
