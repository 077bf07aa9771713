package reviews

import ru.ralvara.R

/** String resources of the review screens and cards. */
object ReviewStrings {
    val anonymousAuthor = R.string.reviews_anonymous_author
    val ratingDescription = R.string.reviews_rating_description
    val screenTitle = R.string.all_reviews
    val emptyListMessage = R.string.no_event_reviews
    val loadMoreErrorMessage = R.string.reviews_load_more_error
    val retryTextButton = R.string.reviews_retry
    val ratingInvalid = R.string.reviews_rating_invalid
    val textHint = R.string.reviews_text_hint
    val duplicate = R.string.reviews_duplicate
    val signIn = R.string.reviews_sign_in
    val send = R.string.reviews_send
    val close = R.string.reviews_close
}
