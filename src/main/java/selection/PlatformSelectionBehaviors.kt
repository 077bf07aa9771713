/*
 * Provides the Android side of text selection. A composable remembers a behaviors object built by
 * a replaceable factory. applySelectionChange sends each new selection either through that object
 * or straight to the caller's update block, and reports it to SelectionFeedback when both text and
 * range are known. defaultSelectionContext supplies the coroutine context that the factory
 * receives.
 */
package selection

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import app.collect.FilteredItemCollector
import coroutines.ContextProvider
import feedback.SelectionFeedback
import kotlin.coroutines.CoroutineContext
import textconfig.TextSettings

/**
 * As a getter, this asks ContextProvider again on every read instead of caching one context.
 */
private val defaultCoroutineContext get() = ContextProvider.defaultContext()

/**
 * Because this is a var it can be replaced, but instances that are already remembered stay until
 * one of their keys changes.
 */
internal var selectionBehaviorsFactory: (
    CoroutineContext,
    Context,
    SelectedTextKind,
    TextSettings
) -> PlatformSelectionBehaviors = ::createSelectionBehaviors

@Composable
internal actual fun rememberPlatformSelectionBehaviors(
    direction: SelectedTextKind,
    requiresRealAdjustments: TextSettings
): PlatformSelectionBehaviors {
    val context = LocalContext.current
    val coroutineContext = defaultSelectionContext.current
    // The object is rebuilt only when the coroutine context, Android context, kind or settings
    // change, so recompositions otherwise reuse the same instance.
    val selectionBehaviors =
        remember(
            coroutineContext, context, direction, requiresRealAdjustments
        ) {
            selectionBehaviorsFactory(
                coroutineContext,
                context,
                direction,
                requiresRealAdjustments
            )
        }

    return selectionBehaviors
}

private fun createSelectionBehaviors(
    coroutineContext: CoroutineContext,
    context: Context,
    direction: SelectedTextKind,
    requiresRealAdjustments: TextSettings
): PlatformSelectionBehaviors = ComponentBuilder(
    coroutineContext,
    context,
    direction,
    requiresRealAdjustments
)

internal actual fun applySelectionChange(
    newSelection: FilteredItemCollector,
    requester: Context,
    requesterInfoChanged: Boolean,
    text: CharSequence?,
    textLayoutResult: TextRange?,
    selectionBehaviors: PlatformSelectionBehaviors?,
    updateBlock: (FilteredItemCollector) -> Unit
) {
    // The platform behaviors apply the update themselves when text and range are known.
    if (text != null && textLayoutResult != null && selectionBehaviors is ComponentBuilder) {
        // updateBlock is passed on here rather than called, so this function does not call it
        // itself on this path.
        selectionBehaviors.updateSelection(newSelection, text, textLayoutResult, updateBlock)
        SelectionFeedback.onSelectionChanged(
            newSelection,
            requester,
            requesterInfoChanged,
            text,
            textLayoutResult
        )
        return
    }

    // This is reached when text or range is null, or when the behaviors are not a
    // ComponentBuilder, including when they are null.
    updateBlock(newSelection)
    // Feedback still needs both values. For example, a ComponentBuilder with null text updates the
    // selection but reports nothing.
    if (text != null && textLayoutResult != null) {
        SelectionFeedback.onSelectionChanged(
            newSelection,
            requester,
            requesterInfoChanged,
            text,
            textLayoutResult
        )
    }
}

internal actual fun isSelectedText(
    selectable: TextSelectionState,
    text: CharSequence,
    selection: TextRange
): Boolean {
    // Returns true only when both the range and the text equal the selectable's current ones.
    return selection == selectable.selectionRange() && text == selectable.text()
}

internal actual val defaultSelectionContext: ProvidableCompositionLocal<CoroutineContext> =
    staticCompositionLocalOf { defaultCoroutineContext }
