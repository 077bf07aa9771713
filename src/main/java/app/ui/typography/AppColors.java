/*
 * Defines the app's fixed colors and gathers them into a light scheme, a dark scheme and two color
 * sets made by k0_2. Each color is parsed from a hex string with Color.parseColor during class
 * initialization, then passed through O_2.b to get the stored long. Both ThemeColors schemes take
 * their 44 colors by position, so the Nth argument of lightColorScheme and the Nth of
 * darkColorScheme fill the same slot. colorSchemeProvider is built from a reference to
 * emptyColorScheme, not from either scheme, and the getters return the stored fields as they are.
 */
package app.ui.typography;

import K0.O_2;

import android.graphics.Color;

import k0.h0_2;
import k0.k0_2;

import o0.M_2;
import o0.j1_2;

/**
 * Abstract and made up only of static members, so it cannot be instantiated directly and is used
 * through its fields and getters.
 */
public abstract class AppColors {

    /**
     * Six-digit strings give fully opaque colors, while eight-digit ones carry alpha first:
     * scrimBlack's "#1F000000" has alpha 0x1F = 31 of 255, about 12%. Color.parseColor throws
     * IllegalArgumentException on a malformed string, and here that would make initialization of
     * the whole class fail. Fields with equal values, like the seven whites opening the list, are
     * kept separate, so one can change without touching the others.
     */
    public static final long surfaceWhite = O_2.b(Color.parseColor("#FFFFFF"));
    public static final long backgroundWhite = O_2.b(Color.parseColor("#FFFFFF"));
    public static final long cardWhite = O_2.b(Color.parseColor("#FFFFFF"));
    public static final long dialogWhite = O_2.b(Color.parseColor("#FFFFFF"));
    public static final long iconWhite = O_2.b(Color.parseColor("#FFFFFF"));
    public static final long textWhite = O_2.b(Color.parseColor("#FFFFFF"));
    public static final long highlightWhite = O_2.b(Color.parseColor("#FFFFFF"));
    /**
     * darkSurface through darkHeader fill the first seven slots of darkColorScheme, the same slots
     * the seven whites above take in lightColorScheme.
     */
    public static final long darkSurface = O_2.b(Color.parseColor("#262931"));
    public static final long darkBackground = O_2.b(Color.parseColor("#2D3037"));
    public static final long darkPanel = O_2.b(Color.parseColor("#34373E"));
    public static final long darkCard = O_2.b(Color.parseColor("#363940"));
    public static final long darkDivider = O_2.b(Color.parseColor("#3B3E44"));
    public static final long darkBorder = O_2.b(Color.parseColor("#3D4047"));
    public static final long darkHeader = O_2.b(Color.parseColor("#2B2E35"));
    /**
     * scrimBlack and scrimWhite share alpha 0x1F and fill slot 8 of the light and dark schemes
     * respectively.
     */
    public static final long scrimBlack = O_2.b(Color.parseColor("#1F000000"));
    public static final long scrimWhite = O_2.b(Color.parseColor("#1FFFFFFF"));

