package app.ads.util

import android.content.Context
import android.content.res.Resources

/**
 * Simple static methods that verify indexes against the size of an array,
 * list or string.
 *
 * **Warning:** only the `"%s"` specifier is recognized as a
 * placeholder in these messages, not the full range of `String.format()`
 * specifiers.
 */
object Preconditions {
    /**
     * Returns the name of the resource `resourceId`, or the id as text when it is
     * at most 0x00FFFFFF or no resource has it.
     */
    @JvmStatic
    fun resourceNameOrId(resourceId: Int, context: Context): String {
        // Ids up to 0x00FFFFFF are printed as plain numbers with no lookup; only larger ids are
        // passed to getResourceName.
        return if (resourceId > 0x00FFFFFF) {
            try {
                context.resources.getResourceName(resourceId)
            } catch (ignore: Resources.NotFoundException) {
                // An id with no resource falls back to its number as text instead of letting
                // NotFoundException escape.
                resourceId.toString()
            }
        } else {
            resourceId.toString()
        }
    }
    
    /**
     * Ensures that `index` specifies a valid *element* in an array,
     * list or string of size `size`. An element index may range from zero,
     * inclusive, to `size`, exclusive.
     *
     * @param index a user-supplied index identifying an element of an array, list or string
     * @param size the size of that array, list or string
     * @throws IndexOutOfBoundsException if `index` is negative or is not less than `size`
     * @throws IllegalArgumentException if `size` is negative
     */
    @JvmStatic
    fun checkElementIndex(index: Int, size: Int){
         // A negative index is reported before a negative size. With index -1 and size -3 the
         // message names the index and no IllegalArgumentException is thrown.
         val error: String = if (index < 0 || index >= size) {
                if (index < 0) {
                    StringFormat.lenientFormat("%s (%s) must not be negative", "index", index)
                } else if (size < 0) {
                    // A non-negative index with a negative size always lands here. This is thrown
                    // directly and is not wrapped in IndexOutOfBoundsException.
                    throw IllegalArgumentException("negative size: $size")
                } else { // index >= size
                    // For example, index 5 with size 5 gives "index (5) must be less than size
                    // (5)".
                    StringFormat.lenientFormat("%s (%s) must be less than size (%s)",
                        "index", index, size)
                }
         }
        else{
         return
        }
        throw IndexOutOfBoundsException(error)
    }
    
    /**
     * Ensures that `index` specifies a valid *position* in an array,
     * list or string of size `size`. A position index may range from zero
     * to `size`, inclusive.
     *
     * @param index a user-supplied index identifying a position in an array, list or string
     * @param size the size of that array, list or string
     * @throws IndexOutOfBoundsException if `index` is negative or is greater than `size`
     * @throws IllegalArgumentException if `size` is negative
     */
    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        // Unlike an element index, index equal to size passes here (5 with size 5). A negative
        // size with a non-negative index makes badPositionIndex throw IllegalArgumentException.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(
                badPositionIndex(index, size, "index"))
        }
    }
    
    /**
     * Ensures that `start` and `end` specify valid *positions* in an array, list or string of size `size`, and are in order. A position index may range
     * from zero to `size`, inclusive.
     *
     * @param start a user-supplied index identifying a starting position in an array, list or string
     * @param end a user-supplied index identifying a ending position in an array, list or string
     * @param size the size of that array, list or string
     * @throws IndexOutOfBoundsException if either index is negative or is greater than `size`,
     * or if `end` is less than `start`
     * @throws IllegalArgumentException if `size` is negative
     */
    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            // The message blames start first, then end, then their order. Start 3, end 2, size 5
            // gives "end index (2) must not be less than start index (3)".
            throw IndexOutOfBoundsException(if (start < 0 || start > size) badPositionIndex(start, size, "start index") else if (end < 0 || end > size) badPositionIndex(end, size, "end index") else  StringFormat.lenientFormat("end index (%s) must not be less than start index (%s)", end, start))
        }
    }
    
    @JvmStatic
    fun badPositionIndex(index: Int, size: Int, desc: String): String {
        // The index is tested before the size, so a negative size is only reported for a
        // non-negative index.
        when {
            index < 0 -> {
                return StringFormat.lenientFormat("%s (%s) must not be negative", desc, index)
            }
            size < 0 -> {
                throw IllegalArgumentException("negative size: $size")
            }
            else -> { // index > size
                return StringFormat.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }
    }
    
}
