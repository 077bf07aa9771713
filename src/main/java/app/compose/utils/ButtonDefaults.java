/*
 * Supplies button color sets and an outlined border from the theme. Each color method fills the
 * four colors whose bit is set in defaults: bit 0 container, bit 1 content, bit 2 disabled
 * container, bit 3 disabled content. It then passes them with a narrowed changed mask to a
 * k0.B_2.a factory and returns the A_2 result. outlinedButtonBorder takes no colors and builds its
 * border directly. Each method runs between composer.W with its own key and composer.Q.
 */
package app.compose.utils;

import E.x_2;
import E.y_2;

import K0.M_2;

import app.ui.typography.AppColors;
import app.ui.typography.ThemeColors;

import k0.A_2;

import o0.B_2;
import o0.q_2;

public final class ButtonDefaults {
    public static final ButtonDefaults INSTANCE = new ButtonDefaults();

    /**
     * Theme defaults are primary and onPrimary when enabled and secondary and onSecondary when
     * disabled; the result comes from k0.B_2.a.b.
     */
    public final A_2 buttonColors(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor, q_2 composer, int changed, int defaults) {
        composer.W(151502736);
        // Unset arguments (bits of defaults) fall back to theme colors
        containerColor = (defaults & 1) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).primary() : containerColor;
        contentColor = (defaults & 2) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).onPrimary() : contentColor;
        disabledContainerColor = (defaults & 4) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).secondary() : disabledContainerColor;
        disabledContentColor = (defaults & 8) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).onSecondary() : disabledContentColor;
        if (B_2.j()) {
            B_2.n(151502736, changed, -1, "ru.ralvara.core.ui.compose.utils.RalvaraButtonDefaults.buttonColors (RalvaraButtonDefaults.kt:20)");
        }
        // changed & 0x1ffe keeps bits 1-12, the four 3-bit groups of the color arguments, and
        // drops everything above before being ORed with k0.B_2.r << 12. For example, changed
        // 0x2006 becomes 0x0006.
        A_2 containedColors = k0.B_2.a.b(containerColor, contentColor, disabledContainerColor, disabledContentColor, composer, k0.B_2.r << 12 | changed & 0x1ffe, 0);
        if (B_2.j()) {
            B_2.m();
        }
        composer.Q();
        return containedColors;
    }

    /**
     * Has no defaults mask, and the scheme color is read again on every call.
     */
    public final x_2 outlinedButtonBorder(q_2 composer, int changed) {
        composer.W(-1239550227);
        if (B_2.j()) {
            B_2.n(-1239550227, changed, -1, "ru.ralvara.core.ui.compose.utils.RalvaraButtonDefaults.<get-outlinedButtonBorder> (RalvaraButtonDefaults.kt:42)");
        }
        // The width comes from z1.i_2.l(1) and the color is the scheme's onSurface.
        x_2 border = y_2.a(z1.i_2.l(1), ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).onSurface());
        if (B_2.j()) {
            B_2.m();
        }
        composer.Q();
        return border;
    }

    public final A_2 outlinedButtonColors(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor, q_2 composer, int changed, int defaults) {
        composer.W(962391118);
        // Both container colors default to M_2.b.d() instead of a theme color; only the two
        // content colors come from ThemeColors.
        containerColor = (defaults & 1) != 0 ? M_2.b.d() : containerColor;
        contentColor = (defaults & 2) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).primary() : contentColor;
        disabledContainerColor = (defaults & 4) != 0 ? M_2.b.d() : disabledContainerColor;
        disabledContentColor = (defaults & 8) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).secondary() : disabledContentColor;
        if (B_2.j()) {
            B_2.n(962391118, changed, -1, "ru.ralvara.core.ui.compose.utils.RalvaraButtonDefaults.outlinedButtonColors (RalvaraButtonDefaults.kt:33)");
        }
        // Same mask narrowing as buttonColors, with the factory method p.
        A_2 outlinedColors = k0.B_2.a.p(containerColor, contentColor, disabledContainerColor, disabledContentColor, composer, k0.B_2.r << 12 | changed & 0x1ffe, 0);
        if (B_2.j()) {
            B_2.m();
        }
        composer.Q();
        return outlinedColors;
    }

    public final A_2 textButtonColors(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor, q_2 composer, int changed, int defaults) {
        composer.W(1642832483);
        // Differs from outlinedButtonColors only in the enabled content default, onSurface instead
        // of primary, and in the factory method, r instead of p.
        containerColor = (defaults & 1) != 0 ? M_2.b.d() : containerColor;
        contentColor = (defaults & 2) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).onSurface() : contentColor;
        disabledContainerColor = (defaults & 4) != 0 ? M_2.b.d() : disabledContainerColor;
        disabledContentColor = (defaults & 8) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).secondary() : disabledContentColor;
        if (B_2.j()) {
            B_2.n(1642832483, changed, -1, "ru.ralvara.core.ui.compose.utils.RalvaraButtonDefaults.textButtonColors (RalvaraButtonDefaults.kt:53)");
        }
        A_2 textColors = k0.B_2.a.r(containerColor, contentColor, disabledContainerColor, disabledContentColor, composer, k0.B_2.r << 12 | changed & 0x1ffe, 0);
        if (B_2.j()) {
            B_2.m();
        }
        composer.Q();
        return textColors;
    }
}
