package app.res;

/**
 * Ids of the app's plurals resources, under the names its callers read.
 */
public abstract class PluralIds {
  public static final int loginAttemptsLeft = ru.ralvara.R.plurals.loginAttemptsLeft;
  public static final int selectedSeats = ru.ralvara.R.plurals.selectedSeats;
  public static final int tickets_count = ru.ralvara.R.plurals.tickets_count;
}
