package app.res;

/**
 * Ids of the app's attr resources, under the names its callers read.
 */
public abstract class ColorRes {
  public static final int accent = ru.ralvara.R.attr.accent;
  public static final int actionButtonColor = ru.ralvara.R.attr.actionButtonColor;
  public static final int backgroundColor = ru.ralvara.R.attr.backgroundColor;
  public static final int o = ru.ralvara.R.attr.backgroundColor;
  public static final int checkBoxCheckedColor = ru.ralvara.R.attr.checkBoxCheckedColor;
  public static final int checkBoxDefaultColor = ru.ralvara.R.attr.checkBoxDefaultColor;
  public static final int checkBoxDisabledColor = ru.ralvara.R.attr.checkBoxDisabledColor;
  public static final int checkBoxUncheckedColor = ru.ralvara.R.attr.checkBoxUncheckedColor;
  public static final int colorAccent = ru.ralvara.R.attr.colorAccent;
  public static final int colorActive = ru.ralvara.R.attr.colorActive;
  public static final int colorBackground = ru.ralvara.R.attr.colorBackground;
  public static final int colorChangeAction = ru.ralvara.R.attr.colorChangeAction;
  public static final int colorChangeMove = ru.ralvara.R.attr.colorChangeMove;
  public static final int colorInactive = ru.ralvara.R.attr.colorInactive;
  public static final int colorPrimary = ru.ralvara.R.attr.colorPrimary;
  public static final int colorTextSecondary = ru.ralvara.R.attr.colorTextSecondary;
  public static final int defaultAmountColor = ru.ralvara.R.attr.defaultAmountColor;
  public static final int defaultBonusColor = ru.ralvara.R.attr.defaultBonusColor;
  public static final int disabledStatusBarColor = ru.ralvara.R.attr.disabledStatusBarColor;
  public static final int divider = ru.ralvara.R.attr.divider;
  public static final int dividerColor = ru.ralvara.R.attr.dividerColor;
  public static final int enabledStatusBarColor = ru.ralvara.R.attr.enabledStatusBarColor;
  public static final int eventActive = ru.ralvara.R.attr.eventActive;
  public static final int eventPast = ru.ralvara.R.attr.eventPast;
  public static final int highlightedBonusColor = ru.ralvara.R.attr.highlightedBonusColor;
  public static final int htmlPrimaryColor = ru.ralvara.R.attr.htmlPrimaryColor;
  public static final int htmlSecondaryColor = ru.ralvara.R.attr.htmlSecondaryColor;
  public static final int htmlTertiaryColor = ru.ralvara.R.attr.htmlTertiaryColor;
  public static final int imageStroke = ru.ralvara.R.attr.imageStroke;
  public static final int imageStrokeColor = ru.ralvara.R.attr.imageStrokeColor;
  public static final int image_border_color = ru.ralvara.R.attr.image_border_color;
  public static final int linkColor = ru.ralvara.R.attr.linkColor;
  public static final int linkTextColor = ru.ralvara.R.attr.linkTextColor;
  public static final int navigationBarColor = ru.ralvara.R.attr.navigationBarColor;
  public static final int negativeAmountColor = ru.ralvara.R.attr.negativeAmountColor;
  public static final int orderActiveColor = ru.ralvara.R.attr.orderActiveColor;
  public static final int orderCanceledColor = ru.ralvara.R.attr.orderCanceledColor;
  public static final int orderDefaultColor = ru.ralvara.R.attr.orderDefaultColor;
  public static final int overlay = ru.ralvara.R.attr.overlay;
  public static final int primary = ru.ralvara.R.attr.primary;
  public static final int regular = ru.ralvara.R.attr.regular;
  public static final int secondary = ru.ralvara.R.attr.secondary;
  public static final int surface = ru.ralvara.R.attr.surface;
  public static final int totalSumButtonColor = ru.ralvara.R.attr.totalSumButtonColor;
  public static final int weekend = ru.ralvara.R.attr.weekend;
}
