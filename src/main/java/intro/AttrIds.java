package intro;

/**
 * Ids of the app's attr resources, under the names its callers read.
 */
public abstract class AttrIds {
  public static final int filledButtonBackground = ru.ralvara.R.attr.filledButtonBackground;
  public static final int outlinedButtonBackground = ru.ralvara.R.attr.outlinedButtonBackground;
  public static final int outlinedButtonStroke = ru.ralvara.R.attr.outlinedButtonStroke;
}
