/*
 * Four layout identifier constants with consecutive values, each one above the last.
 */
package app.ids;

public abstract class LayoutIds {
    public static final int firstLayout = 2131558438;
    public static final int secondLayout = 2131558439;
    public static final int thirdLayout = 2131558440;
    public static final int fourthLayout = 2131558441;
}