    public static final long charcoal = O_2.b(Color.parseColor("#242424"));
    public static final long charcoalAlt = O_2.b(Color.parseColor("#242424"));
    public static final long goldLight = O_2.b(Color.parseColor("#C2B178"));
    public static final long goldDeep = O_2.b(Color.parseColor("#94844F"));
    public static final long blackPrimary = O_2.b(Color.parseColor("#000000"));
    public static final long blackSecondary = O_2.b(Color.parseColor("#000000"));
    public static final long silver = O_2.b(Color.parseColor("#C2C2C2"));
    public static final long slateGray = O_2.b(Color.parseColor("#52545A"));
    public static final long charcoalDeep = O_2.b(Color.parseColor("#242424"));
    public static final long paleGray = O_2.b(Color.parseColor("#E1E2E3"));
    public static final long whiteText = O_2.b(Color.parseColor("#FFFFFF"));
    public static final long inkBlack = O_2.b(Color.parseColor("#1D1D1D"));
    public static final long mediumGray = O_2.b(Color.parseColor("#787878"));
    /**
     * Alpha 0x99 = 153 of 255, about 60% opacity; whiteFaint below holds the same value and takes
     * this slot, 16, in the dark scheme.
     */
    public static final long whiteTranslucent = O_2.b(Color.parseColor("#99FFFFFF"));
    public static final long inkBlackAlt = O_2.b(Color.parseColor("#1D1D1D"));
    public static final long steelGray = O_2.b(Color.parseColor("#888A8E"));
    public static final long whiteFaint = O_2.b(Color.parseColor("#99FFFFFF"));
    public static final long inkBlackAlt2 = O_2.b(Color.parseColor("#1D1D1D"));
    public static final long silverLight = O_2.b(Color.parseColor("#C2C2C2"));
    public static final long slateLight = O_2.b(Color.parseColor("#52545A"));
    /**
     * Alpha 0x66 = 102 of 255, about 40% opacity; blackFaint and blackFaintAlt take slot 19 in the
     * light and dark schemes.
     */
    public static final long blackFaint = O_2.b(Color.parseColor("#66000000"));
    public static final long blackFaintAlt = O_2.b(Color.parseColor("#66000000"));
    public static final long amber = O_2.b(Color.parseColor("#FFC500"));
    public static final long amberAlt = O_2.b(Color.parseColor("#FFC500"));
    public static final long creamYellow = O_2.b(Color.parseColor("#FFEEC1"));
    public static final long brownGold = O_2.b(Color.parseColor("#725D18"));
    public static final long amberBright = O_2.b(Color.parseColor("#FFC508"));
    public static final long amberBrightAlt = O_2.b(Color.parseColor("#FFC508"));
    public static final long lavenderPale = O_2.b(Color.parseColor("#EDDEFF"));
    public static final long violetDark = O_2.b(Color.parseColor("#5C3F81"));
    public static final long violetBright = O_2.b(Color.parseColor("#9747FF"));
    public static final long lavenderLight = O_2.b(Color.parseColor("#F5EDFF"));
    public static final long lightGray = O_2.b(Color.parseColor("#EBEBEB"));
    public static final long graphite = O_2.b(Color.parseColor("#4E5158"));
    public static final long lightGrayAlt = O_2.b(Color.parseColor("#EBEBEB"));
    public static final long darkSlateAlt = O_2.b(Color.parseColor("#2B2E35"));
    public static final long lightGrayAlt2 = O_2.b(Color.parseColor("#EBEBEB"));
    public static final long navyDark = O_2.b(Color.parseColor("#1B1E26"));
    public static final long navyDarkAlt = O_2.b(Color.parseColor("#1B1E26"));
    public static final long lightGrayAlt3 = O_2.b(Color.parseColor("#EBEBEB"));
    public static final long orangeBright = O_2.b(Color.parseColor("#FFA939"));
    public static final long peachLight = O_2.b(Color.parseColor("#FCC276"));
    public static final long redBright = O_2.b(Color.parseColor("#F85959"));
    public static final long roseRed = O_2.b(Color.parseColor("#DD6F71"));
    public static final long whiteBright = O_2.b(Color.parseColor("#FFFFFF"));
    public static final long blackPure = O_2.b(Color.parseColor("#000000"));
    public static final long whitePure = O_2.b(Color.parseColor("#FFFFFF"));
    public static final long blackPureAlt = O_2.b(Color.parseColor("#000000"));
    public static final long whitePureAlt = O_2.b(Color.parseColor("#FFFFFF"));
    public static final long blackPureAlt2 = O_2.b(Color.parseColor("#000000"));
    public static final long blackPureAlt3 = O_2.b(Color.parseColor("#000000"));
    public static final long greenDark = O_2.b(Color.parseColor("#2A8250"));
    public static final long whiteAlt = O_2.b(Color.parseColor("#FFFFFF"));
    public static final long greenPale = O_2.b(Color.parseColor("#7FB496"));
    public static final long whiteAlt2 = O_2.b(Color.parseColor("#FFFFFF"));
    public static final long navyDarkAlt2 = O_2.b(Color.parseColor("#1B1E26"));
    public static final long navyDarkAlt3 = O_2.b(Color.parseColor("#1B1E26"));
    public static final long whiteAlt3 = O_2.b(Color.parseColor("#FFFFFF"));
    public static final long lightGrayAlt4 = O_2.b(Color.parseColor("#EBEBEB"));
    public static final long navyDarkAlt4 = O_2.b(Color.parseColor("#1B1E26"));
    public static final long lightGrayAlt5 = O_2.b(Color.parseColor("#EBEBEB"));
    public static final long darkSlateAlt2 = O_2.b(Color.parseColor("#2B2E35"));
    public static final long lightGrayAlt6 = O_2.b(Color.parseColor("#EBEBEB"));
    public static final long nearBlack = O_2.b(Color.parseColor("#0D0E12"));
    public static final long creamWhite = O_2.b(Color.parseColor("#F4F1E9"));
    public static final long indigoDark = O_2.b(Color.parseColor("#1D1346"));
    /**
     * Same red as redBright (F85959) with alpha 0x29 = 41 of 255, about 16%; this field goes to
     * the dark scheme and redTranslucentAlt to the light one, both at slot 42.
     */
    public static final long redTranslucent = O_2.b(Color.parseColor("#29F85959"));
    public static final long redTranslucentAlt = O_2.b(Color.parseColor("#29F85959"));
    public static final long orangeDeep = O_2.b(Color.parseColor("#FF9041"));
    public static final long orangeDeepAlt = O_2.b(Color.parseColor("#FF9041"));
    public static final long redVivid = O_2.b(Color.parseColor("#FF2E2E"));
    public static final long roseRedAlt = O_2.b(Color.parseColor("#DD6F71"));

    // The two trailing int masks mark which arguments fall back to their defaults.
    public static final h0_2 bodyTextStyle = k0_2.n(amber, charcoal, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, mediumGray, lightGrayAlt6, 0L, 0L, redBright,
            whitePure, 0L, 0L, silverLight, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L,
            -80478212, 65535, null);

