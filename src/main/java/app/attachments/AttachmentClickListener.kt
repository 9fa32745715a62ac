package app.attachments

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.ixlerex.neo.R

/**
 * A picture (kind 0) or recording (kind 1) of a row in the list: a tap opens its context menu
 * (view, share), handled by AttachmentMenuListener for the stored file name.
 */
class AttachmentClickListener(
    val adapter: EventAttachmentAdapter,
    val fileName: String,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val menu = PopupMenu(view.context, view)
        menu.setOnMenuItemClickListener(AttachmentMenuListener(view, fileName, kind))
        menu.inflate(if (kind == 0) R.menu.picture_context else R.menu.recording_context)
        menu.show()
    }
}
