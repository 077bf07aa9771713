/*
 * Compares two filter items by passing their sort keys to c_2.e in reversed order, with the second
 * item's key first.
 */
package app.ui.filters

import java.util.Comparator
import model.FilterItem
import qd.c_2

// Orders items by descending sort key.
class VenueComparator : Comparator<FilterItem> {

    override fun compare(
        o1: FilterItem,
        o2: FilterItem
    ): Int {
        return c_2.e(
            o2.sortKey,
            o1.sortKey,
        )
    }
}
