/*
 * Wraps Compose clickable and combinedClickable so every handler passes through a time gate. Each
 * modifier is built with composed and keeps lastClickTime in remembered mutableLongStateOf state.
 * It takes the indication from LocalIndication only when useIndication is set. In the combined
 * variant, click, long click and double click all share that one timestamp, so any accepted
 * gesture blocks the others for the interval.
 */
package app.modifier

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

/*
 * Модификаторы с защитой от быстрых кликов.
 * Игнорируют клик, если предыдущий был менее debounceIntervalMillis мс назад.
 */

fun Modifier.debouncedClickable(
    enabled: Boolean = true,
    useIndication: Boolean = true,
    debounceIntervalMillis: Long = 500,
    onClickLabel: String? = null,
    role: Role? = null,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit,
): Modifier = composed(
    factory = {
        var lastClickTime by remember { mutableLongStateOf(0L) }
        val indication = if (useIndication) LocalIndication.current else null
        val interactionSource = interactionSource ?: if (indication is IndicationNodeFactory) null else {
            // A source is remembered here only when none was passed and the indication is not an
            // IndicationNodeFactory; otherwise null is handed to clickable.
            remember { MutableInteractionSource() }
        }
        val debouncedOnClick: () -> Unit = remember(debounceIntervalMillis, onClick) {
            {
                // The lambda is rebuilt only when onClick or the interval changes, but it reads
                // lastClickTime through the state holder, so it always sees the latest accepted
                // time.
                val now = System.currentTimeMillis()
                // lastClickTime starts at 0, so the first click passes. With 500 ms, a click at
                // 1000 is accepted, one at 1300 gives 300 and is dropped, and one at 1500 gives
                // exactly 500 and passes because of >=.
                if (now - lastClickTime >= debounceIntervalMillis) {
                    // Only accepted clicks move the timestamp, so dropped clicks never extend the
                    // blocked window.
                    lastClickTime = now
                    onClick.invoke()
                }
            }
        }
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = debouncedOnClick,
        )
    }
)

/**
 * Applies the same gate to click, long click and double click, all sharing one timestamp.
 */
fun Modifier.debouncedCombinedClickable(
    enabled: Boolean = true,
    useIndication: Boolean = true,
    debounceIntervalMillis: Long = 500,
    onClickLabel: String? = null,
    role: Role? = null,
    onLongClickLabel: String? = null,
    onLongClick: (() -> Unit)? = null,
    onDoubleClick: (() -> Unit)? = null,
    hapticFeedbackEnabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit,
): Modifier = composed(
    factory = {
        var lastClickTime by remember { mutableLongStateOf(0L) }
        val indication = if (useIndication) LocalIndication.current else null
        val interactionSource = interactionSource ?: if (indication is IndicationNodeFactory) null else {
            remember { MutableInteractionSource() }
        }
        val debouncedOnLongClick: () -> Unit = remember(onLongClick, debounceIntervalMillis) {
            {
                // This wrapper is always passed as onLongClick; when onLongClick is null it
                // returns without touching lastClickTime.
                onLongClick?.let {
                    val now = System.currentTimeMillis()
                    // The timestamp is shared, so a long press within the interval after an
                    // accepted tap is ignored, and the reverse.
                    if (now - lastClickTime >= debounceIntervalMillis) {
                        lastClickTime = now
                        it.invoke()
                    }
                }
            }
        }
        val debouncedOnDoubleClick: () -> Unit = remember(onDoubleClick, debounceIntervalMillis) {
            {
                // This wrapper is handed to combinedClickable only when onDoubleClick is not null;
                // otherwise null is passed.
                onDoubleClick?.let {
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime >= debounceIntervalMillis) {
                        lastClickTime = now
                        it.invoke()
                    }
                }
            }
        }
        val debouncedOnClick: () -> Unit = remember(debounceIntervalMillis, onClick) {
            {
                // A tap is dropped if any gesture was accepted less than debounceIntervalMillis
                // ago.
                val now = System.currentTimeMillis()
                if (now - lastClickTime >= debounceIntervalMillis) {
                    lastClickTime = now
                    onClick.invoke()
                }
            }
        }
        combinedClickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onLongClickLabel = onLongClickLabel,
            onLongClick = debouncedOnLongClick,
            onDoubleClick = if (onDoubleClick != null) debouncedOnDoubleClick else null,
            onClick = debouncedOnClick,
            hapticFeedbackEnabled = hapticFeedbackEnabled,
        )
    }
)
