/*
 * Three-argument function over y1_2 that, like v1_2, reads the job state with D() and retries R()
 * until it returns zero or more. It then registers s1_2(job, 1) through ba.t_2.r0.
 */
package cf

class x1_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
        kotlin.jvm.internal.i_2(arity, owner, name, signature, flags), ue.q_2 {

    override fun a(p1: Any?, p2: Any?, p3: Any?): Any? {
        val job = p1 as y1_2
        androidx.activity.g_2.x(p2)
        var started = false
        // Retries until the state can be started or is no longer incomplete
        while (true) {
            val state = job.D()
            // A state other than f1_2 ends the loop without any start attempt.
            if (state !is f1_2) {
                started = false
                break
            }
            if (job.R(state) >= 0) {
                started = true
                break
            }
        }
        if (!started) {
            throw NullPointerException()
        }
        ba.t_2.r0(job, false, s1_2(job, 1), 3)
        throw NullPointerException()
    }

    companion object {
        @JvmField
        val a = x1_2(3, y1_2::class.java, "registerSelectForOnJoin",
                "registerSelectForOnJoin(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0)
    }
}
