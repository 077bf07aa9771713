package jr;

/**
 * Ids of the app's string resources, under the names its callers read.
 */
public abstract class Strings {
  public static final int DEFAULT_ERROR_TEXT = ru.ralvara.R.string.DEFAULT_ERROR_TEXT;
  public static final int DEFAULT_ERROR_TITLE = ru.ralvara.R.string.DEFAULT_ERROR_TITLE;
  public static final int INSURANCE_PRICE = ru.ralvara.R.string.INSURANCE_PRICE;
  public static final int NETWORK_ERROR_TEXT = ru.ralvara.R.string.NETWORK_ERROR_TEXT;
  public static final int NETWORK_ERROR_TITLE = ru.ralvara.R.string.NETWORK_ERROR_TITLE;
  public static final int SERVER_ERROR_TEXT = ru.ralvara.R.string.SERVER_ERROR_TEXT;
  public static final int SERVER_ERROR_TITLE = ru.ralvara.R.string.SERVER_ERROR_TITLE;
}
