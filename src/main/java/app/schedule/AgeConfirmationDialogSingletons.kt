/*
 * Holds the two button labels that ShowAgeConfirmationDialog uses, as composable lambda instances
 * created once when the object is first used, so every dialog composition passes the same
 * instances. Each instance's invoke casts its untyped receiver, composer and flags and hands them
 * to render, which draws one text from a string resource. The confirm label uses the theme's
 * on-primary text colour and the cancel label uses the primary text colour. The two accessor
 * functions return the fields.
 */
package app.schedule

import matching.ItemMatcher
import app.sync.ComposableLambdas
import layout.WeightModifiers
import material.TextComposables
import resources.StringResources
import runtime.Composer
import runtime.ComposerTracing
import app.ui.typography.AppColors
import app.ui.typography.ThemeColors

internal object AgeConfirmationDialogSingletons {
    @JvmField
    var confirmButtonLambda: ItemMatcher = ComposableLambdas.composableLambdaInstance(-1583253102, false, object : ItemMatcher {
        override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any {
            // A receiver that is not a WeightModifiers, a composer that is not a Composer, or
            // flags that are not a Number make these casts throw ClassCastException.
            render(receiver as WeightModifiers, composer as Composer, (changed as Number).toInt())
            return Unit
        }

        fun render(buttonScope: WeightModifiers, composer: Composer, changed: Int) {
            // 17 masks the forced bit (1) and bit 4. Only the value 16 with a skipping composer
            // keeps the existing label: changed 16 skips, while 17 redraws.
            if ((changed and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerTracing.isTraceInProgress()) {
                    ComposerTracing.traceEventStart(
                        -1583253102,
                        changed,
                        -1,
                        "ru.ralvara.feature.event.ui.screens.ComposableSingletons\$AgeConfirmationDialogKt.lambda\$-1583253102.<anonymous> (AgeConfirmationDialog.kt:70)"
                    )
                }
                // The label uses textOnPrimary because it sits on the filled primary button.
                TextComposables.text(
                    StringResources.stringResource(2132017218, composer, 6),
                    null,
                    (composer.consume(AppColors.localColors()) as ThemeColors).textOnPrimary(),
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    262138
                )
                if (ComposerTracing.isTraceInProgress()) {
                    ComposerTracing.traceEventEnd()
                }
            }
        }
    })

    @JvmField
    var cancelButtonLambda: ItemMatcher = ComposableLambdas.composableLambdaInstance(384411924, false, object : ItemMatcher {
        override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any {
            render(receiver as WeightModifiers, composer as Composer, (changed as Number).toInt())
            return Unit
        }

        fun render(buttonScope: WeightModifiers, composer: Composer, changed: Int) {
            // This uses the same skip rule as the confirm label: 16 with a skipping composer
            // skips, and any set forced bit redraws.
            if ((changed and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerTracing.isTraceInProgress()) {
                    ComposerTracing.traceEventStart(384411924, changed, -1, "ru.ralvara.feature.event.ui.screens.ComposableSingletons\$AgeConfirmationDialogKt.lambda\$384411924.<anonymous> (AgeConfirmationDialog.kt:82)")
                }
                // The cancel label uses textPrimary, the same colour as the dialog's texts,
                // because it sits on the outlined button.
                TextComposables.text(
                    StringResources.stringResource(2132017217, composer, 6),
                    null,
                    (composer.consume(AppColors.localColors()) as ThemeColors).textPrimary(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138
                )
                if (ComposerTracing.isTraceInProgress()) {
                    ComposerTracing.traceEventEnd()
                }
            }
        }
    })

    fun confirmButtonContent(): ItemMatcher = confirmButtonLambda

    fun cancelButtonContent(): ItemMatcher = cancelButtonLambda
}
