/*
 * Shows a modal dialog with a 16 dp rounded, themed background and a padded column: a heading, a
 * body text and two full-width buttons, where the primary button calls onConfirm and the outlined
 * button calls onCancel. The function first folds whether each callback changed into dirty. It
 * skips all work when both callbacks are known unchanged and the composer allows skipping. On exit
 * it registers itself to be rerun with the same arguments. Button labels come from the shared
 * lambdas in AgeConfirmationDialogSingletons, and the dismiss handler is the no-op doNothing,
 * remembered once.
 */
package app.schedule

import ui.compose.base.ButtonsKt
import ui.compose.base.TextsKt
import draw.GraphicsLayerKt
import font.TextWeight
import foundation.Background
import app.sync.ComposableLambdas
import layout.Arrangement
import layout.BoxKt
import layout.DividerKt
import layout.ImageKt
import layout.SizeKt
import material.AlertDialogs
import node.ComposeNode
import resources.StringResources
import runtime.ChangedFlags
import runtime.ComposeRuntime
import runtime.Composer
import runtime.ComposerTracing
import runtime.ComposerUpdater
import R.BorderStrokeFactory
import style.TextAlignment
import app.ui.typography.AppColors
import app.ui.typography.ThemeColors
import ui.Alignment
import ui.ComposeContentHelper
import ui.Modifier
import unit.Dp
import window.ColorSpecs

