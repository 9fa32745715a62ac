package premium

import android.content.Context
import app.util.runAfterPrivacyPolicyAccepted

/**
 * Runs an online feature (publishing, syncing) only after its privacy policy was accepted: at once
 * when it was, else after the user accepts it in the privacy dialog.
 */
object FeatureGate {

    @JvmStatic
    fun runWithFeature(context: Context, feature: Enum<*>, action: () -> Any?) =
        runAfterPrivacyPolicyAccepted(context, feature) { action() }
}
