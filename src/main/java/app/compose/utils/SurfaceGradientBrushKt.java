/*
 * Returns an E_2 built by E_2.a_2.e from three position/color pairs. Position 0 carries the top
 * color, and 0.17 and 1.0 both carry the bottom color, so everything past 0.17 has a single color.
 * When isDark is true, both colors are the same value, so all three pairs carry one color.
 */
package app.compose.utils;

import K0.E_2;
import K0.M_2;
import K0.O_2;

import kotlin.Pair;
import kotlin.TuplesKt;

import o0.B_2;
import o0.q_2;

public abstract class SurfaceGradientBrushKt {
    public static final E_2 surfaceGradientBrush(boolean isDark, q_2 composer, int changed) {
        composer.W(-428145178);
        if (B_2.j()) {
            B_2.n(-428145178, changed, -1, "ru.ralvara.core.ui.compose.utils.surfaceGradientBrush (SurfaceGradientBrush.kt:9)");
        }
        long topColor = isDark ? O_2.d(4279967270L) : O_2.d(4294967295L);
        long bottomColor = O_2.d(isDark ? 4279967270L : 4293651435L);
        E_2 gradient = E_2.a_2.e(E_2.b,
                new Pair[]{TuplesKt.to(0.0F, M_2.h(topColor)), TuplesKt.to(0.17F, M_2.h(bottomColor)), TuplesKt.to(1.0F, M_2.h(bottomColor))},
                0.0F, 0.0F, 0, 14, null);
        if (B_2.j()) {
            B_2.m();
        }
        composer.Q();
        return gradient;
    }
}
