package res;

/**
 * Ids of the app's layout resources, under the names its callers read.
 */
public abstract class LayoutIds {
  public static final int cart_ticket_info = ru.ralvara.R.layout.cart_ticket_info;
  public static final int cart_total_sum = ru.ralvara.R.layout.cart_total_sum;
  public static final int debugActivity = ru.ralvara.R.layout.debug_activity;
  public static final int debugFragment = ru.ralvara.R.layout.debug_fragment;
  public static final int formDialog = ru.ralvara.R.layout.form_dialog;
  public static final int listItem = ru.ralvara.R.layout.list_item;
  public static final int optionsPanel = ru.ralvara.R.layout.options_panel;
  public static final int ticket_extended_fields = ru.ralvara.R.layout.ticket_extended_fields;
  public static final int ticket_price_modifier = ru.ralvara.R.layout.ticket_price_modifier;
  public static final int ticket_seat = ru.ralvara.R.layout.ticket_seat;
}
