package app.res;

/**
 * Ids of the app's style resources, under the names its callers read.
 */
public abstract class Styles {
  public static final int TextAppearance_ChangeCancel = ru.ralvara.R.style.TextAppearance_ChangeCancel;
  public static final int TextAppearance_ChangeType = ru.ralvara.R.style.TextAppearance_ChangeType;
  public static final int actionButton = ru.ralvara.R.style.actionButton;
  public static final int caption = ru.ralvara.R.style.caption;
  public static final int giftStatusTextStyle = ru.ralvara.R.style.giftStatusTextStyle;
  public static final int orderActionButton = ru.ralvara.R.style.orderActionButton;
  public static final int qrCodeButton = ru.ralvara.R.style.qrCodeButton;
  public static final int servicesTitleTextAppearance = ru.ralvara.R.style.servicesTitleTextAppearance;
}
