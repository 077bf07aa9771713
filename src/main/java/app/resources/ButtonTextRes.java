package app.resources;

/**
 * Ids of the app's string resources, under the names its callers read.
 */
public abstract class ButtonTextRes {
  public static final int cancel = ru.ralvara.R.string.cancel;
  public static final int confirmationText = ru.ralvara.R.string.confirmationText;
  public static final int remove = ru.ralvara.R.string.remove;
  public static final int removeAllMessage = ru.ralvara.R.string.removeAllMessage;
  public static final int selectDate = ru.ralvara.R.string.selectDate;
  public static final int selectTariff = ru.ralvara.R.string.selectTariff;
}
