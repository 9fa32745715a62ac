/*
 * Suspending generator body that yields child values of the job held in f. A q_2 state yields its
 * e directly. An f1_2 state has its list walked from list.g() along h() until the walk comes back
 * to the list itself, yielding e of each q_2 node. Label d records the resume point: 1 after the
 * single yield, 2 inside the walk. Fields b, c and e keep the list, the current node and the scope
 * across suspensions.
 */
package cf

import app.queue.LockFreeLinkedListNode

class u1_2(completion: le.d_2?, @JvmField val f: y1_2) : ne.h_2(completion), ue.p_2 {
    @JvmField
    var b: b2_2? = null

    @JvmField
    var c: LockFreeLinkedListNode? = null

    @JvmField
    var d: Int = 0

    @JvmField
    var e: Any? = null

    /**
     * Makes a fresh continuation over the same f; the scope arrives as value and is kept in e.
     */
    override fun create(value: Any?, completion: le.d_2?): le.d_2 {
        val continuation = u1_2(completion, f)
        continuation.e = value
        return continuation
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ze.c_2, p2 as le.d_2) as u1_2).invokeSuspend(he.k_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = me.a_2.COROUTINE_SUSPENDED
        val label = this.d
        val list: b2_2?
        val scope: ze.c_2
        var node: LockFreeLinkedListNode
        if (label != 0) {
            if (label == 1) {
                ba.t_2.w1(result)
                return he.k_2.a
            }
            if (label != 2) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val current = this.c
            list = this.b
            scope = this.e as ze.c_2
            ba.t_2.w1(result)
            // Resumes the walk at the node after the one yielded before suspending.
            node = current!!.h()
        } else {
            ba.t_2.w1(result)
            scope = this.e as ze.c_2
            val state = f.D()
            // A single node is yielded directly
            if (state is q_2) {
                val child = state.e
                this.d = 1
                scope.yield(child, this)
                return coroutineSuspended
            }
            if (state !is f1_2) {
                return he.k_2.a
            }
            // A missing list means there are no children, so the body finishes without yielding.
            list = state.d() ?: return he.k_2.a
            node = list.g() as LockFreeLinkedListNode
        }
        // Walk the node list and yield the value of each matching node
        while (node != list) {
            if (node is q_2) {
                this.e = scope
                this.b = list
                this.c = node
                this.d = 2
                scope.yield(node.e, this)
                if (me.a_2.COROUTINE_SUSPENDED == coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            node = node.h()
        }
        return he.k_2.a
    }
}
