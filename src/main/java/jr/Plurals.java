package jr;

/**
 * Ids of the app's plurals resources, under the names its callers read.
 */
public abstract class Plurals {
  public static final int APPLIED_BONUSES = ru.ralvara.R.plurals.APPLIED_BONUSES;
  public static final int AVAILABLE_BONUSES = ru.ralvara.R.plurals.AVAILABLE_BONUSES;
}
