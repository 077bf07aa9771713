/*
 * Shared base for persistent lists that builds the search, bulk-change and iteration methods on
 * indexOf, removeAt, builder, removeAllWhere and listIterator(int). Bulk additions go through a
 * single builder, and removals are expressed as index lookups or predicates.
 */
package collections.persistent;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import collections.immutable.ImmutableList;
import collections.immutable.PersistentList;

public abstract class PersistentListBase extends kotlin.collections.d_2 implements PersistentList {
    public static final boolean containsElement(Collection collection, Object obj) {
        return collection.contains(obj);
    }

    @Override
    public PersistentList persistentAddAll(Collection collection) {
        // All elements go into one builder and build is called once, instead of one persistent add
        // per element.
        PersistentList.Builder builder = builder();
        builder.addAll(collection);
        return builder.build();
    }

    @Override
    public boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public boolean containsAll(Collection collection) {
        Iterable iterable = collection;
        // An empty argument is contained in any list, including an empty one.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return true;
        }
        for (Object obj : iterable) {
            if (!contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Iterator iterator() {
        return listIterator();
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public PersistentList persistentRemove(Object obj) {
        int index = indexOf(obj);
        // When obj is absent, the same list instance is returned rather than a new list.
        return index != -1 ? removeAt(index) : this;
    }

    @Override
    public PersistentList persistentRemoveAll(Collection collection) {
        // Each element is tested with the argument's own contains, so the cost per element depends
        // on that collection's type.
        return removeAllWhere(obj -> containsElement(collection, obj));
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return immutableSubList(fromIndex, toIndex);
    }

    @Override
    public ImmutableList immutableSubList(int fromIndex, int toIndex) {
        return PersistentList.super.immutableSubList(fromIndex, toIndex);
    }
}
