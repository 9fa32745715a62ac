/*
 * Three-parameter function reference over y1_2, shared through the instance a. Its a re-reads the
 * job state with D() and retries R() while R() returns a negative value. It then registers
 * s1_2(job, 0) through ba.t_2.r0.
 */
package cf

class v1_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
        kotlin.jvm.internal.i_2(arity, owner, name, signature, flags), ue.q_2 {

    override fun a(p1: Any?, p2: Any?, p3: Any?): Any? {
        val job = p1 as y1_2
        androidx.activity.g_2.x(p2)
        var state: Any?
        // Retries until the state can be started or is no longer incomplete
        do {
            state = job.D()
            if (state !is f1_2) {
                if (state !is v_2) {
                    h0_2.w(state)
                }
                throw NullPointerException()
            }
        } while (job.R(state) < 0)
        ba.t_2.r0(job, false, s1_2(job, 0), 3)
        throw NullPointerException()
    }

    companion object {
        /**
         * Arity 3 matches the three parameters that a receives.
         */
        @JvmField
        val a = v1_2(3, y1_2::class.java, "onAwaitInternalRegFunc",
                "onAwaitInternalRegFunc(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0)
    }
}
