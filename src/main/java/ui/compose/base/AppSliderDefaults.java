/*
 * Builds slider colors from the current ThemeColors. The accent color serves as both the thumb and
 * the active track color, and the tick and inactive track colors come from their own getters. The
 * five remaining color arguments to o3_2.a.s are 0L.
 */
package ui.compose.base;

import app.ui.typography.AppColors;
import app.ui.typography.ThemeColors;
import k0.f3_2;
import k0.o3_2;
import o0.B_2;
import o0.q_2;

public final class AppSliderDefaults {
    public static final AppSliderDefaults INSTANCE = new AppSliderDefaults();

    public final f3_2 sliderColors(q_2 composer, int changed) {
        composer.W(-2032541329);
        if (B_2.j()) {
            B_2.n(-2032541329, changed, -1, "ru.ralvara.core.ui.compose.base.RalvaraSliderDefaults.ralvaraSliderColors (RalvaraSlider.kt:128)");
        }
        long thumbColor = ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).getAccentColor();
        long activeTrackColor = ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).getAccentColor();
        long activeTickColor = ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).getActiveTickColor();
        long inactiveTrackColor = ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).getInactiveTrackColor();
        long inactiveTickColor = ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).getInactiveTickColor();
        f3_2 colors = o3_2.a.s(thumbColor, activeTrackColor, activeTickColor, inactiveTrackColor, inactiveTickColor, 0L, 0L, 0L, 0L, 0L, composer, 0, 6, 992);
        if (B_2.j()) {
            B_2.m();
        }
        // W opens with key -2032541329 at the top, and Q is called on the only path out. An early
        // return placed between them would skip Q.
        composer.Q();
        return colors;
    }
}
