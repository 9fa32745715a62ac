package ui

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import settings.AppSettings

/** Shows [messageRes] as a long toast, from any thread. */
fun showLongToast(messageRes: Int) {
    val context = AppSettings.getContext()
    val show = Runnable { Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        show.run()
    } else {
        Handler(Looper.getMainLooper()).post(show)
    }
}
