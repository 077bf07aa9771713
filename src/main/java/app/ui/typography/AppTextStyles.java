/*
 * Declares fourteen F1_2 text styles, groups them by position into one Typography and builds
 * textStylesProvider from emptyTextStyles. Thirteen styles come straight from the F1_2
 * constructor, while bodyLargeEmphasis is derived from bodyLarge through F1_2.c. The getters
 * return the shared static instances.
 */
package app.ui.typography;

import m1.F1_2;

import o0.M_2;
import o0.j1_2;

import q1.i_2;
import q1.t_2;

import z1.x_2;
import z1.y_2;

public abstract class AppTextStyles {

    /**
     * The int before the trailing null has one bit for each of the 24 arguments, and in every
     * style here the bits left clear are exactly the given ones: 16777215 − 16777049 = 166 = bits
     * 1, 2, 5 and 7, the positions of x_2.i(20), t_2.b.a(), i_2.b.d() and x_2.a(...). Position 0
     * is 0L and its bit stays set.
     */
    public static final F1_2 displayLarge = new F1_2(0L, x_2.i(20), t_2.b.a(), null, null, i_2.b.d(), null,
            x_2.a(0.01F, y_2.b.c()), null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
            null, 0, 0, null, 16777049, null);

    /**
     * headlineSmall and titleMedium below share every argument except the x_2.a float, 0.01F here
     * and 0.03F there.
     */
    public static final F1_2 headlineSmall = new F1_2(0L, x_2.i(16), t_2.b.d(), null, null, i_2.b.d(), null,
            x_2.a(0.01F, y_2.b.c()), null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
            null, 0, 0, null, 16777049, null);

    public static final F1_2 titleMedium = new F1_2(0L, x_2.i(16), t_2.b.d(), null, null, i_2.b.d(), null,
            x_2.a(0.03F, y_2.b.c()), null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
            null, 0, 0, null, 16777049, null);

    /**
     * Also gives x_2.i(24) at position 17, so bit 17 is cleared: 16777049 − 131072 = 16645977.
     * bodySmall uses the same mask for its x_2.i(20) in that position.
     */
    public static final F1_2 titleLarge = new F1_2(0L, x_2.i(16), t_2.b.a(), null, null, i_2.b.d(), null,
            x_2.a(0.03F, y_2.b.c()), null, null, null, 0L, null, null, null, 0, 0, x_2.i(24), null,
            null, null, 0, 0, null, 16645977, null);

    /**
     * bodyLargeEmphasis below copies this style through F1_2.c, so it must stay declared after it.
     * Its mask 16777087 clears only bit 7 (16777215 − 128), the single value it replaces.
     */
    public static final F1_2 bodyLarge = new F1_2(0L, x_2.i(14), t_2.b.d(), null, null, i_2.b.d(), null,
            x_2.a(0.02F, y_2.b.c()), null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
            null, 0, 0, null, 16777049, null);

    // bodyLarge with the letter spacing reset to zero
    public static final F1_2 bodyLargeEmphasis = F1_2.c(bodyLarge, 0L, 0L, null, null, null, null, null,
            x_2.a(0.0F, y_2.b.c()), null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0,
            null, 16777087, null);

    public static final F1_2 bodyMedium = new F1_2(0L, x_2.i(14), t_2.b.a(), null, null, i_2.b.d(), null,
            x_2.a(0.02F, y_2.b.c()), null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
            null, 0, 0, null, 16777049, null);

    public static final F1_2 bodySmall = new F1_2(0L, x_2.i(14), t_2.b.d(), null, null, i_2.b.d(), null,
            x_2.a(0.025F, y_2.b.c()), null, null, null, 0L, null, null, null, 0, 0, x_2.i(20), null,
            null, null, 0, 0, null, 16645977, null);

    public static final F1_2 labelLarge = new F1_2(0L, x_2.i(14), t_2.b.d(), null, null, i_2.b.d(), null,
            x_2.a(0.02F, y_2.b.c()), null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
            null, 0, 0, null, 16777049, null);

    public static final F1_2 labelMedium = new F1_2(0L, x_2.i(16), t_2.b.d(), null, null, i_2.b.d(), null,
            x_2.a(0.05F, y_2.b.c()), null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
            null, 0, 0, null, 16777049, null);

    public static final F1_2 labelSmall = new F1_2(0L, x_2.i(12), t_2.b.a(), null, null, i_2.b.d(), null,
            x_2.a(0.08F, y_2.b.c()), null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
            null, 0, 0, null, 16777049, null);

    public static final F1_2 captionText = new F1_2(0L, x_2.i(12), t_2.b.d(), null, null, i_2.b.d(), null,
            x_2.a(0.03F, y_2.b.c()), null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
            null, 0, 0, null, 16777049, null);

    /**
     * Passes 0L at position 7 instead of an x_2.a value, so bit 7 stays set: 16777049 + 128 =
     * 16777177.
     */
    public static final F1_2 overlineText = new F1_2(0L, x_2.i(8), t_2.b.d(), null, null, i_2.b.d(), null,
            0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
            null, 0, 0, null, 16777177, null);

    public static final F1_2 buttonText = new F1_2(0L, x_2.i(14), t_2.b.a(), null, null, i_2.b.d(), null,
            x_2.a(0.02F, y_2.b.c()), null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
            null, 0, 0, null, 16777049, null);

    // GROUP

    public static final Typography textStyles = new Typography(
            displayLarge,
            headlineSmall,
            titleMedium,
            titleLarge,
            bodyLarge,
            bodyLargeEmphasis,
            bodyMedium,
            bodySmall,
            labelLarge,
            labelMedium,
            labelSmall,
            captionText,
            overlineText,
            buttonText
    );

    // PROVIDER

    public static final j1_2 textStylesProvider =
            M_2.j(AppTextStyles::emptyTextStyles);

    /**
     * Passes all 14 styles as null with mask 16383 = 2^14 − 1, one set bit per style, through a
     * different Typography constructor from the 14-argument call that builds textStyles. A new
     * instance is returned on each call.
     */
    public static final Typography emptyTextStyles() {
        return new Typography(
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null, null,
                16383, null
        );
    }

    /**
     * Only eight of the fourteen styles have getters; the rest are read through their public
     * fields.
     */
    public static final F1_2 getTitleMedium() {
        return titleMedium;
    }

    public static final F1_2 getTitleLarge() {
        return titleLarge;
    }

    public static final F1_2 getLabelMedium() {
        return labelMedium;
    }

    public static final F1_2 getBodyMedium() {
        return bodyMedium;
    }

    public static final F1_2 getBodySmall() {
        return bodySmall;
    }

    public static final F1_2 getBodyLarge() {
        return bodyLarge;
    }

    public static final F1_2 getCaptionText() {
        return captionText;
    }

    public static final F1_2 getDisplayLarge() {
        return displayLarge;
    }

    public static final Typography getTextStyles() {
        return textStyles;
    }

    /**
     * Returns the object M_2.j built from the emptyTextStyles reference, not textStyles itself.
     */
    public static final j1_2 getTextStylesProvider() {
        return textStylesProvider;
    }
}
