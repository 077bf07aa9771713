/*
 * Tracks registered callbacks with a packed atomic state, where the top bits hold a generation and
 * the low bits hold the live registration count. register adds a callback and hands back a handle
 * whose release decrements the count. fail notifies every callback once with the first error, and
 * drain passes the current callbacks to an action. Both fail and drain bump the generation and
 * reset the count, so handles from earlier generations stop changing the state. All list and state
 * changes happen under one lock.
 */
package app.sync

import androidx.collection.MutableObjectList
import handle.CallbackRegistrationHandle
import handle.RegistrationHandle
import java.util.concurrent.atomic.AtomicInteger

internal class TaskGroup {

    abstract class Callback {
        abstract fun onFailed(cause: Throwable)
        abstract fun onReleased()
    }

    private val lock = Any()

    /**
     * The state starts at generation 0 with a count of 0.
     */
    private val state: AtomicInteger = BitPacking.create()

    private var callbacks = MutableObjectList<Callback>()

    /**
     * This is an empty spare list that drain swaps in, so the list being iterated is never the
     * live one.
     */
    private var pendingCallbacks = MutableObjectList<Callback>()

    /**
     * Once an error is set it stays set. Every later register call fails at once with it.
     */
    private var error: Throwable? = null

    fun register(
        callback: Callback,
        onReleaseCallback: (() -> Unit)?
    ): RegistrationHandle {
        val firstCallback: Boolean
        val releaseState: Int
        synchronized(lock) {
            error?.let {
                callback.onFailed(it)
                return RegistrationHandle.empty()
            }

            var updated: Int
            // For example, a value at generation 2 with count 0 (2 shl 27) plus 1 gives count 1.
            // That makes this the first callback, and releaseState is 2.
            do {
                val value = state.get()
                updated = value + 1
            } while (!state.compareAndSet(value, updated))

            firstCallback = (updated and 0x7FFFFFF) == 1
            releaseState = (updated ushr 27) and 0xF

            callbacks.add(callback)
        }

        // The hook runs outside the lock and only for the registration that takes the count from 0
        // to 1. If it throws, the error is passed to fail, which also notifies the callback just
        // added.
        if (firstCallback && onReleaseCallback != null) {
            try {
                onReleaseCallback()
            } catch (cause: Throwable) {
                fail(cause)
            }
        }
        // The handle remembers the generation at registration, so releasing it after a fail or
        // drain does not touch the newer count.
        return CallbackRegistrationHandle {
            release(
                callback = callback,
                group = this,
                generation = releaseState
            )
        }
    }

    fun fail(cause: Throwable) {
        synchronized(lock) {
            // Only the first error is kept and reported. Later calls return without doing
            // anything.
            if (error != null) return

            error = cause

            for (i in 0 until callbacks.size) {
                callbacks[i].onFailed(cause)
            }
            callbacks.clear()

            while (true) {
                val value = state.get()
                val generation = (value ushr 27) and 0xF

                // This moves to the next generation with a count of 0. The generation is masked to
                // 4 bits, so after 15 it wraps to 0.
                val updated = BitPacking.pack(state, generation + 1, 0)

                if (state.compareAndSet(value, updated)) break
            }
        }
    }

    fun drain(action: (Callback) -> Unit) {
        synchronized(lock) {
            val callbacks = callbacks

            // The live list is swapped for the spare, so registrations after this point go into
            // the fresh list.
            this.callbacks = this.pendingCallbacks
            this.pendingCallbacks = callbacks

            while (true) {
                val value = state.get()
                val generation = (value ushr 27) and 0xF

                val updated = BitPacking.pack(state, generation + 1, 0)

                if (state.compareAndSet(value, updated)) break
            }

            // The action runs while the lock is held, so it runs before any concurrent register,
            // fail or release is handled.
            val size = callbacks.size
            for (i in 0 until size) {
                action(callbacks[i])
            }
            // The drained list is cleared here and becomes the spare for the next drain.
            callbacks.clear()
        }
    }

    /**
     * This reads only the count bits, so it ignores the generation and any error state.
     */
    fun hasPending(): Boolean =
        (state.get() and 0x7FFFFFF) > 0

    private fun release(
        callback: Callback,
        group: TaskGroup,
        generation: Int
    ) {
        // onReleased is called even when the generation no longer matches, and it runs before the
        // lock is taken.
        callback.onReleased()

        synchronized(group.lock) {
            while (true) {
                val value = group.state.get()
                val groupGeneration = (value ushr 27) and 0xF

                // A stale handle does nothing to the state. For example, a handle from generation
                // 2 released after a drain moved the group to 3 returns here.
                val updated = if (groupGeneration != generation) {
                    return
                } else {
                    value - 1
                }

                if (group.state.compareAndSet(value, updated)) {
                    group.callbacks.remove(callback)
                    return
                }
            }
        }
    }
}
