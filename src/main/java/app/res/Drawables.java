package app.res;

/**
 * Ids of the app's drawable resources, under the names its callers read.
 */
public abstract class Drawables {
  public static final int qrCode = ru.ralvara.R.drawable.qr_code;
}
