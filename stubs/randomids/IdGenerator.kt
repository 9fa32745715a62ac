// Stand-in for Firestore's random document id generator (firebase-firestore is not served here):
// next() gives a new 20-character id of letters and digits, as a Firestore auto id looks.
package randomids

import java.security.SecureRandom

object IdGenerator {
    private const val CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private val random = SecureRandom()

    @JvmStatic
    fun next(): Lazy<String> {
        val id = StringBuilder(20)
        repeat(20) { id.append(CHARS[random.nextInt(CHARS.length)]) }
        return lazyOf(id.toString())
    }
}
