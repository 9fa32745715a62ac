/*
 * Opens a debug dialog after rapid repeated menu clicks. The time and count live in Ref objects
 * passed in, so they survive between calls.
 */
package app.debug

import android.view.MenuItem
import dialogs.AlertDialogBuilder
import com.ixlerex.neo.MainActivity
import com.ixlerex.neo.R
import kotlin.jvm.internal.Ref

internal class DebugMenuClickListener(
    val lastClickTime: Ref.LongRef,
    val clickCount: Ref.IntRef,
    val activity: MainActivity
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {

        // The time is stamped only on the first click of a burst, so the 3-second window counts
        // from that click; an expired window resets both values.
        if (lastClickTime.element == 0L) lastClickTime.element = System.currentTimeMillis()
        val diff = System.currentTimeMillis() - lastClickTime.element
        if (diff > 3000) {
            clickCount.element = 0
            lastClickTime.element = 0L
        }
        // The post-increment yields the previous count, so the dialog opens on the 17th click
        // within the window.
        val clicks = clickCount.element++

        if (clicks > 15) {
            clickCount.element = 0
            val dialog = AlertDialogBuilder(activity).apply {
                listItems(
                    null,
                    listOf<String>("Events", "Delete events"),
                    DialogCallback(activity, 1)

                )

                AlertDialogBuilder.icon(this, R.drawable.ic_bug_report_black_24dp)
                AlertDialogBuilder.title(this, null, "Debug", 1)
                AlertDialogBuilder.positiveButton(this, com.ixlerex.neo.R.string.close, null)
                // Uses kind 0 with index 0, which opens the settings debug screen.
                neutralButton(text = "Settings") { DialogCallback(activity, 0)(it, 0, "Settings") }
                cancelable(false)
            }
            dialog.show()
        }
        // Returning false leaves the click unconsumed.
        return false
    }
}
