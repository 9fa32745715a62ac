package concurrent

import java.util.concurrent.Executor

/** The executor that storage requests (deleting or looking up a stored file) run on. */
object BackgroundExecutor {

    @JvmStatic
    val executor: Executor
        get() = l9.u1_2.a
}
