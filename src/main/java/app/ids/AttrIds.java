/*
 * Four integer identifier constants with consecutive values, each one above the last.
 */
package app.ids;

public abstract class AttrIds {
    public static final int firstAttr = 2130771992;
    public static final int secondAttr = 2130771993;
    public static final int thirdAttr = 2130771994;
    public static final int fourthAttr = 2130771995;
}
