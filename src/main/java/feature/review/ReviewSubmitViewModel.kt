/*
 * Drives a review-submission screen through a reducer: reduce maps each Intent to a new UiState
 * and sends one-off Effects for closing and error messages. Draft rating, draft text and the
 * sign-in and duplicate flags are written to the SavedStateHandle as they change, and read back
 * when the view model is rebuilt. Retry launches the network call in viewModelScope, and its
 * outcome returns as a Submitted or SubmissionFailed intent that reduce handles in turn. A
 * non-null initial draft text puts the screen in read-only mode, where only Submit is acted on.
 */
package feature.review

import errors.ErrorMessage
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.reviews.model.ReviewStatus
import app.reviews2.ReviewApi
import apiresult.AppError
import apiresult.onFailure
import apiresult.onSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import api.ApiException
import ui.base.BaseViewModel
import ui.base.sendWish as sendIntent

class ReviewSubmitViewModel(
    private val activityId: Int,
    activityName: String,
    initialPosterUrl: String?,
    private val posterUrl: String?,
    initialDraftText: String?,
    initialRating: Int,
    private val savedStateHandle: SavedStateHandle,
    private val submitActivityReview: ReviewApi,
) : BaseViewModel<ReviewSubmitViewModel.UiState, ReviewSubmitViewModel.Intent, ReviewSubmitViewModel.Effect>() {

    /**
     * An explicit draft text wins over the saved draft, and with neither the draft is empty.
     */
    private val draftText: String = initialDraftText ?: savedStateHandle[KEY_DRAFT_TEXT] ?: ""
    /**
     * The rating follows the same source as the text. An explicit draft text brings initialRating;
     * otherwise the rating is the saved one or 0. Since 0 lies outside 1..5, canSubmit starts
     * false.
     */
    private val draftRating: Int = if (initialDraftText != null) initialRating else savedStateHandle[KEY_DRAFT_RATING] ?: 0

    override val state: MutableStateFlow<UiState> = MutableStateFlow(
        UiState(
            activityName = activityName,
            posterUrl = initialPosterUrl,
            rating = draftRating,
            text = TextFieldValue(text = draftText),
            textLength = draftText.codePointCount(0, draftText.length), // 文字数は絵文字を1文字としてカウント
            shouldSignIn = savedStateHandle[KEY_NEEDS_SIGN_IN] ?: false,
            isDuplicate = savedStateHandle[KEY_IS_DUPLICATE] ?: false,
            isReadOnly = initialDraftText != null,
        )
    )
    data class UiState(
        val activityName: String,
        val posterUrl: String?,
        val rating: Int = 0,
        val text: TextFieldValue = TextFieldValue(),
        val textLength: Int = 0,
        val isRatingInvalid: Boolean = false,
        val isTextInvalid: Boolean = false,
        val isTextOverLimit: Boolean = false,
        val isSubmitting: Boolean = false,
        val shouldSignIn: Boolean = false,
        val isDuplicate: Boolean = false,
        val isClosing: Boolean = false, 
        val isReadOnly: Boolean = false,
    ) {
        // Any one of these four flags locks both rating and text edits.
        val isEditable: Boolean get() = !isReadOnly && !isSubmitting && !isDuplicate && !isClosing
        // A rating of 0 or any server-marked invalid field blocks submission, but empty text does
        // not.
        val canSubmit: Boolean get() = isEditable &&
            !shouldSignIn && rating in 1..5 &&
            !isRatingInvalid && !isTextInvalid
    }

    interface Factory {
        fun create(
            activityId: Int,
            activityName: String,
            posterAlt: String?,
            posterUrl: String,
            draftText: String?,
            draftRating: Int,
            savedStateHandle: SavedStateHandle,
        ): ReviewSubmitViewModel
    }

    sealed interface Intent {
        data class ChangeRating(val rating: Int) : Intent
        data class ChangeText(val value: TextFieldValue) : Intent
        object Submit : Intent
        object Back : Intent
        object SignInDismissed : Intent
        object Retry : Intent

        // Submission Result Intent
        data class Submitted(val status: ReviewStatus) : Intent
        data class SubmissionFailed(val error: AppError) : Intent
    }

    sealed interface Effect {
        data class ShowError(val messageRes: Int) : Effect
        object Dismiss : Effect
        data class Close(
            val shouldRefreshReviews: Boolean,
            val submittedRating: Int? = null,
            val status: ReviewStatus? = null,
        ) : Effect
    }

    override fun reduce(wish: Intent): UiState {
        val current = state.value

        // Once closing, every further intent, including a late submission result, leaves the state
        // unchanged.
        if (current.isClosing) return current

        // 閲覧専用モード時は、Submit 以外のアクション（評価変更や回復系）を不許可にする
        if (current.isReadOnly && wish != Intent.Submit) return current

        when (wish) {
            Intent.Back -> {
                // Back emits Dismiss only while the sign-in prompt is shown; otherwise it changes
                // nothing.
                if (current.shouldSignIn) {
                    sendEvent(Effect.Dismiss)
                }
            }
            is Intent.ChangeRating -> {
                if (!current.isEditable) return current
                // Ratings outside 1..5 fall through and leave the state unchanged.
                if (wish.rating in 1..5) {
                    savedStateHandle[KEY_DRAFT_RATING] = wish.rating
                    return current.copy(rating = wish.rating, isRatingInvalid = false)
                }
            }
            is Intent.ChangeText -> {
                if (!current.isEditable) return current
                // This counts code points, not chars: "a😀" has length 3 but counts as 2, so an
                // emoji counts once against the 2000 limit.
                val newLength = wish.value.text.codePointCount(0, wish.value.text.length)
                if (newLength <= 2000) {
                    savedStateHandle[KEY_DRAFT_TEXT] = wish.value.text
                    // A server-flagged text stays invalid only while its string is unchanged, such
                    // as when just the cursor moves; any real edit clears the flag.
                    return current.copy(
                        text = wish.value,
                        textLength = newLength,
                        isTextInvalid = if (current.isTextInvalid) wish.value.text == current.text.text else false,
                        isTextOverLimit = false
                    )
                } else {
                    // Over-limit input is dropped. The previous text and length stay, only the
                    // flag is raised, and the draft is not saved.
                    return current.copy(isTextOverLimit = true)
                }
            }

            Intent.SignInDismissed -> {
                savedStateHandle[KEY_NEEDS_SIGN_IN] = false
                return current.copy(shouldSignIn = false)
            }
            Intent.Retry -> {
                // Retry re-checks canSubmit, so a repeat while isSubmitting is ignored. Blank text
                // is sent as null.
                if (current.canSubmit) {
                    submitReview(current.rating, current.text.text.takeIf { it.isNotBlank() })
                    return current.copy(isSubmitting = true)
                }
            }
            // Submit sends no request; it only closes the screen. It asks for a review refresh
            // only when the screen is not read-only and a duplicate was reported.
            Intent.Submit -> {
                if (current.isSubmitting) return current
                sendEvent(Effect.Close(shouldRefreshReviews = !current.isReadOnly && current.isDuplicate))
                return current.copy(isClosing = true)
            }
            is Intent.Submitted -> {
                // Here state.value is the same snapshot as current, so the rating passed on is the
                // one that was submitted.
                sendEvent(Effect.Close(shouldRefreshReviews = true, submittedRating = state.value.rating, status = wish.status))
                return current.copy(isSubmitting = false, isClosing = true)
            }
            is Intent.SubmissionFailed -> return current.reduceFailure(wish.error)
        }
        return current
    }

    /**
     * The result comes back as an intent rather than a direct state write, so success and failure
     * pass through reduce like user actions.
     */
    private fun submitReview(rating: Int, text: String?) {
        viewModelScope.launch {
            val result = submitActivityReview.submitReview(activityId, posterUrl, rating, text)
            result.onSuccess {
                sendIntent(Intent.Submitted(it))
            }.onFailure {
                sendIntent(Intent.SubmissionFailed(it))
            }
        }
    }

    /**
     * Computes the state after a failed submission.
     * Also sends error effects and persists the duplicate and sign-in flags.
     */
    private fun UiState.reduceFailure(error: AppError): UiState {
        val reduced = copy(isSubmitting = false)

        // Only an ApiException cause carries an HTTP status. For any other cause the status checks
        // fail, and the AppError type alone decides.
        val apiEx = error.cause as? ApiException
        // Branches are tried in order, so a 422 is always treated as a validation error, even when
        // the error type would also match a later branch.
        when {
            // 1. Validation error (422)
            apiEx?.status == 422 -> {
                // A field named among the invalid fields is marked invalid.
                val ratingInvalid = apiEx.invalidFields.contains("rating")
                val textInvalid = apiEx.invalidFields.contains("text")
                // A 422 that names neither field shows a generic message, and both invalid flags
                // are reset to false.
                if (!ratingInvalid && !textInvalid) sendEvent(Effect.ShowError(ErrorMessage.INVALID_INPUT))
                return reduced.copy(
                    isRatingInvalid = ratingInvalid,
                    isTextInvalid = textInvalid,
                )
            }

            // 2. Duplicate (409) or Logic fallback
            apiEx?.status == 409 || error == AppError.AlreadyRegisteredError -> {
                // This is persisted so a rebuilt screen still locks editing.
                savedStateHandle[KEY_IS_DUPLICATE] = true
                return reduced.copy(isDuplicate = true)
            }

            // 3. Authentication (401) or Logic fallback
            apiEx?.status == 401 || error is AppError.AuthError -> {
                // This is persisted so the sign-in prompt survives recreation until
                // SignInDismissed clears it.
                savedStateHandle[KEY_NEEDS_SIGN_IN] = true
                return reduced.copy(shouldSignIn = true)
            }

            // 4. Rate Limited (429)
            apiEx?.status == 429 -> {
                sendEvent(Effect.ShowError(ErrorMessage.RATE_LIMITED))
            }

            // 5. Other errors
            else -> {
                sendEvent(Effect.ShowError(ErrorMessage.UNKNOWN))
            }
        }
        // Rate-limit and other errors only clear isSubmitting, which keeps the input for another
        // Retry.
        return reduced
    }

    /**
     * These are keys into the SavedStateHandle; renaming one makes previously saved drafts and
     * flags unreadable.
     */
    companion object {
        private const val KEY_NEEDS_SIGN_IN = "needs_sign_in"
        private const val KEY_IS_DUPLICATE = "is_duplicate"
        private const val KEY_DRAFT_TEXT = "draft_text"
        private const val KEY_DRAFT_RATING = "draft_rating"
    }
}
