/*
 * Joins p1 as le.i_2 with p2 as le.g_2 via plus.
 */
package cf

class y_2(arity: Int) : kotlin.jvm.internal.j_2(arity), ue.p_2 {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (p1 as le.i_2).plus(p2 as le.g_2)
    }
}
