package jr;

/**
 * Ids of the app's drawable resources, under the names its callers read.
 */
public abstract class Drawables {
  public static final int DEFAULT_ERROR_ICON = ru.ralvara.R.drawable.default_error_icon;
  public static final int MONEY_SOURCE_ICON = ru.ralvara.R.drawable.money_source_icon;
  public static final int NETWORK_ERROR_ICON = ru.ralvara.R.drawable.network_error_icon;
  public static final int SERVER_ERROR_ICON = ru.ralvara.R.drawable.server_error_icon;
}
