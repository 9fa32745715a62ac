/*
 * Turns a collection into an array. a returns a fresh array of exact length, while b fills the
 * caller's array when it is large enough and otherwise creates a new one of the same element type.
 * Both treat the reported size only as a first guess: they grow the array when the iterator yields
 * more elements and trim it when the iterator yields fewer.
 */
package kotlin.jvm.internal

/**
 * Copies the elements of a collection into an array, growing the array while the iterator
 * yields more elements than the collection reported.
 */
abstract class e_2 {
    companion object {
        @JvmField
        val a = arrayOfNulls<Any?>(0)

        @JvmStatic
        fun a(c: Collection<*>): Array<Any?> {
            var size = c.size
            if (size == 0) return a

            val it = c.iterator()
            if (!it.hasNext()) return a
            var i = 0

            var result: Array<Any?> = arrayOfNulls(size)
            while (true) {
                result[i++] = it.next()
                if (i >= result.size) {
                    if (!it.hasNext()) return result
                    // At i = 4 the new size is 13 ushr 1 = 6. If the result is not above i, the
                    // size is capped at Int.MAX_VALUE - 2, and an array already at that cap throws
                    // OutOfMemoryError.
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        // overflow
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!it.hasNext()) return result.copyOf(i)
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> b(c: Collection<*>, a: Array<T?>): Array<T?> {
            var r = a
            var size = c.size
            // An empty collection leaves the array as given but sets its first slot to null when
            // it has one, marking where the data ends.
            if (size == 0) {
                if (r.size > 0) r[0] = null
                return r
            }
            val it = c.iterator()
            if (!it.hasNext()) {
                if (r.size > 0) r[0] = null
                return r
            }

            var i = 0
            // Only a too-small array is replaced, and the replacement keeps the runtime element
            // type of the argument.
            if (size > r.size) {
                r = java.lang.reflect.Array.newInstance(r.javaClass.componentType, size) as Array<T?>
            }
            while (true) {
                @Suppress("UNCHECKED_CAST")
                val o = it.next() as T
                r[i++] = o

                if (i >= r.size) {
                    if (!it.hasNext()) return r
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        // overflow
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    r = r.copyOf(newSize)
                } else if (!it.hasNext()) {
                    // When the caller's array had room, the slot after the last element is set to
                    // null, so a size 5 array holding 3 elements gets a[3] = null. An array
                    // allocated here is instead trimmed to exactly i elements.
                    @Suppress("UNCHECKED_CAST")
                    return if (r === a) {
                        a[i] = null // null-terminate
                        a
                    } else r.copyOf(i) as Array<T?>
                }
            }
        }
    }
}