fun ShowAgeConfirmationDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    composer: Composer,
    changed: Int
) {
    // Opens the restartable group that endRestartGroup closes at the end; everything in between is
    // either recomposed or skipped as one unit.
    val restartComposer = composer.startRestartGroup(-977763993)
    // dirty holds the state of each argument: the bits masked by 6 describe onConfirm, the bits
    // masked by 48 describe onCancel, and bit 0 forces recomposition.
    var dirty: Int
    // When the caller left onConfirm's bits empty, the composer compares the lambda with the one
    // it stored last time and records 4 for changed or 2 for unchanged; otherwise the caller's
    // bits are kept.
    if ((changed and 6) == 0) {
        dirty = changed or (if (restartComposer.changedInstance(onConfirm)) 4 else 2)
    } else {
        dirty = changed
    }
    // The same check for onCancel, shifted three bits: 32 means changed and 16 means unchanged.
    if ((changed and 48) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onCancel)) 32 else 16)
    }
    // 19 masks bit 0 and the unchanged markers of both callbacks, and only 18 (2 plus 16, no
    // forced bit) lets a skipping composer take the else branch. Example: a changed onConfirm
    // gives 4 or 16 = 20, and 20 and 19 = 16, not 18, so the body runs.
    if (((dirty and 19) != 18) || !restartComposer.skipping) {
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(-977763993, dirty, -1, "ru.ralvara.feature.event.ui.screens.AgeConfirmationDialog (AgeConfirmationDialog.kt:33)")
        }
        // Clips to the 16 dp rounded shape before painting the dialog background, so the colour
        // stays inside the corners.
        val modifier = Background.background(
            GraphicsLayerKt.clip(Modifier, BorderStrokeFactory.roundedCornerShape(Dp(16f))),
            (restartComposer.consume(AppColors.localColors()) as ThemeColors).dialogBackground(),
            null,
            2,
            null
        )
        val shape = ColorSpecs(false, false, false, 4, null)
        // The dialog ignores dismiss requests.
        restartComposer.startReplaceGroup(1849434622)
        // rememberedValue returns Composer.Empty only on the first composition. The no-op lambda
        // stored then is read back on every later pass, so basicAlertDialog always gets the same
        // dismiss handler instance.
        var objRememberedValue = restartComposer.rememberedValue()
        if (objRememberedValue == Composer.Empty) {
            objRememberedValue = { doNothing() }
            restartComposer.updateRememberedValue(objRememberedValue)
        }
        val onDismissRequest = objRememberedValue as () -> Unit
        restartComposer.endReplaceGroup()
        // The column is built inside a remembered composable lambda that basicAlertDialog invokes
        // with its own composer and flags.
        AlertDialogs.basicAlertDialog(onDismissRequest, modifier, shape, ComposableLambdas.rememberComposableLambda(924842861, true, { contentComposer: Composer, contentChanged: Int ->
            if (((contentChanged and 3) == 2) && contentComposer.skipping) {
                // When the bits masked by 3 equal 2 and the composer is skipping, the already
                // composed column is kept as it is.
                contentComposer.skipToGroupEnd()
            } else {
                if (ComposerTracing.isTraceInProgress()) {
                    ComposerTracing.traceEventStart(924842861, contentChanged, -1, "ru.ralvara.feature.event.ui.screens.AgeConfirmationDialog.<anonymous> (AgeConfirmationDialog.kt:44)")
                }
                val modifier = ImageKt.padding(Modifier, Dp(16f))
                // Copies the callbacks to locals before the node is opened; they are handed to the
                // two buttons below.
                val confirmAction = onConfirm
                val cancelAction = onCancel
                val measurePolicy = BoxKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, contentComposer, 0)
                val compositeKeyHash = ComposeRuntime.currentCompositeKeyHash(contentComposer, 0).hashCode()
                val currentCompositionLocalMap = contentComposer.currentCompositionLocalMap
                val materialized = ComposeContentHelper.materializeModifier(contentComposer, modifier)
                val factory = ComposeNode.factory()
                // Without an applier there is no node tree to insert into, so invalidApplier is
                // called before any node work starts.
                if (contentComposer.applier == null) {
                    ComposeRuntime.invalidApplier()
                }
                // Starts the column node that endNode closes after the last button. On the first
                // pass a new node is created from the factory; later passes reuse the existing
                // node.
                contentComposer.startReusableNode()
                if (contentComposer.inserting) {
                    contentComposer.createNode(factory)
                } else {
                    contentComposer.useNode()
                }
                // The updater pushes the measure policy, composition locals and key hash onto the
                // node, runs initialize, and sets the materialized modifier last.
                val updater = ComposerUpdater.of(contentComposer)
                ComposerUpdater.set(updater, measurePolicy, ComposeNode.measurePolicySetter())
                ComposerUpdater.set(updater, currentCompositionLocalMap, ComposeNode.localMapSetter())
                ComposerUpdater.setKeyHash(updater, compositeKeyHash, ComposeNode.keyHashSetter())
                ComposerUpdater.initialize(updater, ComposeNode.nodeInitializer())
                ComposerUpdater.set(updater, materialized, ComposeNode.modifierSetter())
                // The heading spans the full width in the theme's primary text colour and title
                // weight; its label comes from a string resource.
                TextsKt.headingText(
                    StringResources.stringResource(2132017219, contentComposer, 6),
                    SizeKt.fillMaxWidth(Modifier, 0.0f, 1, null),
                    (contentComposer.consume(AppColors.localColors()) as ThemeColors).textPrimary(),
                    0L,
                    null,
                    TextWeight.titleWeight(),
                    null,
                    0L,
                    null,
                    TextAlignment.box(TextAlignment.defaultAlignment()),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    contentComposer,
                    196656,
                    0,
                    130520
                )
                // The body text is full width, separated from the heading by 8 dp of padding on
                // one side, and drawn in body weight.
                TextsKt.regularText(
                    StringResources.stringResource(
                        2132017216,
                        contentComposer,
                        6
                    ),
                    SizeKt.fillMaxWidth(ImageKt.paddingSides(Modifier, 0.0f, Dp(8f), 0.0f, 0.0f, 13, null), 0.0f, 1, null),
                    (contentComposer.consume(AppColors.localColors()) as ThemeColors).textPrimary(), 0L, null, TextWeight.bodyWeight(), null, 0L, null, TextAlignment.box(TextAlignment.defaultAlignment()), 0L, 0, false, 0, null, null, contentComposer, 196656, 0, 64984
                )
                // This 24 dp spacer separates the texts from the buttons.
                DividerKt.spacer(SizeKt.height(Modifier, Dp(24f)), contentComposer, 6)
                val confirmButtonModifier = SizeKt.fillMaxWidth(Modifier, 0.0f, 1, null)
                // The primary button calls onConfirm. Its label is the shared confirm lambda, so
                // no label is rebuilt per composition.
                ButtonsKt.primaryButton(
                    confirmButtonModifier,
                    confirmAction,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    AgeConfirmationDialogSingletons.confirmButtonContent(),
                    contentComposer,
                    805306374,
                    508
                )
                // This 8 dp spacer separates the two buttons.
                DividerKt.spacer(SizeKt.height(Modifier, Dp(8f)), contentComposer, 6)
                val cancelButtonModifier = SizeKt.fillMaxWidth(Modifier, 0.0f, 1, null)
                // The outlined button calls onCancel and uses the shared cancel label.
                ButtonsKt.outlinedButton(
                    cancelButtonModifier,
                    cancelAction,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    AgeConfirmationDialogSingletons.cancelButtonContent(),
                    contentComposer,
                    805306374,
                    508
                )
                // Closes the column node and must pair with startReusableNode above, or the
                // composer's group structure no longer matches.
                contentComposer.endNode()
                if (ComposerTracing.isTraceInProgress()) {
                    ComposerTracing.traceEventEnd()
                }
            }
        }, restartComposer, 54), restartComposer, 3462, 0)
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    // When the group can restart, the scope reruns this function with the same callbacks and with
    // bit 0 set in changed, which forces a full pass instead of a skip.
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ -> ShowAgeConfirmationDialog(onConfirm, onCancel, nextComposer, ChangedFlags.updateChangedFlags(changed or 1)) }
}

/**
 * Has no body; it is the action remembered as onDismissRequest in ShowAgeConfirmationDialog.
 */
internal fun doNothing() {
}
