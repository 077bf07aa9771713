/*
 * Draws a divider through L0_2.e from a modifier, a thickness and a color, each of which may be
 * omitted. Bits 1, 2 and 4 of defaults mark the omitted arguments. dirty gathers per-argument
 * flags that choose between the N() branch and the drawing branch. recomposeDivider re-enters
 * appDivider with the same arguments.
 */
package ui.compose.base;

import D0.m_2;
import app.ui.typography.AppColors;
import app.ui.typography.ThemeColors;
import k0.L0_2;
import kotlin.Unit;
import o0.B_2;
import o0.K1_2;
import o0.o1_2;
import o0.q_2;
import z1.i_2;

public abstract class AppDividerKt {
    public static final void appDivider(m_2 modifier, float thickness, long color, q_2 composer, int changed, int defaults) {
        int dirty = changed;
        q_2 restartComposer = composer.i(-431049094);
        // Each argument has a slot in dirty: 2 or 4 for the modifier, 16 or 32 for the thickness,
        // and 128 or 256 for the color. An omitted argument gets a fixed value (6, 0x30 or 128)
        // without V, c or e being called.
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.V(modifier) ? 4 : 2) | changed;
        }
        int thicknessDefault = defaults & 2;
        if (thicknessDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restartComposer.c(thickness) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= (defaults & 4) == 0 && restartComposer.e(color) ? 256 : 128;
        }
        m_2 currentModifier;
        // 0x93 tests the 1, 2, 16 and 128 bits. For example, an omitted modifier (6), a thickness
        // flag of 16 and a color flag of 128 give dirty 150, and 150 & 0x93 is 146. So when j() is
        // true, this path is taken and L0_2.e is not called.
        if ((dirty & 0x93) == 146 && restartComposer.j()) {
            restartComposer.N();
            currentModifier = modifier;
        } else {
            restartComposer.I();
            if ((changed & 1) != 0 && !restartComposer.P()) {
                restartComposer.N();
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                }
                currentModifier = modifier;
            } else {
                // Omitted arguments are replaced here: the modifier by m_2.a_5, the thickness by
                // i_2.l(1), and the color by the divider color of the ThemeColors read for
                // AppColors.getColorSchemeProvider().
                if (modifierDefault != 0) {
                    modifier = m_2.a_5;
                }
                if (thicknessDefault != 0) {
                    thickness = i_2.l(1);
                }
                if ((defaults & 4) != 0) {
                    color = ((ThemeColors) restartComposer.H(AppColors.getColorSchemeProvider())).getDividerColor();
                    // Clearing the values 128 to 512 leaves no color flags in the dirty & 0x3fe
                    // that is passed to L0_2.e.
                    dirty &= ~0x380;
                    currentModifier = modifier;
                } else {
                    currentModifier = modifier;
                }
            }
            restartComposer.x();
            if (B_2.j()) {
                B_2.n(-431049094, dirty, -1, "ru.ralvara.core.ui.compose.base.RalvaraDivider (RalvaraDivider.kt:15)");
            }
            L0_2.e(currentModifier, thickness, color, restartComposer, dirty & 0x3fe, 0);
            if (B_2.j()) {
                B_2.m();
            }
        }
        K1_2 scope = restartComposer.l();
        if (scope != null) {
            // These copies are needed because modifier, thickness and color may be reassigned
            // above, and a Java lambda captures only effectively final locals.
            m_2 finalModifier = currentModifier;
            float finalThickness = thickness;
            long finalColor = color;
            scope.a((nextComposer, nextForce) -> AppDividerKt.recomposeDivider(finalModifier, finalThickness, finalColor, changed, defaults, (q_2) nextComposer, ((Integer) nextForce).intValue()));
        }
    }

    /**
     * Re-runs appDivider with the captured arguments and the original defaults, passing changed
     * with its 1 bit set through o1_2.a.
     */
    public static final Unit recomposeDivider(m_2 modifier, float thickness, long color, int changed, int defaults, q_2 composer, int force) {
        appDivider(modifier, thickness, color, composer, o1_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
