/*
 * Gathers items and Function1 predicates, then builds a V.c_2 from the items in the order they
 * were added, keeping items that pass every predicate and thinning out separators. addFilter,
 * addItem and addSeparator append to two lists that collectItems reads without changing, so it can
 * be called again after more additions.
 */
package app.collect;

import kotlin.jvm.functions.Function1;

import z.K_2;
import z.U_2;

public final class FilteredItemCollector {
    /**
     * Predicates run in order on each non-separator item; each must return a Boolean, as the cast
     * at the call site requires.
     */
    public final K_2 filters = new K_2(0, 1, null);
    public final K_2 items = new K_2(0, 1, null);

    public final void addFilter(Function1 function1) {
        this.filters.n(function1);
    }

    public final void addItem(V.b_2 item) {
        this.items.n(item);
    }

    // Skips leading separators, repeated separators and items rejected by a filter,
    // then drops a trailing separator.
    public final V.c_2 collectItems() {
        boolean atStart = true;
        V.b_2 previous = null;
        K_2 result = new K_2(0, 1, null);
        U_2 itemList = this.items;
        Object[] itemArray = itemList.a;
        int itemCount = itemList.b;
        for (int index = 0; index < itemCount; index++) {
            V.b_2 current = (V.b_2) itemArray[index];
            // While atStart holds, the value that addSeparator appends is skipped outright.
            if (!atStart || current != V.f_2.b) {
                filtering: {
                    // A separator right after a kept separator is dropped; previous only tracks
                    // kept items, so a dropped item between two separators does not keep them
                    // apart.
                    if (!Separators.isSeparator(current) || !Separators.isSeparator(previous)) {
                        // Separators bypass the filters, and the first predicate returning false
                        // rejects the item without the rest being consulted.
                        if (!Separators.isSeparator(current)) {
                            U_2 filterList = this.filters;
                            Object[] filterArray = filterList.a;
                            int filterCount = filterList.b;
                            for (int filterIndex = 0; filterIndex < filterCount; filterIndex++) {
                                if (!((Boolean) ((Function1) filterArray[filterIndex]).invoke(current)).booleanValue()) {
                                    break filtering;
                                }
                            }
                        }
                        result.n(current);
                        atStart = false;
                        previous = current;
                        continue;
                    }
                }
                // A dropped item also ends the leading phase.
                atStart = false;
            }
        }
        if (Separators.isSeparator(result.g() ? (V.b_2) null : (V.b_2) result.a[result.b - 1])) {
            result.B(result.b - 1);
        }
        return new V.c_2(result.s());
    }

    public final void addSeparator() {
        this.items.n(V.f_2.b);
    }
}
