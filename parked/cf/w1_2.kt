/*
 * Three-argument function over y1_2 that unwraps a result: a v_2 has its a thrown, and any other
 * value is returned unchanged.
 */
package cf

class w1_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
        kotlin.jvm.internal.i_2(arity, owner, name, signature, flags), ue.q_2 {

    override fun a(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as y1_2
        // A failed result is rethrown, anything else is passed through
        if (p3 is v_2) {
            throw p3.a
        }
        return p3
    }

    companion object {
        /**
         * Single shared instance used in every call.
         */
        @JvmField
        val a = w1_2(3, y1_2::class.java, "onAwaitInternalProcessResFunc",
                "onAwaitInternalProcessResFunc(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0)
    }
}
