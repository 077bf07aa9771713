package app.res;

/**
 * Ids of the app's drawable resources, under the names its callers read.
 */
public abstract class DrawableRes {
  public static final int storyPlaceholder = ru.ralvara.R.drawable.placeholder;
  public static final int storyBorderViewed = ru.ralvara.R.drawable.story_border_viewed;
  public static final int storyBorderNew = ru.ralvara.R.drawable.story_border_new;
  public static final int BOTTOM_SHEET_BACKGROUND = ru.ralvara.R.drawable.bottom_sheet_background;
  public static final int DIALOG_BACKGROUND = ru.ralvara.R.drawable.dialog_background;
  public static final int actionBackground = ru.ralvara.R.drawable.action_background;
  public static final int background = ru.ralvara.R.drawable.background;
  public static final int bg_bonus_card = ru.ralvara.R.drawable.bg_bonus_card;
  public static final int bg_date_selector = ru.ralvara.R.drawable.bg_date_selector;
  public static final int bg_loyalty_program = ru.ralvara.R.drawable.bg_loyalty_program;
  public static final int bg_loyalty_program_selection_success = ru.ralvara.R.drawable.bg_loyalty_program_selection_success;
  public static final int bg_social_button = ru.ralvara.R.drawable.bg_social_button;
  public static final int bottomServiceBackground = ru.ralvara.R.drawable.bottom_service_background;
  public static final int icAlfaBank = ru.ralvara.R.drawable.ic_alfa_bank;
  public static final int icEventActive = ru.ralvara.R.drawable.ic_event_active;
  public static final int icEventPast = ru.ralvara.R.drawable.ic_event_past;
  public static final int icOk = ru.ralvara.R.drawable.ic_ok;
  public static final int icVk = ru.ralvara.R.drawable.ic_vk;
  public static final int ic_alfa_bank = ru.ralvara.R.drawable.ic_alfa_bank;
  public static final int ic_arrow_forward = ru.ralvara.R.drawable.ic_arrow_forward;
  public static final int ic_bonus_authorized = ru.ralvara.R.drawable.ic_bonus_authorized;
  public static final int ic_bonus_unauthorized = ru.ralvara.R.drawable.ic_bonus_unauthorized;
  public static final int ic_change_cancel = ru.ralvara.R.drawable.ic_change_cancel;
  public static final int ic_change_date = ru.ralvara.R.drawable.ic_change_date;
  public static final int ic_change_place = ru.ralvara.R.drawable.ic_change_place;
  public static final int ic_date_selector = ru.ralvara.R.drawable.ic_date_selector;
  public static final int ic_download = ru.ralvara.R.drawable.ic_download;
  public static final int ic_error_default = ru.ralvara.R.drawable.ic_error_default;
  public static final int ic_error_http = ru.ralvara.R.drawable.ic_error_http;
  public static final int ic_error_network = ru.ralvara.R.drawable.ic_error_network;
  public static final int ic_ok = ru.ralvara.R.drawable.ic_ok;
  public static final int ic_vk = ru.ralvara.R.drawable.ic_vk;
  public static final int iconBack = ru.ralvara.R.drawable.icon_back;
  public static final int iconClose = ru.ralvara.R.drawable.icon_close;
  public static final int imagePlaceholder = ru.ralvara.R.drawable.image_placeholder;
  public static final int image_placeholder = ru.ralvara.R.drawable.image_placeholder;
  public static final int imgPhotoDefault = ru.ralvara.R.drawable.img_photo_default;
  public static final int imgPosterDefault = ru.ralvara.R.drawable.img_poster_default;
  public static final int middleServiceBackground = ru.ralvara.R.drawable.middle_service_background;
  public static final int placeholder = ru.ralvara.R.drawable.placeholder;
  public static final int posterPlaceholder = ru.ralvara.R.drawable.poster_placeholder;
  public static final int selectedForeground = ru.ralvara.R.drawable.selected_foreground;
  public static final int serviceBackgroundFirst = ru.ralvara.R.drawable.service_background_first;
  public static final int serviceBackgroundLast = ru.ralvara.R.drawable.service_background_last;
  public static final int serviceBackgroundMiddle = ru.ralvara.R.drawable.service_background_middle;
  public static final int serviceBackgroundSingle = ru.ralvara.R.drawable.service_background_single;
  public static final int singleServiceBackground = ru.ralvara.R.drawable.single_service_background;
  public static final int starEmpty = ru.ralvara.R.drawable.star_empty;
  public static final int starFilled = ru.ralvara.R.drawable.star_filled;
  public static final int ticketPlaceholder = ru.ralvara.R.drawable.ticket_placeholder;
  public static final int topServiceBackground = ru.ralvara.R.drawable.top_service_background;
  public static final int total_sum_button_background = ru.ralvara.R.drawable.total_sum_button_background;
}
