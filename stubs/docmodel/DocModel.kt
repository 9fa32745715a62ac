// Stand-ins for the document model of firebase-firestore (ResourcePath, DocumentKey, Document,
// MutableDocument, SnapshotVersion, IndexOffset; not served here) under the names the merged
// TimetableSyncManager uses for its in-memory document cache.
package docmodel

import sortedcollections.SortedKeyMap
import sortedcollections.SortedKeySet

/** A slash-separated path, compared segment by segment. */
open class BasePath(@JvmField val segments: List<String>) : Comparable<BasePath> {

    fun segment(index: Int): String = segments[index]

    fun isPrefixOf(other: BasePath): Boolean =
        segments.size <= other.segments.size && segments == other.segments.subList(0, segments.size)

    fun appendSegment(segment: String): BasePath = DocPath(segments + segment)

    fun append(other: BasePath): BasePath = DocPath(segments + other.segments)

    fun canonicalString(): String = segments.joinToString("/")

    override fun compareTo(other: BasePath): Int {
        for (i in 0 until minOf(segments.size, other.segments.size)) {
            val c = segments[i].compareTo(other.segments[i])
            if (c != 0) return c
        }
        return segments.size.compareTo(other.segments.size)
    }

    override fun equals(other: Any?): Boolean = other is BasePath && segments == other.segments

    override fun hashCode(): Int = segments.hashCode()

    override fun toString(): String = canonicalString()
}

class DocPath(segments: List<String>) : BasePath(segments) {
    companion object {
        /** "a/b/c" gives the segments a, b and c; empty segments are dropped. */
        @JvmStatic
        fun parse(path: String): DocPath = DocPath(path.split('/').filter { it.isNotEmpty() })
    }
}

/** The key of a document: its path, which has an even number of segments (or none, for empty()). */
class DocKey(@JvmField val path: DocPath) : Comparable<DocKey> {

    fun collectionPath(): DocPath = DocPath(path.segments.dropLast(1))

    override fun compareTo(other: DocKey): Int = path.compareTo(other.path)

    override fun equals(other: Any?): Boolean = other is DocKey && path == other.path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = path.toString()

    companion object {
        @JvmField
        val COMPARATOR: Comparator<in Any?> = Comparator { a, b -> (a as DocKey).compareTo(b as DocKey) }

        @JvmField
        val EMPTY_KEY_SET = SortedKeySet(emptyList(), COMPARATOR)

        @JvmStatic
        fun empty(): DocKey = DocKey(DocPath(emptyList()))

        /** From a resource name "projects/<p>/databases/<d>/documents/<path>". */
        @JvmStatic
        fun fromName(name: String): DocKey {
            val path = DocPath.parse(name)
            require(path.segments.size > 4 && path.segment(0) == "projects" && path.segment(2) == "databases" && path.segment(4) == "documents") {
                "Tried to parse an invalid key: $name"
            }
            return DocKey(DocPath(path.segments.drop(5)))
        }
    }
}

/** A point in time of the backend, in seconds and nanoseconds. */
data class Version(val seconds: Long, val nanos: Int) : Comparable<Version> {
    override fun compareTo(other: Version): Int =
        if (seconds != other.seconds) seconds.compareTo(other.seconds) else nanos.compareTo(other.nanos)

    companion object {
        @JvmField
        val NONE = Version(0, 0)
    }
}

interface Document {
    val key: DocKey
    val readTime: Version
}

/** A cached document: found with its fields, known missing (noDocument) or unknown (invalidDocument). */
class MutableDoc private constructor(
    override val key: DocKey,
    @JvmField val state: Int,
    @JvmField val version: Version,
    @JvmField val fields: Map<String, Any?>,
) : Document {

    override var readTime: Version = Version.NONE

    fun isFound(): Boolean = state == FOUND

    fun mutableCopy(): MutableDoc = MutableDoc(key, state, version, fields).also { it.readTime = readTime }

    companion object {
        const val INVALID = 0
        const val FOUND = 1
        const val NO_DOCUMENT = 2

        @JvmStatic
        fun foundDocument(key: DocKey, version: Version, fields: Map<String, Any?>) = MutableDoc(key, FOUND, version, fields)

        @JvmStatic
        fun noDocument(key: DocKey, version: Version) = MutableDoc(key, NO_DOCUMENT, version, emptyMap())

        @JvmStatic
        fun invalidDocument(key: DocKey) = MutableDoc(key, INVALID, Version.NONE, emptyMap())
    }
}

object EmptyMaps {
    /** Documents by key. */
    @JvmField
    val DOCUMENTS = SortedKeyMap(DocKey.COMPARATOR)
}

/** A position in the documents ordered by read time, then key: what was read already. */
class ReadOffset(@JvmField val readTime: Version, @JvmField val key: DocKey) {

    fun compareWith(other: ReadOffset): Int {
        val c = readTime.compareTo(other.readTime)
        return if (c != 0) c else key.compareTo(other.key)
    }

    companion object {
        @JvmField
        val NONE = ReadOffset(Version.NONE, DocKey.empty())

        @JvmStatic
        fun fromDocument(document: Document): ReadOffset = ReadOffset(document.readTime, document.key)
    }
}
