package app.resources;

/**
 * Ids of the app's string resources, under the names its callers read.
 */
public abstract class AppStrings {
  public static final int authDescription = ru.ralvara.R.string.authDescription;
  public static final int authLeftButton = ru.ralvara.R.string.authLeftButton;
  public static final int authRightButton = ru.ralvara.R.string.authRightButton;
  public static final int authTitle = ru.ralvara.R.string.authTitle;
  public static final int rateAppConfirm = ru.ralvara.R.string.rateAppConfirm;
  public static final int rateAppDescription = ru.ralvara.R.string.rateAppDescription;
  public static final int rateAppDismiss = ru.ralvara.R.string.rateAppDismiss;
  public static final int rateAppTitle = ru.ralvara.R.string.rateAppTitle;
}
