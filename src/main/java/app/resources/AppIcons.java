package app.resources;

/**
 * Ids of the app's drawable resources, under the names its callers read.
 */
public abstract class AppIcons {
  public static final int rateAppConfirm = ru.ralvara.R.drawable.rate_app_confirm;
  public static final int rateAppDismiss = ru.ralvara.R.drawable.rate_app_dismiss;
}
