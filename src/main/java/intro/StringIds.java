package intro;

/**
 * Ids of the app's string resources, under the names its callers read.
 */
public abstract class StringIds {
  public static final int filledButtonLabel = ru.ralvara.R.string.filledButtonLabel;
  public static final int introDescription1 = ru.ralvara.R.string.introDescription1;
  public static final int introDescription2 = ru.ralvara.R.string.introDescription2;
  public static final int introDescription3 = ru.ralvara.R.string.introDescription3;
  public static final int introDescription4 = ru.ralvara.R.string.introDescription4;
  public static final int introDescription5 = ru.ralvara.R.string.introDescription5;
  public static final int introTitle1 = ru.ralvara.R.string.introTitle1;
  public static final int introTitle2 = ru.ralvara.R.string.introTitle2;
  public static final int introTitle3 = ru.ralvara.R.string.introTitle3;
  public static final int introTitle4 = ru.ralvara.R.string.introTitle4;
  public static final int introTitle5 = ru.ralvara.R.string.introTitle5;
  public static final int outlinedButtonLabel = ru.ralvara.R.string.outlinedButtonLabel;
}
