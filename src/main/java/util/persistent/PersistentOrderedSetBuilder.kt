/*
 * Mutable builder for PersistentOrderedSet that edits a builder of the set's hash map and tracks
 * the first and last ends of the element chain. add appends at the tail, and remove splices the
 * element's neighbours together. build produces a new immutable set, or returns the original one
 * when the map builder reports no change.
 */
package util.persistent

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentSet
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.EndOfChain
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.assert
import kotlin.collections.AbstractMutableSet

internal class PersistentOrderedSetBuilder<E>(private var set: PersistentOrderedSet<E>) : AbstractMutableSet<E>(), PersistentSet.Builder<E> {

    var first: Any? = set.first
        private set

    private var last: Any? = set.last
    /**
     * The map builder is created from the set's map, so until it is modified, build() gives back
     * that same map instance.
     */
    val map = set.map.builder()

    override fun add(element: E): Boolean {

        if (map.containsKey(element))

            return false

        else if (isEmpty()) {

            first = element
            last = element
            map.put(element, PersistentOrderedSetNode())
            return true
        }

        // last must already be a key here, because the set is non-empty and last always names the
        // tail element.
        val lastNode = map.get(last)!!
        map.put(last as E, lastNode.withNext(element))
        map.put(element, PersistentOrderedSetNode(last))

        last = element
        return true
    }

    override fun build(): PersistentSet<E> {

        val newMap = map.build()
        // An identical map means nothing changed, so the ends must still match and the existing
        // set is reused.
        val newSet = if (newMap === set.map) {

            assert(first === set.first)
            assert(last === set.last)
            set
        } else PersistentOrderedSet(first, last, newMap)

        // Storing the built set lets a later build() detect no change against this latest result.
        set = newSet
        return newSet
    }

    override fun clear() {

        map.clear()
        first = EndOfChain
        // After clearing, both ends are EndOfChain, the same state an empty set starts with.
        last = first
    }

    override fun contains(element: E) =

        map.containsKey(element)

    override fun iterator(): MutableIterator<E> = PersistentOrderedSetIterator(this)

    override fun remove(element: E): Boolean {

        // The node is taken out of the map first. If it had no previous, its successor becomes
        // first; if it had no next, its predecessor becomes last.
        val node = map.remove(element) ?: return false

        if (node.hasPrevious) {

            val prev = map.get(node.previous)!!
            map.put(node.previous as E, prev.withNext(node.next))
        } else

            first = node.next

        if (node.hasNext) {

            val next = map.get(node.next)!!
            map.put(node.next as E, next.withPrevious(node.previous))
        } else

            last = node.previous

        return true
    }

    override val size
        get() = map.size
}
