package actions

import android.content.Intent
import app.widget.config.WidgetConfigFragment
import com.ixlerex.neo.extensions.ExtensionsActivity
import dialogs.AlertDialogBuilder

/**
 * Button click of a dialog shown by [owner], by [kind]. Kind 11: the "more info" button of the
 * widget configuration's extension dialog opens the extensions screen at the design extension
 * (EXTRA_EXTENSION 1, as the settings' theme dialog does).
 */
class ClickCallback(private val owner: Any, private val kind: Int) : (AlertDialogBuilder) -> Unit {

    override fun invoke(dialog: AlertDialogBuilder) {
        when (kind) {
            11 -> {
                val fragment = owner as WidgetConfigFragment
                val intent = Intent(fragment.requireContext(), ExtensionsActivity::class.java)
                intent.putExtra("EXTRA_EXTENSION", 1)
                fragment.startActivity(intent)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
