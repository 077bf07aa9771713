package app.scroll

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import reactivecircus.flowbinding.common.checkMainThread
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

/**
 * The [Flow] representation of a [RecyclerView]'s scroll changes.
 * @return The scroll events as a conflated [Flow] of type [RecyclerViewScrollEvent].
 */
internal fun RecyclerView.scrollEvents() = callbackFlow<RecyclerViewScrollEvent> {

    checkMainThread()

    // Create scroll listener
    val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // trySend never suspends inside the callback; with conflate() a slow collector sees
            // only the latest event.
            trySend(RecyclerViewScrollEvent(
                this@scrollEvents,
                dx,
                dy
            ))
        }
    }

    // Register scroll listener
    addOnScrollListener(listener)

    // Runs when the collector cancels, so the view stops holding the listener.
    awaitClose { removeOnScrollListener(listener) }
}.conflate()

/**
 * The [Flow] of a [NestedScrollView]'s vertical scroll offset, conflated like [scrollEvents].
 */
internal fun NestedScrollView.events() = callbackFlow<Int> {
    checkMainThread()
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ -> trySend(scrollY) })
    awaitClose { setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?) }
}.conflate()
