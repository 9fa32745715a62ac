package listeners

import com.google.android.gms.tasks.OnSuccessListener

/** Hands a task's result to [action] (kind 4: a downloaded attachment to its saver). */
class OnSuccessBridge(private val kind: Int, private val action: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        action(result)
    }
}
