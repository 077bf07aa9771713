package app.res.ids;

/**
 * Ids of the app's string resources, under the names its callers read.
 */
public abstract class StringResources {
  public static final int defaultErrorDescription = ru.ralvara.R.string.defaultErrorDescription;
  public static final int defaultErrorTitle = ru.ralvara.R.string.defaultErrorTitle;
  public static final int httpErrorDescription = ru.ralvara.R.string.httpErrorDescription;
  public static final int httpErrorTitle = ru.ralvara.R.string.httpErrorTitle;
  public static final int networkErrorDescription = ru.ralvara.R.string.networkErrorDescription;
  public static final int networkErrorTitle = ru.ralvara.R.string.networkErrorTitle;
}
