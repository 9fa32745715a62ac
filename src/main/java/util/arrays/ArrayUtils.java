package util.arrays;

import app.neo.util.TimetableUtils;

public abstract class ArrayUtils {

    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final int[] EMPTY_INTS = new int[0];

    /**
     * Binary search over the first {@code size} entries of a sorted array.
     *
     * @param array the array
     * @param size  the number of entries to search
     * @param value the value
     * @return the index of the value, or the bitwise complement of its insertion point
     */
    public static final int binarySearchLongs(long[] array, int size, long value) {
        TimetableUtils.checkParameterNotNull(array, "array");
        int lo = 0;
        // Only the first size entries are searched. A size of 0 or less returns ~0 = -1 without
        // reading the array.
        int hi = size - 1;

        while (lo <= hi) {
            // The unsigned shift keeps mid correct even when lo + hi overflows an int.
            final int mid = (lo + hi) >>> 1;
            final long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        // The result is negative. Searching 5 in [1, 3, 7] returns ~2 = -3, and applying ~ again
        // gives the insertion point 2.
        return ~lo;  // value not present
    }

    /**
     * Binary search over the first {@code size} entries of a sorted array.
     *
     * @param size  the number of entries to search
     * @param value the value
     * @param array the array
     * @return the index of the value, or the bitwise complement of its insertion point
     */
    public static final int binarySearchInts(int size, int value, int[] array) {
        TimetableUtils.checkParameterNotNull(array, "array");
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

}
