/*
 * Stores longs in an array that doubles when full; a capacity of 0 grows to 1, since 0 doubled
 * stays 0.
 */
package util;

import java.util.Arrays;

/** A growable list of primitive longs. */
public final class LongList {
    private long[] values;
    private int size;

    public LongList(int initialCapacity) {
        this.values = new long[initialCapacity];
    }

    public void add(long value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, Math.max(size * 2, 1));
        }
        values[size++] = value;
    }
}
