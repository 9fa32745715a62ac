// Stand-in for the auth token provider firebase-storage requests carry (not served here). The
// local object store checks no tokens, so nothing of it is called.
package authimpl

class TokenSource
