/*
 * Immutable set that keeps insertion order by storing, for each element, a node with links to its
 * previous and next elements inside a persistent hash map. first and last hold the ends of this
 * chain, and both are EndOfChain when the set is empty. add and remove return new sets that share
 * structure with the old map. Bulk operations go through PersistentOrderedSetBuilder, and
 * iteration walks the chain starting from first.
 */
package util.persistent

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentSet
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.EndOfChain
import kotlin.collections.AbstractSet

internal class PersistentOrderedSet<E>(val first: Any?, val last: Any?, val map: PersistentHashMap<E, PersistentOrderedSetNode>) : AbstractSet<E>(), PersistentSet<E> {

    override fun add(element: E): PersistentSet<E> =

        if (map.containsKey(element)) {

            this
        } else if (isEmpty()) {

            // The first element gets a node with no links, and it becomes both first and last.
            PersistentOrderedSet(element, element, map.put(element, PersistentOrderedSetNode()))
        } else {

            val lastNode = map.get(last)!!

            // Appending relinks the tail. For example, adding c to {a, b} gives b a next link of
            // c, gives c a node whose previous is b, and makes last c.
            PersistentOrderedSet(first, element, map.put(last as E, lastNode.withNext(element)).put(element, PersistentOrderedSetNode(last)))
        }

    override fun addAll(elements: Collection<E>) =

        builder().apply { addAll(elements) }.build()

    override fun remove(element: E): PersistentSet<E> {

        val node = map.get(element) ?: return this

        // The removed element's neighbours are looked up in newMap, so their nodes must be
        // rewritten in order: the previous node gets the removed node's next, and the next node
        // gets its previous.
        var newMap = map.remove(element)

        if (node.hasPrevious)

            newMap = newMap.put(node.previous as E, newMap.get(node.previous)!!.withNext(node.next))

        if (node.hasNext)

            newMap = newMap.put(node.next as E, newMap.get(node.next)!!.withPrevious(node.previous))

        // When the head is removed, first moves to its successor; when the tail is removed, last
        // moves to its predecessor. Removing the only element sets both to the node's EndOfChain
        // links.
        return PersistentOrderedSet(

            if (!node.hasPrevious) node.next else first,
            if (!node.hasNext) node.previous else last, newMap
        )
    }

    override fun removeAll(elements: Collection<E>) =

        builder().apply { removeAll(elements) }.build()

    override fun builder(): PersistentSet.Builder<E> = PersistentOrderedSetBuilder(this)

    override fun contains(element: E) =

        map.containsKey(element)

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<E> = PersistentOrderedSetIteratorBase(first, map)

    internal companion object Companion {

        // EMPTY holds no elements, so the one instance is returned for every element type by
        // empty().
        private val EMPTY = PersistentOrderedSet<Nothing>(EndOfChain, EndOfChain, PersistentHashMap.emptyOf())

        fun <E> empty(): PersistentSet<E> =

            EMPTY as PersistentSet<E>
    }
}
