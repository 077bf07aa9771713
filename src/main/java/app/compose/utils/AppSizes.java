/*
 * Singleton exposing two float sizes, maxWidth from i_2.l(200) and spacingSmall from i_2.l(8),
 * both computed once at class initialization.
 */
package app.compose.utils;

import z1.i_2;

public final class AppSizes {
    public static final AppSizes INSTANCE = new AppSizes();
    public static final float maxWidth = i_2.l(200);
    public static final float spacingSmall = i_2.l(8);

    public final float getMaxWidth() {
        return maxWidth;
    }

    public final float getSpacingSmall() {
        return spacingSmall;
    }
}
