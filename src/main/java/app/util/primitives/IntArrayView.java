/*
 * Presents the slice of an int array from start inclusive to end exclusive as a fixed-size List of
 * Integer, boxing on read. Reads and set go straight to the shared array, and subList returns
 * views over that same array with offsets added.
 */
package app.util.primitives;

import app.ads.util.CheckUtils;
import util.IntArrays;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArrayView extends AbstractList implements RandomAccess, Serializable {

    public final int[] array;

    public final int start;

    public final int end;

    public IntArrayView(int s, int e, int[] a) {
        this.array = a;
        this.start = s;
        this.end = e;
    }


    @Override
    public final boolean contains(Object o) {
        if (o instanceof Integer) {
            int value = (Integer) o;

            return IntArrays.indexOf(value, this.start, this.end, this.array) != -1;
        } else {

            return false;
        }
    }

    @Override
    public final boolean equals(Object o) {
        // Another IntArrayView goes to the private element-by-element overload, which is the more
        // specific method; any other object falls back to AbstractList.equals.
        return o == this ? true : (o instanceof IntArrayView ? this.equals((IntArrayView) o) : super.equals(o));
    }

    @Override
    public final Object get(int index) {
        CheckUtils.requireValidIndex(index, this.size());
        return this.array[this.start + index];
    }

    @Override
    public final int hashCode() {
        // Follows the List hashCode formula, since an Integer hashes to its value: elements 1, 2
        // give (1*31+1)*31+2 = 994.
        int result = 1;

        for (int i = this.start; i < this.end; ++i) {
            result = result * 31 + this.array[i];
        }

        return result;
    }

    @Override
    public final int indexOf(Object o) {
        if (o instanceof Integer) {
            int value = (Integer) o;

            int result = IntArrays.indexOf(value, this.start, this.end, this.array);
            // The search result is treated as an absolute array position and shifted by start, so
            // with start 3 a hit at 5 returns 2.
            return result >= 0 ? result - this.start : -1;
        } else {
            return -1;
        }
    }

    @Override
    public final boolean isEmpty() {
        // Answers false without reading start or end; subList never builds an empty view,
        // returning Collections.emptyList() for an empty range.
        return false;
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (o instanceof Integer) {
            int value = (Integer) o;

            int i;
            // On a miss, i stops at start - 1, which yields -1 below either way; for example,
            // start 2 leaves i = 1, and 1 - 2 = -1.
            for (i = this.end - 1; i >= this.start && this.array[i] != value; --i) {
            }

            int result = i;
            return result >= 0 ? result - this.start : -1;
        } else {
            return -1;
        }
    }

    @Override
    public final Object set(int index, Object element) {
        // A non-Integer element throws ClassCastException here, before the index check; a null
        // element fails only when it is unboxed for the write.
        Integer value = (Integer) element;

        CheckUtils.requireValidIndex(index, this.size());
        int oldValue = this.array[this.start + index];
        this.array[this.start + index] = value;
        return oldValue;
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        CheckUtils.requirePositionRange(fromIndex, toIndex, this.size());
        // Indices are view-relative: with start 4, subList(1, 3) becomes start 5, end 7 over the
        // same array.
        return fromIndex == toIndex ? Collections.emptyList() : new IntArrayView(this.start + fromIndex, this.start + toIndex, this.array);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(this.size() * 5);
        sb.append('[').append(this.array[this.start]);

        for (int i = this.start + 1; i < this.end; ++i) {
            sb.append(", ").append(this.array[i]);
        }

        return sb.append(']').toString();
    }

    private boolean equals(IntArrayView other) {
        int size = this.size();
        if (other.size() != size) {
            return false;
        } else {
            for (int i = 0; i < size; ++i) {
                if (this.array[this.start + i] != other.array[other.start + i]) {
                    return false;
                }
            }

            return true;
        }
    }
}
