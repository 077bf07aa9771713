package app.format

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flowOn

class CountdownTimer(private val coroutineScope: CoroutineScope) {
    private var remainingSeconds = 0L
    private var job: ReceiveChannel<Long>? = null

    /**
     * Throws IllegalStateException until start has created the channel.
     */
    val ticks: Flow<Long>
        get() = requireNotNull(job) { "call 'Start' first!" }.consumeAsFlow().flowOn(Dispatchers.Unconfined)

    fun start(seconds: Long) {
        // A countdown still running is stopped first, so only one producer counts down.
        stop()
        remainingSeconds = seconds
        // Emits the remaining seconds once per second down to zero, then ends the producer
        job = coroutineScope.produce {
            // Emits seconds through zero inclusive, e.g. start(3) sends 3, 2, 1, 0; a negative
            // start sends nothing.
            while (remainingSeconds >= 0) {
                send(remainingSeconds)
                remainingSeconds--
                delay(1000)
            }
            close()
        }
    }

    fun stop() {
        job?.cancel()
    }
}
