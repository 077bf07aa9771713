package res;

/**
 * Ids of the app's drawable resources, under the names its callers read.
 */
public abstract class DialogColors {
  public static final int dialogBackground = ru.ralvara.R.drawable.dialog_background;
}
