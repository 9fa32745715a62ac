package cache

/** The app's cache of loaded events (TypeAdapter.clearEvents) under the name the deletion step uses. */
typealias EventCache = app.adapters.TypeAdapter
