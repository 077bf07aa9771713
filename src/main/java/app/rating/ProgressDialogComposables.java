/*
 * Holds two composable lambdas for a progress dialog as static Function2 values. The static
 * initializer passes each singleton lambda object, with the same numeric key its draw method
 * reports, to n_2.c and stores the results before any getter can run. The outer lambda draws a
 * surface in the theme's surface color. That surface's content is the inner lambda, which draws
 * the loading indicator, so drawing the outer one always draws the inner one.
 */
package app.rating;

import D0.Modifier;

import K.X0_2;
import K.p1_2;

import ui.compose.base.LoadingIndicatorKt;

import app.ui.typography.AppColors;
import app.ui.typography.ThemeColors;

import k0.Y3_2;
import k0.g1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import o0.B_2;
import o0.Composer;

import app.sync.n_2;

import z1.Dp;

public final class ProgressDialogComposables {

    public static Function2 smallProgress;
    public static Function2 progressIndicator;

    public static final ProgressDialogComposables instance = new ProgressDialogComposables();

    static {
        // smallProgress is assigned first; ProgressIndicatorLambda reads it through
        // getSmallProgress() only when it is drawn, so the value is set by then.
        smallProgress = n_2.c(1291626325, false, SmallProgressLambda.instance);
        progressIndicator = n_2.c(1622372944, false, ProgressIndicatorLambda.instance);
    }

    public final Function2 getSmallProgress() {
        return smallProgress;
    }

    public final Function2 getProgressIndicator() {
        return progressIndicator;
    }

    ///
    /// Draws the 24 dp loading indicator.
    ///
    public static final class SmallProgressLambda implements Function2 {
        public static final SmallProgressLambda instance = new SmallProgressLambda();

        public final void draw(Composer composer, int flags) {
            // Only the low two bits of flags decide skipping. When they equal 2 and the composer
            // is skipping, nothing is drawn. For example, flags 6 gives 6 & 3 = 2 and can skip,
            // while flags 4 gives 0 and always draws.
            int variableBits = flags & 3;
            if (variableBits == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (B_2.j()) {
                B_2.n(1291626325, flags, -1,
                        "ru.ralvara.core.ui.compose.dialogs.ComposableSingletons$RalvaraProgressDialogKt.lambda$1291626325.<anonymous> (RalvaraProgressDialog.kt:28)");
            }
            LoadingIndicatorKt.loadingIndicator(X0_2.n(Modifier.Companion, Dp.l(24)), composer, 6, 0);
            if (B_2.j()) {
                B_2.m();
            }
        }

        @Override
        public Object invoke(Object first, Object second) {
            // The second argument arrives boxed, so it is narrowed with intValue(); a non-Number
            // would throw ClassCastException. Unit.a is returned as the Function2 result.
            draw((Composer) first, ((Number) second).intValue());
            return Unit.a;
        }
    }

    ///
    /// Draws a surface that holds the small loading indicator.
    ///
    public static final class ProgressIndicatorLambda implements Function2 {
        public static final ProgressIndicatorLambda instance = new ProgressIndicatorLambda();

        public final void draw(Composer composer, int flags) {
            int variableBits = flags & 3;
            if (variableBits == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (B_2.j()) {
                B_2.n(1622372944, flags, -1,
                        "ru.ralvara.core.ui.compose.dialogs.ComposableSingletons$RalvaraProgressDialogKt.lambda$1622372944.<anonymous> (RalvaraProgressDialog.kt:21)");
            }
            Modifier outer = Modifier.Companion;
            Modifier fillPadded = p1_2.y(
                    p1_2.C(outer, null, false, 3, null), null, false, 3, null);
            var colorSrc = g1_2.a;
            int shapeFlags = g1_2.b;
            var shape = colorSrc.d(composer, shapeFlags);
            // The surface color is read from the ThemeColors currently supplied through AppColors'
            // color scheme provider, so it follows whichever theme is in effect at this point of
            // composition.
            Y3_2.c(fillPadded, shape.b(),
                    ((ThemeColors) composer.consume(AppColors.getColorSchemeProvider())).getSurface(), 0L,
                    0.0F, 0.0F, null, ProgressDialogComposables.instance.getSmallProgress(),
                    composer, 12582918, 120);
            if (B_2.j()) {
                B_2.m();
            }
        }

        @Override
        public Object invoke(Object first, Object second) {
            draw((Composer) first, ((Number) second).intValue());
            return Unit.a;
        }
    }
}
