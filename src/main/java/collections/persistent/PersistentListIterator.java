/*
 * Iterates a persistent list whose leading elements live in a trie walked by TrieIterator and
 * whose remaining elements sit in the tail array. The outer index spans both parts.
 */
package collections.persistent;

public final class PersistentListIterator extends PersistentIterator {
    public final Object[] tail;

    public final TrieIterator trieIterator;

    public PersistentListIterator(Object[] root, Object[] tail, int index, int size, int height) {
        super(index, size);
        this.tail = tail;
        int rootSize = VectorUtils.rootSize(size);
        int trieIndex = kotlin.ranges.f_2.j(index, rootSize);
        this.trieIterator = new TrieIterator(root, trieIndex, rootSize, height);
    }

    @Override
    public Object next() {
        checkHasNext();
        if (this.trieIterator.hasNext()) {
            setIndex(getIndex() + 1);
            return this.trieIterator.next();
        }
        Object[] objArr = this.tail;
        int index = getIndex();
        setIndex(index + 1);
        // Past the trie, the tail slot is the overall index minus the trie iterator's size: with a
        // size of 32, index 33 reads tail[1].
        return objArr[index - this.trieIterator.getSize()];
    }

    @Override
    public Object previous() {
        checkHasPrevious();
        // Backward steps use the tail while the index is above the trie size, so previous from 33
        // reads tail[0] while from 32 it steps back into the trie.
        if (getIndex() > this.trieIterator.getSize()) {
            Object[] objArr = this.tail;
            setIndex(getIndex() - 1);
            return objArr[getIndex() - this.trieIterator.getSize()];
        }
        setIndex(getIndex() - 1);
        return this.trieIterator.previous();
    }
}
