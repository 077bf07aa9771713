/*
 * Holds one fixed integer identifier constant for a dimension.
 */
package app.ids;

public abstract class DimenIds {
    public static final int dimension = 2131165270;
}
