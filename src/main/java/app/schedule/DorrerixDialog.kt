/*
 * Shows a dismissable alert dialog with a 16 dp rounded, themed background and a padded column
 * holding a title from a string resource and a secondary text from dialogData.message(). onDismiss
 * serves as the dialog's dismiss handler. Its change bits are shifted into the position that
 * basicAlertDialog reads for its first argument, so the dialog learns whether the callback
 * changed. The function records which of its two arguments changed and skips when both are known
 * unchanged. It registers itself to be rerun with the same arguments when a recomposition is
 * requested.
 */
package app.schedule

import ui.compose.base.TextsKt
import draw.GraphicsLayerKt
import font.TextWeight
import foundation.Background
import app.sync.ComposableLambdas
import layout.Arrangement
import layout.BoxKt
import layout.ImageKt
import material.AlertDialogs
import node.ComposeNode
import resources.StringResources
import runtime.ChangedFlags
import runtime.ComposeRuntime
import runtime.Composer
import runtime.ComposerTracing
import runtime.ComposerUpdater
import R.BorderStrokeFactory
import app.ui.typography.AppColors
import app.ui.typography.ThemeColors
import ui.Alignment
import ui.ComposeContentHelper
import ui.Modifier
import unit.Dp

fun ShowDorrerixDialog(
    dialogData: EventRouter,
    onDismiss: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(-1031219577)
    var dirty: Int
    if ((changed and 6) == 0) {
        // dialogData is checked with changed, while the callback below is checked with
        // changedInstance; either check records 4 for changed or 2 for unchanged.
        dirty = changed or (if (restartComposer.changed(dialogData)) 4 else 2)
    } else {
        dirty = changed
    }
    // onDismiss's state sits in the bits masked by 48: 32 means changed and 16 means unchanged.
    if ((changed and 48) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onDismiss)) 32 else 16)
    }
    // Skips only when dirty and 19 equals 18, meaning both arguments are known unchanged and no
    // bit is forced. A changed dialogData gives 4 or 16 = 20, and 20 and 19 = 16, so the body
    // runs.
    if (((dirty and 19) != 18) || !restartComposer.skipping) {
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(-1031219577, dirty, -1, "ru.ralvara.feature.event.ui.screens.DorrerixDialog (DorrerixDialog.kt:30)")
        }
        // The third argument is null here, where the confirmation dialog passes a ColorSpecs, and
        // onDismiss goes straight to the dialog as its dismiss handler.
        AlertDialogs.basicAlertDialog(onDismiss, Background.background(GraphicsLayerKt.clip(Modifier, BorderStrokeFactory.roundedCornerShape(Dp(16f))), (restartComposer.consume(AppColors.localColors()) as ThemeColors).dialogBackground(), null, 2, null),
            null,
            ComposableLambdas.rememberComposableLambda(1165171213, true, { contentComposer: Composer, contentChanged: Int ->
                if (((contentChanged and 3) == 2) && contentComposer.skipping) {
                    contentComposer.skipToGroupEnd()
                } else {
                    if (ComposerTracing.isTraceInProgress()) {
                        ComposerTracing.traceEventStart(1165171213, contentChanged, -1, "ru.ralvara.feature.event.ui.screens.DorrerixDialog.<anonymous> (DorrerixDialog.kt:35)")
                    }
                    val modifier = ImageKt.padding(Modifier, Dp(16f))
                    val data = dialogData
                    val measurePolicy = BoxKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, contentComposer, 0)
                    val compositeKeyHash = ComposeRuntime.currentCompositeKeyHash(contentComposer, 0).hashCode()
                    val currentCompositionLocalMap = contentComposer.currentCompositionLocalMap
                    val materialized = ComposeContentHelper.materializeModifier(contentComposer, modifier)
                    val factory = ComposeNode.factory()
                    if (contentComposer.applier == null) {
                        ComposeRuntime.invalidApplier()
                    }
                    // Opens the column node. It is created on the first pass, reused on later
                    // passes, and closed by endNode after the message.
                    contentComposer.startReusableNode()
                    if (contentComposer.inserting) {
                        contentComposer.createNode(factory)
                    } else {
                        contentComposer.useNode()
                    }
                    val updater = ComposerUpdater.of(contentComposer)
                    ComposerUpdater.set(updater, measurePolicy, ComposeNode.measurePolicySetter())
                    ComposerUpdater.set(updater, currentCompositionLocalMap, ComposeNode.localMapSetter())
                    ComposerUpdater.setKeyHash(updater, compositeKeyHash, ComposeNode.keyHashSetter())
                    ComposerUpdater.initialize(updater, ComposeNode.nodeInitializer())
                    ComposerUpdater.set(updater, materialized, ComposeNode.modifierSetter())
                    // The title is drawn in the primary text colour and title weight, with no
                    // modifier.
                    TextsKt.regularText(
                        StringResources.stringResource(2132017277, contentComposer, 6),
                        null,
                        (contentComposer.consume(AppColors.localColors()) as ThemeColors).textPrimary(), 0L, null, TextWeight.titleWeight(), null, 0L, null, null, 0L, 0, false, 0, null, null, contentComposer, 196608, 0, 65498
                    )
                    // The message comes from dialogData, is separated from the title by 16 dp of
                    // padding on one side, and is drawn in body weight.
                    TextsKt.secondaryText(
                        data.message(),
                        ImageKt.paddingSides(Modifier, 0.0f, Dp(16f), 0.0f, 0.0f, 13, null),
                        (contentComposer.consume(AppColors.localColors()) as ThemeColors).textPrimary(), 0L, null, TextWeight.bodyWeight(), null, 0L, null, null, 0L, 0, false, 0, null, null, contentComposer, 196656, 0, 65496
                    )
                    contentComposer.endNode()
                    if (ComposerTracing.isTraceInProgress()) {
                        ComposerTracing.traceEventEnd()
                    }
                }
            }, restartComposer, 54),
            restartComposer, (dirty shr 3 and 14) or 3072, 4)
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    // Reruns with the same dialogData and onDismiss, with bit 0 set in changed to force a full
    // pass.
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ -> ShowDorrerixDialog(dialogData, onDismiss, nextComposer, ChangedFlags.updateChangedFlags(changed or 1)) }
}