    /**
     * For bodyTextStyle above, the complement of the first mask -80478212 is 0x04CC0003, leaving
     * bits 0, 1, 18, 19, 22, 23 and 26 clear, exactly the positions of its seven given colors.
     * labelTextStyle is made by k0_2.i rather than k0_2.n and also gives navyDarkAlt2 at position
     * 15, so its mask is 32768 (bit 15) lower: -80478212 − 32768 = -80510980. Keeping that match
     * means changing a bit whenever a color argument is added or moved. Both leave every color
     * past the first 32 at 0L, with 65535 as the second mask.
     */
    public static final h0_2 labelTextStyle = k0_2.i(amberAlt, charcoalAlt, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, navyDarkAlt2, 0L, 0L, steelGray, nearBlack, 0L, 0L, roseRed, blackPureAlt,
            0L, 0L, slateLight, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            -80510980, 65535, null);

    // COLOR SCHEMES

    public static final ThemeColors lightColorScheme = new ThemeColors(
            surfaceWhite,
            backgroundWhite,
            cardWhite,
            dialogWhite,
            iconWhite,
            textWhite,
            highlightWhite,
            scrimBlack,
            charcoal,
            goldLight,
            blackPrimary,
            silver,
            charcoalDeep,
            whiteText,
            mediumGray,
            whiteTranslucent,
            inkBlackAlt,
            silverLight,
            blackFaint,
            amber,
            creamYellow,
            amberBright,
            lavenderPale,
            violetBright,
            lightGray,
            lightGrayAlt,
            lightGrayAlt2,
            navyDarkAlt,
            orangeBright,
            redBright,
            whiteBright,
            whitePure,
            whiteAlt,
            whitePureAlt,
            greenDark,
            whiteAlt2,
            navyDarkAlt3,
            lightGrayAlt4,
            lightGrayAlt5,
            lightGrayAlt6,
            indigoDark,
            redTranslucentAlt,
            orangeDeep,
            redVivid,
            null
    );

    /**
     * Pairs with lightColorScheme argument by argument, so inserting or dropping one color shifts
     * every later color into another slot. Names need not match across the two: slot 24 gets
     * violetBright in the light scheme but lavenderLight here. Both schemes end with null and no
     * masks, unlike the call in emptyColorScheme, so they go through a different ThemeColors
     * constructor. They read the color fields by simple name, so those fields must stay declared
     * above them, because Java rejects such forward references in static initializers.
     */
    public static final ThemeColors darkColorScheme = new ThemeColors(
            darkSurface,
            darkBackground,
            darkPanel,
            darkCard,
            darkDivider,
            darkBorder,
            darkHeader,
            scrimWhite,
            charcoalAlt,
            goldDeep,
            blackSecondary,
            slateGray,
            paleGray,
            inkBlack,
            steelGray,
            whiteFaint,
            inkBlackAlt2,
            slateLight,
            blackFaintAlt,
            amberAlt,
            brownGold,
            amberBrightAlt,
            violetDark,
            lavenderLight,
            graphite,
            darkSlateAlt,
            navyDark,
            lightGrayAlt3,
            peachLight,
            roseRed,
            blackPure,
            blackPureAlt,
            blackPureAlt3,
            blackPureAlt2,
            greenPale,
            navyDarkAlt2,
            whiteAlt3,
            navyDarkAlt4,
            darkSlateAlt2,
            nearBlack,
            creamWhite,
            redTranslucent,
            orangeDeepAlt,
            roseRedAlt,
            null
    );

    // SCHEME PROVIDER

    public static final j1_2 colorSchemeProvider =
            M_2.j(AppColors::emptyColorScheme);

    /**
     * Fills all 44 colors with 0L and sets the masks to -1 (all 32 bits) and 4095 (the low 12
     * bits), giving 32 + 12 = 44 bits, one per color. A new instance is built on each call;
     * colorSchemeProvider receives this method as a reference rather than as a built scheme.
     */
    public static final ThemeColors emptyColorScheme() {
        return new ThemeColors(
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                -1, 4095, null // masks select the default for every color
        );
    }

    /**
     * lightGray is the only single color given a getter; other colors are read through their
     * public fields.
     */
    public static final long getLightGray() {
        return lightGray;
    }

    /**
     * Returns the one instance built at class initialization, so every caller gets the same
     * object.
     */
    public static final ThemeColors getDarkColorScheme() {
        return darkColorScheme;
    }

    public static final h0_2 getLabelTextStyle() {
        return labelTextStyle;
    }

    public static final h0_2 getBodyTextStyle() {
        return bodyTextStyle;
    }

    public static final ThemeColors getLightColorScheme() {
        return lightColorScheme;
    }

    /**
     * Returns the object M_2.j built from the emptyColorScheme reference, not lightColorScheme or
     * darkColorScheme.
     */
    public static final j1_2 getColorSchemeProvider() {
        return colorSchemeProvider;
    }
}
