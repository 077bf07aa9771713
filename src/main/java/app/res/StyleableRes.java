package app.res;

/**
 * Ids of the app's styleable resources, under the names its callers read.
 */
public abstract class StyleableRes {
  public static final int[] EventTicketsHeaderView = ru.ralvara.R.styleable.EventTicketsHeaderView;
  public static final int EventTicketsHeaderView_showTicketsOnSale = ru.ralvara.R.styleable.EventTicketsHeaderView_showTicketsOnSale;
  public static final int[] M2 = ru.ralvara.R.styleable.TicketsButtonBottomSheetView;
  public static final int N2 = ru.ralvara.R.styleable.TicketsButtonBottomSheetView_buyTicketsEnabled;
  public static final int O2 = ru.ralvara.R.styleable.TicketsButtonBottomSheetView_toTicketsEnabled;
}
