// Stand-in for the library settings source a kind-16 TimetableSyncManager keeps beside its
// synchronized map (library internals merged into that class, not served here). No member of it
// is called anywhere, so it has none.
package settings

interface SettingsSource
