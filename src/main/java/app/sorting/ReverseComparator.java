/*
 * Orders AdUnit objects by descending priority, leaving null handling to
 * InputStatsUtils.compareNullable.
 */
package app.sorting;

import java.util.Comparator;

import adunit.AdUnit;
import app.util.InputStatsUtils;

public final class ReverseComparator<T> implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Arguments swapped to sort in descending order.
        return InputStatsUtils.compareNullable(((AdUnit)o2).priority, ((AdUnit)o1).priority);
    }
}
