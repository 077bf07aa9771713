package intro;

/**
 * Ids of the app's color resources, under the names its callers read.
 */
public abstract class ColorIds {
  public static final int filledButtonText = ru.ralvara.R.color.filledButtonText;
  public static final int outlinedButtonText = ru.ralvara.R.color.outlinedButtonText;
}
