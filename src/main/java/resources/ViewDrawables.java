package resources;

/**
 * Ids of the app's drawable resources, under the names its callers read.
 */
public abstract class ViewDrawables {
  public static final int dialogBackground = ru.ralvara.R.drawable.dialog_background;
}
