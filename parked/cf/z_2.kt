/*
 * One-argument filter chosen by a: 0 keeps a b0_2 element, any other value keeps a b1_2, and a
 * mismatched element gives null.
 */
package cf

class z_2(@JvmField val a: Int) : kotlin.jvm.internal.j_2(1), ue.l_2 {

    override fun invoke(p1: Any?): Any? {
        return when (a) {
            0 -> {
                val element = p1 as le.g_2
                element as? b0_2
            }
            else -> {
                val element = p1 as le.g_2
                element as? b1_2
            }
        }
    }

    companion object {
        @JvmField
        val b = z_2(0)

        @JvmField
        val c = z_2(1)
    }
}
