/*
 * Drawable resource ids: three are fixed integer literals, and two are read from R.drawable.
 */
package app.resources;

public abstract class IconResIds {
    public static final int firstIconRes = 2131231035;
    public static final int secondIconRes = 2131231132;
    public static final int thirdIconRes = 2131231148;
    public static final int zoomInIcon = ru.ralvara.R.drawable.ic_plus;
    public static final int zoomOutIcon = ru.ralvara.R.drawable.ic_minus;
}
