/*
 * Builds the x4_2 color sets for outlined and filled text fields from the app theme. Both methods
 * first replace each color argument whose bit is set in defaults with a color from the ThemeColors
 * that composer.H returns for the color scheme provider. They then regroup the changed, changed1
 * and changed2 masks into the argument layout of a library factory (f2_2.a.h or A4_2.a.h) and
 * return its result. Each call sits between composer.W with the method's own key and composer.Q,
 * and B_2.n and B_2.m run only while B_2.j() is true.
 */
package app.compose.utils;

import K0.M_2;

import app.ui.typography.AppColors;
import app.ui.typography.ThemeColors;

import k0.A4_2;
import k0.f2_2;
import k0.x4_2;

import o0.B_2;
import o0.q_2;

public final class AppTextFieldDefaults {
    public static final AppTextFieldDefaults INSTANCE = new AppTextFieldDefaults();

    /**
     * Takes 25 colors, and bit n of defaults (0 to 24) belongs to the n-th color in parameter
     * order. For example, defaults 0x5 replaces only focusedBorderColor and focusedTextColor, with
     * primary and onSurface, and keeps every other argument as passed. Color parameter n also owns
     * one 3-bit group, bits 3k+1 to 3k+3 with k = n mod 10: in changed for n 0-9, in changed1 for
     * 10-19 and in changed2 for 20-24.
     */
    public final x4_2 outlinedTextFieldColors(long focusedBorderColor, long unfocusedBorderColor, long focusedTextColor,
            long disabledTextColor, long errorContainerColor, long cursorColor, long errorCursorColor,
            long focusedLeadingIconColor, long unfocusedLeadingIconColor, long disabledLeadingIconColor,
            long errorLeadingIconColor, long focusedTrailingIconColor, long unfocusedTrailingIconColor,
            long disabledTrailingIconColor, long errorTrailingIconColor, long focusedLabelColor,
            long unfocusedLabelColor, long disabledLabelColor, long errorLabelColor, long focusedPlaceholderColor,
            long disabledPlaceholderColor, long focusedSupportingTextColor, long unfocusedSupportingTextColor,
            long disabledSupportingTextColor, long errorSupportingTextColor, q_2 composer, int changed, int changed1,
            int changed2, int defaults) {
        // The method has a single exit, so this call is always matched by the composer.Q just
        // before the return.
        composer.W(-1674748561);
        // Unset arguments (bits of defaults) fall back to theme colors
        focusedBorderColor = (defaults & 1) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).primary() : focusedBorderColor;
        // Every set default bit costs its own composer.H lookup of the same provider. With all 25
        // bits set that is 24 lookups, since errorContainerColor does not use one.
        unfocusedBorderColor = (defaults & 2) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).onSurfaceVariant() : unfocusedBorderColor;
        focusedTextColor = (defaults & 4) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).onSurface() : focusedTextColor;
        disabledTextColor = (defaults & 8) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).surface() : disabledTextColor;
        // errorContainerColor's default is M_2.b.d(), the one default in this method not taken
        // from ThemeColors.
        errorContainerColor = (defaults & 0x10) != 0 ? M_2.b.d() : errorContainerColor;
        cursorColor = (defaults & 0x20) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).primary() : cursorColor;
        errorCursorColor = (defaults & 0x40) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).primary() : errorCursorColor;
        focusedLeadingIconColor = (defaults & 0x80) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : focusedLeadingIconColor;
        unfocusedLeadingIconColor = (defaults & 0x100) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : unfocusedLeadingIconColor;
        disabledLeadingIconColor = (defaults & 0x200) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).surface() : disabledLeadingIconColor;
        errorLeadingIconColor = (defaults & 0x400) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : errorLeadingIconColor;
        focusedTrailingIconColor = (defaults & 0x800) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : focusedTrailingIconColor;
        unfocusedTrailingIconColor = (defaults & 0x1000) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : unfocusedTrailingIconColor;
        disabledTrailingIconColor = (defaults & 0x2000) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).surface() : disabledTrailingIconColor;
        errorTrailingIconColor = (defaults & 0x4000) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : errorTrailingIconColor;
        focusedLabelColor = (0x8000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).primary() : focusedLabelColor;
        unfocusedLabelColor = (0x10000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : unfocusedLabelColor;
        disabledLabelColor = (0x20000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).surface() : disabledLabelColor;
        // Error label and error supporting text fall back to disabledOnSurface, while the error
        // leading and trailing icons fall back to outline.
        errorLabelColor = (0x40000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).disabledOnSurface() : errorLabelColor;
        focusedPlaceholderColor = (0x80000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).onSurface() : focusedPlaceholderColor;
        disabledPlaceholderColor = (0x100000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).surface() : disabledPlaceholderColor;
        focusedSupportingTextColor = (0x200000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : focusedSupportingTextColor;
        unfocusedSupportingTextColor = (0x400000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : unfocusedSupportingTextColor;
        // The disabled supporting text default is the outline color passed through M_2.l with
        // 0.38F, not a scheme color used unchanged as the others are.
        disabledSupportingTextColor = (0x800000 & defaults) != 0 ? M_2.l(((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline(), 0.38F, 0.0F, 0.0F, 0.0F, 14, null) : disabledSupportingTextColor;
        errorSupportingTextColor = (defaults & 0x1000000) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).disabledOnSurface() : errorSupportingTextColor;
        // Runs only when B_2.j() is true, and B_2.m after the factory call has the same guard.
        if (B_2.j()) {
            B_2.n(-1674748561, changed, changed1, "ru.ralvara.core.ui.compose.utils.RalvaraTextFieldDefaults.outlinedTextFieldColors (RalvaraTextFieldDefaults.kt:106)");
        }
        f2_2 outlinedDefaults = f2_2.a;
        // Change-tracking bits regrouped for the library call
        int changedShr6 = changed >> 6;
        // The library takes 10 arguments per int. Each color keeps its 3-bit group but moves it to
        // the group of the library argument it is passed as, and the groups for the 0L and null
        // arguments stay zero. For example, cursorColor is parameter 5 (changed bits 16-18) and
        // library argument 8 (bits 25-27 of the first int), hence changed << 9 & 0xe000000.
        int changedShl9 = changed << 9;
        int changed1Shl24 = changed1 << 24;
        // The 0L literals fill library arguments that have no matching parameter here. Adding,
        // removing or reordering any argument means recomputing every mask below, because each
        // position maps to a fixed 3-bit group.
        x4_2 colors = outlinedDefaults.h(focusedTextColor, 0L, disabledTextColor, 0L, 0L, 0L, 0L, errorContainerColor,
                cursorColor, errorCursorColor, null, focusedBorderColor, unfocusedBorderColor, 0L, 0L,
                focusedLeadingIconColor, unfocusedLeadingIconColor, disabledLeadingIconColor, errorLeadingIconColor,
                focusedTrailingIconColor, unfocusedTrailingIconColor, disabledTrailingIconColor, errorTrailingIconColor,
                focusedLabelColor, unfocusedLabelColor, disabledLabelColor, errorLabelColor, focusedPlaceholderColor, 0L,
                disabledPlaceholderColor, 0L, focusedSupportingTextColor, unfocusedSupportingTextColor,
                disabledSupportingTextColor, errorSupportingTextColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                composer,
                changedShr6 & 0xe | changed >> 3 & 0x380 | changedShl9 & 0x1c00000 | changedShl9 & 0xe000000
                | changedShl9 & 0x70000000,
                changedShr6 & 0x1c00000 | (changed << 3 & 0x3f0 | 0x70000 & changedShr6 | 0x380000 & changedShr6)
                | changed1Shl24 & 0xe000000 | changed1Shl24 & 0x70000000,
                changed1 >> 6 & 0x1fffffe | changed2 << 27 & 0x70000000, changed2 & 0xfff0, 3072, 1342203002, 4080);
        if (B_2.j()) {
            B_2.m();
        }
        composer.Q();
        return colors;
    }

    /**
     * Takes 27 colors, with defaults bits 0 to 26 in parameter order and the same 3-bit grouping
     * of changed, changed1 and changed2 as outlinedTextFieldColors. containerColor is passed as
     * four consecutive library arguments (4 to 7). Its group, changed bits 7-9, is therefore
     * copied four times, into bits 13-15, 16-18, 19-21 and 22-24, by the shifts of 6, 9, 12 and
     * 15.
     */
    public final x4_2 textFieldColors(long focusedTextColor, long disabledTextColor, long containerColor,
            long cursorColor, long errorCursorColor, long focusedIndicatorColor, long unfocusedIndicatorColor,
            long disabledIndicatorColor, long errorIndicatorColor, long focusedLeadingIconColor,
            long unfocusedLeadingIconColor, long disabledLeadingIconColor, long errorLeadingIconColor,
            long focusedTrailingIconColor, long unfocusedTrailingIconColor, long disabledTrailingIconColor,
            long errorTrailingIconColor, long focusedLabelColor, long unfocusedLabelColor, long disabledLabelColor,
            long errorLabelColor, long focusedPlaceholderColor, long disabledPlaceholderColor,
            long focusedSupportingTextColor, long unfocusedSupportingTextColor, long disabledSupportingTextColor,
            long errorSupportingTextColor, q_2 composer, int changed, int changed1, int changed2, int defaults) {
        // Matched by the composer.Q just before the single return.
        composer.W(117021599);
        // Unset arguments (bits of defaults) fall back to theme colors
        focusedTextColor = (defaults & 1) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).onSurface() : focusedTextColor;
        disabledTextColor = (defaults & 2) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).surface() : disabledTextColor;
        // containerColor's default is M_2.b.d() rather than a ThemeColors color; written as an if,
        // it has the same effect as the ternaries around it.
        if ((defaults & 4) != 0) {
            containerColor = M_2.b.d();
        }
        cursorColor = (defaults & 8) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).primary() : cursorColor;
        errorCursorColor = (defaults & 0x10) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).primary() : errorCursorColor;
        focusedIndicatorColor = (defaults & 0x20) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).primary() : focusedIndicatorColor;
        unfocusedIndicatorColor = (defaults & 0x40) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).onSurfaceVariant() : unfocusedIndicatorColor;
        disabledIndicatorColor = (defaults & 0x80) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).surface() : disabledIndicatorColor;
        // The error indicator falls back to disabledOnSurface, as error label and error supporting
        // text do, while the error icons use outline.
        errorIndicatorColor = (defaults & 0x100) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).disabledOnSurface() : errorIndicatorColor;
        focusedLeadingIconColor = (defaults & 0x200) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : focusedLeadingIconColor;
        unfocusedLeadingIconColor = (defaults & 0x400) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : unfocusedLeadingIconColor;
        disabledLeadingIconColor = (defaults & 0x800) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).surface() : disabledLeadingIconColor;
        errorLeadingIconColor = (defaults & 0x1000) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : errorLeadingIconColor;
        focusedTrailingIconColor = (defaults & 0x2000) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : focusedTrailingIconColor;
        unfocusedTrailingIconColor = (defaults & 0x4000) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : unfocusedTrailingIconColor;
        disabledTrailingIconColor = (0x8000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).surface() : disabledTrailingIconColor;
        errorTrailingIconColor = (0x10000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : errorTrailingIconColor;
        focusedLabelColor = (0x20000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).primary() : focusedLabelColor;
        unfocusedLabelColor = (0x40000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : unfocusedLabelColor;
        disabledLabelColor = (0x80000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).surface() : disabledLabelColor;
        errorLabelColor = (0x100000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).disabledOnSurface() : errorLabelColor;
        focusedPlaceholderColor = (0x200000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).onSurface() : focusedPlaceholderColor;
        disabledPlaceholderColor = (0x400000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).surface() : disabledPlaceholderColor;
        focusedSupportingTextColor = (0x800000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : focusedSupportingTextColor;
        unfocusedSupportingTextColor = (0x1000000 & defaults) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline() : unfocusedSupportingTextColor;
        // Same derived default as in outlinedTextFieldColors: outline passed through M_2.l with
        // 0.38F.
        disabledSupportingTextColor = (0x2000000 & defaults) != 0 ? M_2.l(((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).outline(), 0.38F, 0.0F, 0.0F, 0.0F, 14, null) : disabledSupportingTextColor;
        errorSupportingTextColor = (defaults & 0x4000000) != 0 ? ((ThemeColors) composer.H(AppColors.getColorSchemeProvider())).disabledOnSurface() : errorSupportingTextColor;
        if (B_2.j()) {
            B_2.n(117021599, changed, changed1, "ru.ralvara.core.ui.compose.utils.RalvaraTextFieldDefaults.textFieldColors (RalvaraTextFieldDefaults.kt:44)");
        }
        // Uses A4_2.a as the factory in place of the f2_2.a used for the outlined variant.
        A4_2 filledDefaults = A4_2.a;
        // Change-tracking bits regrouped for the library call
        int changedShl15 = changed << 15;
        int changed1Shl18 = changed1 << 18;
        // disabledPlaceholderColor is parameter 22 (changed2 bits 7-9) and library argument 29.
        // changed2 << 21 & 0x70000000 therefore puts it at bits 28-30 of the third int and skips
        // the group of the 0L at argument 28.
        int changed2Shl18 = changed2 << 18;
        x4_2 colors = filledDefaults.h(focusedTextColor, 0L, disabledTextColor, 0L, containerColor, containerColor,
                containerColor, containerColor, cursorColor, errorCursorColor, null, focusedIndicatorColor,
                unfocusedIndicatorColor, disabledIndicatorColor, errorIndicatorColor, focusedLeadingIconColor,
                unfocusedLeadingIconColor, disabledLeadingIconColor, errorLeadingIconColor, focusedTrailingIconColor,
                unfocusedTrailingIconColor, disabledTrailingIconColor, errorTrailingIconColor, focusedLabelColor,
                unfocusedLabelColor, disabledLabelColor, errorLabelColor, focusedPlaceholderColor, 0L,
                disabledPlaceholderColor, 0L, focusedSupportingTextColor, unfocusedSupportingTextColor,
                disabledSupportingTextColor, errorSupportingTextColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                composer,
                changed & 0xe | changed << 3 & 0x380 | changed << 6 & 0xe000 | changed << 9 & 0x70000
                | changed << 12 & 0x380000 | changedShl15 & 0x1c00000 | changedShl15 & 0xe000000
                | changedShl15 & 0x70000000,
                changed >> 12 & 0x7fff0 | changed1Shl18 & 0x380000 | changed1Shl18 & 0x1c00000
                | 0xe000000 & changed1Shl18 | changed1Shl18 & 0x70000000,
                changed1 >> 12 & 0x7fffe | changed2Shl18 & 0x380000 | changed2Shl18 & 0x1c00000
                | changed2 << 21 & 0x70000000,
                changed2 >> 6 & 0xfff0, 3072, 1342178314, 4080);
        if (B_2.j()) {
            B_2.m();
        }
        composer.Q();
        return colors;
    }
}
