// Stand-in for a merged provider class of the app's libraries (not served under this name): kind 3
// supplies the JSON codec TimetableSyncManager's event pusher encodes events with, a plain Gson
// (fields under their @SerializedName keys), built lazily on first use.
package providers

import com.google.gson.Gson

class JsonCodecProvider(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        3 -> Gson()
        else -> throw IllegalArgumentException("kind $kind")
    }
}
