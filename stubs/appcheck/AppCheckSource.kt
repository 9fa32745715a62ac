// Stand-in for the App Check token provider firebase-storage requests carry (not served here).
// The local object store checks no tokens, so nothing of it is called.
package appcheck

class AppCheckSource
