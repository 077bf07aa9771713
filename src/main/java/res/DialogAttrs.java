package res;

/**
 * Ids of the app's attr resources, under the names its callers read.
 */
public abstract class DialogAttrs {
  public static final int errorTextColor = ru.ralvara.R.attr.errorTextColor;
  public static final int hintTextColor = ru.ralvara.R.attr.hintTextColor;
  public static final int textError = ru.ralvara.R.attr.textError;
}
