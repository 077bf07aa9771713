/*
 * Holds two fixed sizes, computed once at class load by passing 52 and 32 to i_2.l. The getters
 * return those stored values.
 */
package ui.compose.base;

import z1.i_2;

public final class AppDimens {
    public static final AppDimens INSTANCE = new AppDimens();
    public static final float largeSize = i_2.l((float) 52);
    public static final float smallSize = i_2.l((float) 32);

    public final float getSmallSize() {
        return smallSize;
    }

    public final float getLargeSize() {
        return largeSize;
    }
}
