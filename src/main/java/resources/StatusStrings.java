package resources;

/**
 * Ids of the app's string resources, under the names its callers read.
 */
public abstract class StatusStrings {
  public static final int active = ru.ralvara.R.string.active;
  public static final int canceled = ru.ralvara.R.string.canceled;
  public static final int canceling = ru.ralvara.R.string.canceling;
  public static final int fullRefunded = ru.ralvara.R.string.fullRefunded;
  public static final int paid = ru.ralvara.R.string.paid;
  public static final int partlyRefunded = ru.ralvara.R.string.partlyRefunded;
}
