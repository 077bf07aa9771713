package app.res;

/**
 * Ids of the app's drawable resources, under the names its callers read.
 */
public abstract class AppIcons {
  public static final int genericError = ru.ralvara.R.drawable.generic_error;
  public static final int noConnection = ru.ralvara.R.drawable.no_connection;
  public static final int serverError = ru.ralvara.R.drawable.server_error;
}
