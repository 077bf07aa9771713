/*
 * Parses one fixed color string once, at class load, and hands that same instance to every caller
 * of the getter.
 */
package app.theme;

import color.Color2;

public abstract class ThemeColors {
    public static final Color2 defaultColor;

    public static final Color2 getDefaultColor() {
        return defaultColor;
    }

    static {
        defaultColor = Color2.Companion.parse("000000ffff");
    }
}
