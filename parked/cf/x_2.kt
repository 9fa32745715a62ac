package cf

/**
 * a selects the behaviour: 0 folds elements into a context, and any other value returns the flag
 * unchanged.
 */
class x_2(@JvmField val a: Int) : kotlin.jvm.internal.j_2(2), ue.p_2 {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (a) {
            // Adds the element to the accumulated context
            0 -> (p1 as le.i_2).plus(p2 as le.g_2)
            // Passes the accumulated flag through
            else -> {
                val flag = p1 as Boolean
                // The element is cast only to check its type and never changes the flag.
                p2 as le.g_2
                flag
            }
        }
    }

    companion object {
        @JvmField
        val b = x_2(0)

        @JvmField
        val c = x_2(1)
    }
}
