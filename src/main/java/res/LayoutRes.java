package res;

/**
 * Ids of the app's layout resources, under the names its callers read.
 */
public abstract class LayoutRes {
  public static final int view_bonus_card = ru.ralvara.R.layout.view_bonus_card;
  public static final int view_buy_tickets_with_info_button = ru.ralvara.R.layout.view_buy_tickets_with_info_button;
  public static final int view_event_details = ru.ralvara.R.layout.view_event_details;
  public static final int view_event_tickets_header = ru.ralvara.R.layout.view_event_tickets_header;
  public static final int view_search_toolbar = ru.ralvara.R.layout.view_search_toolbar;
  public static final int view_agreement = ru.ralvara.R.layout.view_agreement;
  public static final int view_selection_zerodata = ru.ralvara.R.layout.view_selection_zerodata;
}
