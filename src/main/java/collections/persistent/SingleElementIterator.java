/*
 * Iterator over a one-element list: the size is fixed at 1, so next and previous both return the
 * same element and only move the index.
 */
package collections.persistent;

public final class SingleElementIterator extends PersistentIterator {
    public final Object element;

    public SingleElementIterator(Object element, int index) {
        super(index, 1);
        this.element = element;
    }

    @Override
    public Object next() {
        checkHasNext();
        setIndex(getIndex() + 1);
        return this.element;
    }

    @Override
    public Object previous() {
        checkHasPrevious();
        setIndex(getIndex() - 1);
        return this.element;
    }
}
