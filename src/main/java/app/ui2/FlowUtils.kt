/*
 * Flow helpers for the UI layer: lifecycle-bound collection, a time filter that passes a value
 * only if enough wall-clock time has gone by since the last passed one, and click streams built on
 * that filter.
 */
package app.ui2

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import reactivecircus.flowbinding.android.view.clicks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public fun <T> Flow<T>.collectInLifecycle(lifecycleOwner: LifecycleOwner, block: suspend (T) -> Unit) {
    // flowWithLifecycle defaults to STARTED, so collection pauses below STARTED and restarts on
    // return; launchIn ties the job to lifecycleScope, which cancels it on destroy.
    this.flowWithLifecycle(lifecycleOwner.lifecycle)
        .onEach { block(it) }
        .launchIn(lifecycleOwner.lifecycleScope)
}

public fun <T> Flow<T>.sampleEvery(period: Long): Flow<T> {
    require(period > 0) { "period should be positive" }

    return flow {
        // The flow builder runs again for each collector, so each collector gets its own timer;
        // starting at 0 lets the first value pass.
        var lastEmitTime = 0L
        this@sampleEvery
            .onEach { value ->
                val currentTime = System.currentTimeMillis()
                // Values that arrive too soon are dropped, not delayed. With period 750, values at
                // t, t+500 and t+800 give t and t+800.
                if (currentTime - lastEmitTime >= period) {
                    lastEmitTime = currentTime
                    emit(value)
                }
            }
            .collect()
    }
}

public fun View.throttledClicks(): Flow<Unit> {
    // Repeat taps within 750 ms of an accepted click are ignored.
    return clicks().sampleEvery(/* period= */ 750)
}
