// Stand-ins for the config cache of firebase-config (ConfigContainer, ConfigCacheClient; not
// served here) as the merged TimetableSyncManager reads them when it builds the rollouts state:
// a fetched or default template (parameter values, rollouts metadata, template version) and the
// holder of the last one.
package configcache

import org.json.JSONArray
import org.json.JSONObject

class ConfigContainer(
    @JvmField val configs: JSONObject,
    @JvmField val rolloutsMetadata: JSONArray = JSONArray(),
    @JvmField val templateVersion: Long = 0L,
)

class ConfigCache {
    @Volatile
    private var container: ConfigContainer? = null

    fun put(container: ConfigContainer) {
        this.container = container
    }

    /** The last template put here; null before the first one. */
    fun cached(): ConfigContainer? = container
}
