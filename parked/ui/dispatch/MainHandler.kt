package ui.dispatch

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Utils for creating a main-thread [Handler].
 */
internal object MainHandler {
    /**
     * Main-thread [Choreographer] instance.
     */
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Main-thread [FrameData] instance, or null when the asynchronous handler cannot be created.
     */
    private val frameData: FrameData? = runCatching {
        // runCatching turns any failure of the reflective call into a null frameData, so users of
        // it must cope with no asynchronous handler.
        FrameData(createAsyncHandler(Looper.getMainLooper()))
    }.getOrNull()

    /**
     * Create an asynchronous handler for the given looper through the reflective `Handler.createAsync` call.
     *
     * @param looper The looper to associate with the handler.
     * @return The new asynchronous handler.
     */
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        // The null receiver works because createAsync is static. The cast throws if the call
        // returns something other than a Handler.
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    }
}
