package res;

/**
 * Ids of the app's string resources, under the names its callers read.
 */
public abstract class Strings {
  public static final int sign_up_agreement = ru.ralvara.R.string.sign_up_agreement;
}
