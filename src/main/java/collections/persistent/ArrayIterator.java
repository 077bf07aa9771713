/*
 * List iterator over a plain array, with the index and bounds tracked by PersistentIterator.
 */
package collections.persistent;

import java.util.NoSuchElementException;

public final class ArrayIterator extends PersistentIterator {
    public final Object[] elements;

    public ArrayIterator(Object[] elements, int index, int size) {
        super(index, size);
        this.elements = elements;
    }

    @Override
    public Object next() {
        if (hasNext()) {
            Object[] objArr = this.elements;
            int index = getIndex();
            setIndex(index + 1);
            // next reads at the current index and then advances, while previous steps back first,
            // so next followed by previous returns the same element.
            return objArr[index];
        }
        throw new NoSuchElementException();
    }

    @Override
    public Object previous() {
        if (hasPrevious()) {
            setIndex(getIndex() - 1);
            return this.elements[getIndex()];
        }
        throw new NoSuchElementException();
    }
}
