package resources;

/**
 * Ids of the app's string resources, under the names its callers read.
 */
public abstract class AppStrings {
  public static final int exclusiveSelectionTitle = ru.ralvara.R.string.exclusiveSelectionTitle;
  public static final int order_status_active = ru.ralvara.R.string.order_status_active;
  public static final int order_status_canceled = ru.ralvara.R.string.order_status_canceled;
  public static final int order_status_loading = ru.ralvara.R.string.order_status_loading;
  public static final int order_status_paid = ru.ralvara.R.string.order_status_paid;
  public static final int order_status_refunded = ru.ralvara.R.string.order_status_refunded;
  public static final int topSelectionTitle = ru.ralvara.R.string.topSelectionTitle;
}
