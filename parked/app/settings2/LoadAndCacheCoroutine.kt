/*
 * Awaits the request flow's first value, converts it to preferences, then passes it to update.
 */
package app.settings2

import kotlinx.coroutines.flow.first

suspend fun AuthRequest.loadAndCache() {
    val data = state.request().first()
        .toPreferences()

    update(data)
}
