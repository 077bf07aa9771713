package app.res;

/**
 * Ids of the app's string resources, under the names its callers read.
 */
public abstract class AppStrings {
  public static final int genericError = ru.ralvara.R.string.genericError;
  public static final int noConnection = ru.ralvara.R.string.noConnection;
  public static final int recommendationsTitle = ru.ralvara.R.string.recommendationsTitle;
  public static final int serverError = ru.ralvara.R.string.serverError;
}
