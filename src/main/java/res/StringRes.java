package res;

/**
 * Ids of the app's string resources, under the names its callers read.
 */
public abstract class StringRes {
  public static final int bonus_card_description = ru.ralvara.R.string.bonus_card_description;
  public static final int bonus_card_title_authorized = ru.ralvara.R.string.bonus_card_title_authorized;
  public static final int bonus_card_title_unauthorized = ru.ralvara.R.string.bonus_card_title_unauthorized;
}
