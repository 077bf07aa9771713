/*
 * Holds one fixed integer identifier constant for a drawable.
 */
package app.ids;

public abstract class DrawableIds {
    public static final int drawable = 2131230915;
}
