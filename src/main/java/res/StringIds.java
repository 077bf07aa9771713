package res;

/**
 * Ids of the app's string resources, under the names its callers read.
 */
public abstract class StringIds {
  public static final int certificatePriceFormat = ru.ralvara.R.string.certificatePriceFormat;
  public static final int certificateQuantityFormat = ru.ralvara.R.string.certificateQuantityFormat;
}
