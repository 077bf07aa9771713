package errors

import ru.ralvara.R

/** Messages shown when a review cannot be sent. */
object ErrorMessage {
    val INVALID_INPUT = R.string.review_error_invalid_input
    val RATE_LIMITED = R.string.review_error_rate_limited
    val UNKNOWN = R.string.global_error
}
