package analytics.impl

import analytics.EventVisibilityHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.ralvara.core.domain.event.EventDTO
import app.format.CountdownTimer

class ItemVisibilityTracker(private val appScope: CoroutineScope) : EventVisibilityHandler {

  /**
   * This stays optional; if it is unset, reaching zero only drops the timer.
   */
  private var itemVisibilityCallback: ((EventDTO) -> Unit)? = null
  private val timers = mutableMapOf<Int, CountdownTimer>()

  /**
   * Stopping and removing the timer means the visibility callback never fires for this item.
   */
  override fun cancelTimer(event: EventDTO) {
    timers[event.id]?.stop()
    timers.remove(event.id)
  }

  override fun setItemVisibilityCallback(itemVisibilityCallback: (EventDTO) -> Unit) {
    this.itemVisibilityCallback = itemVisibilityCallback
  }

  override fun trackItemVisible(event: EventDTO) {
    val timer = CountdownTimer(appScope)
    // There is at most one timer per event id; a new call stops and replaces the map entry.
    timers[event.id]?.stop()
    timers[event.id] = timer
    timer.start(5)
    startVisibilityTimer(event)
  }

  private fun startVisibilityTimer(event: EventDTO) {
    // Without a timer for this id nothing is collected.
    val timerTicks = timers[event.id]?.ticks ?: return

    // When the countdown reaches zero the item counts as seen: notify and drop its timer.
    timerTicks.onEach {
      if (it == 0L) {
        itemVisibilityCallback?.invoke(event)
        timers[event.id]?.stop()
        timers.remove(event.id)
      }
    }.launchIn(appScope)
  }

  companion object
}
