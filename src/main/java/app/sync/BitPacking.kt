/*
 * Packs a 4-bit generation and a 27-bit count into one Int, which the task group stores in its
 * atomic state.
 */
package app.sync

import java.util.concurrent.atomic.AtomicInteger

internal object BitPacking {

    fun identity(counter: AtomicInteger): AtomicInteger {
        return counter
    }

    /**
     * Forwards to packBits. The counter argument is not read.
     */
    fun pack(counter: AtomicInteger, top: Int, low: Int): Int =
        packBits(counter,top, low)

    fun create(): AtomicInteger =
        identity(AtomicInteger(0))

    // Upper 4 bits (27..30) hold the generation, lower 27 bits hold the count
    fun packBits(counter: AtomicInteger, top: Int, low: Int): Int =
        (top and 0xF shl 27) or (low and 0x7FFFFFF)
}
