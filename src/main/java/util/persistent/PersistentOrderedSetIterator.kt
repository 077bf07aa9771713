/*
 * Mutable iterator over a builder that walks the chain from the builder's first element. It fails
 * with ConcurrentModificationException if the map builder's modCount changes outside this
 * iterator. remove() is allowed once after each next().
 */
package util.persistent

import java.util.ConcurrentModificationException

internal class PersistentOrderedSetIterator<E>(private val builder: PersistentOrderedSetBuilder<E>) :

    PersistentOrderedSetIteratorBase<E>(builder.first, builder.map), MutableIterator<E> {

    private var modCount = builder.map.modCount
    private var lastReturned: Any? = null
    private var canRemove = false

    private fun checkForComodification() {

        if (builder.map.modCount != modCount)
            throw ConcurrentModificationException()
    }

    private fun checkCanRemove() {

        if (!canRemove)
            throw IllegalStateException()
    }

    override fun next(): E {

        checkForComodification()

        val currentResult = super.next()
        lastReturned = currentResult
        canRemove = true
        return currentResult
    }

    override fun remove() {

        checkCanRemove()
        @Suppress("UNCHECKED_CAST")
        builder.remove(lastReturned as E)
        lastReturned = null
        canRemove = false
        // Taking the new modCount after this iterator's own removal keeps the next call to next()
        // from throwing.
        modCount = builder.map.modCount
        // The index inherited from the base iterator drops by one to account for the removed
        // element.
        index = index - 1
    }
}
