package premium

import android.app.Activity
import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog
import com.ixlerex.neo.extensions.ExtensionsActivity

/**
 * "More info" button of a dialog about a paid extension: opens the extensions screen at
 * [extension] (EXTRA_EXTENSION, as DialogActionHandler does for the sync extension, 3).
 */
class ExtensionInfoAction(private val activity: Activity, private val extension: Int) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        val intent = Intent(activity, ExtensionsActivity::class.java)
        intent.putExtra("EXTRA_EXTENSION", extension)
        activity.startActivity(intent)
    }
}
