/*
 * Manages the paged review list for one activity as a wish-driven view model, where each wish is
 * reduced against the current UiState to produce the next one. Init is sent from the constructor,
 * so loading starts as soon as the store is created. Init and LoadMore launch loadPage, and its
 * coroutine reports back by sending PageLoaded or LoadFailed, so network results change state only
 * by passing through reduceWish again. Back navigation and load-more errors are sent out as
 * effects rather than kept in state.
 */
package feature.review

import androidx.lifecycle.viewModelScope
import app.mapping.profile.toProfileDto
import app.review.ui.ReviewUi
import app.reviews.model.ReviewsDto
import app.reviews2.ReviewsApi
import apiresult.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import ui.base.sendTo

class ActivityReviewsStore(
    private val activityId: Int,
    private val getActivityReviewsUseCase: ReviewsApi
) : BaseViewModel<ActivityReviewsStore.UiState, ActivityReviewsStore.ActivityReviewsWish, ActivityReviewsStore.ActivityReviewsEffect>() {

    interface Factory {
        fun create(activityId: Int): ActivityReviewsStore
    }

    /**
     * isEndReached starts as true, so LoadMore is ignored until the first page has been reduced.
     */
    data class UiState(
        val items: List<ReviewUi> = emptyList(),
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isLoadingMore: Boolean = false,
        val isLoadMoreFailed: Boolean = false,
        val nextOffset: Int = 0,
        val isEndReached: Boolean = true,
    )

    sealed interface ActivityReviewsWish {
        object Init : ActivityReviewsWish
        object LoadMore : ActivityReviewsWish
        class PageLoaded(
            val offset: Int,
            val page: ReviewsDto,
        ) : ActivityReviewsWish

        class LoadFailed(
            val offset: Int,
            val throwable: Throwable,
        ) : ActivityReviewsWish

        object BackPressed : ActivityReviewsWish
    }

    sealed interface ActivityReviewsEffect {
        object NavigateBackEffect : ActivityReviewsEffect
        object ShowErrorEffect : ActivityReviewsEffect
    }

    override val state = MutableStateFlow(UiState())

    init {
        ActivityReviewsWish.Init.sendTo(this)
    }

    override fun reduceWish(wish: ActivityReviewsWish): UiState = when (wish) {
        ActivityReviewsWish.Init -> state.value.apply {
            when {
                // While any load is running, apply returns the current state unchanged. Otherwise
                // the labelled return replaces the whole state, which drops old items and any
                // earlier error.
                isLoading || isLoadingMore -> Unit

                else -> {
                    loadPage(offset = 0)
                    return@reduceWish UiState(
                        isLoading = true,
                    )
                }
            }
        }

        ActivityReviewsWish.LoadMore -> state.value.apply {
            when {
                // A LoadMore that arrives during a load or after the end has been reached changes
                // nothing.
                isLoading || isLoadingMore || isEndReached -> Unit
                else -> {
                    loadPage(offset = nextOffset)
                    // Clearing isLoadMoreFailed lets a retry show as loading instead of as failed.
                    return@reduceWish copy(
                        isLoadingMore = true,
                        isLoadMoreFailed = false,
                    )
                }
            }
        }

        is ActivityReviewsWish.PageLoaded -> {
            // The next offset comes from the offset and limit that the server echoes back, not
            // from the item count. For example, offset 20 with limit 20 gives 40.
            val newNextOffset = wish.page.offset + wish.page.limit

            state.value.copy(
                items = (state.value.items + wish.page.items.map { it.toProfileDto() })
                    .distinctBy { it.reviewId },
                isLoading = false,
                isLoadingMore = false,
                nextOffset = newNextOffset,
                isEndReached = when {
                    // A page that does not move past the requested offset ends paging. For
                    // example, a request at offset 40 that comes back with offset 40 and limit 0
                    // gives 40, so no further requests are made.
                    newNextOffset <= wish.offset -> true
                    // For example, with total 45, offset 40 and limit 20, the next offset is 60,
                    // and 60 is at least 45, so the end is reached.
                    newNextOffset >= wish.page.total -> true
                    else -> false
                },
            )
        }

        is ActivityReviewsWish.LoadFailed -> state.value.run {
            // A failure at offset 0 is the first load and is kept as a full-screen error. A
            // failure at a later offset keeps the loaded items and emits ShowErrorEffect.
            if (wish.offset == 0) {
                copy(
                    isLoading = false,
                    error = wish.throwable,
                )
            } else {
                ActivityReviewsEffect.ShowErrorEffect.sendTo(store = this@ActivityReviewsStore)
                copy(
                    isLoadingMore = false,
                    isLoadMoreFailed = true,
                )
            }
        }

        ActivityReviewsWish.BackPressed -> state.value.apply {
            // apply returns the state unchanged and only emits the navigation effect.
            ActivityReviewsEffect.NavigateBackEffect.sendTo(this@ActivityReviewsStore)
        }
    }

    private fun loadPage(offset: Int) {
        viewModelScope.launch {
            val pageResult = getActivityReviewsUseCase.getActivityReviews(
                activityId = activityId,
                limit = PAGE_LIMIT,
                offset = offset,
            )
            // The response is turned into a wish rather than changing state here, so the reducer
            // applies it against whatever the state is when it arrives.
            if (pageResult is Result2.Success) {
                ActivityReviewsWish.PageLoaded(
                    offset = offset,
                    page = pageResult.value,
                ).sendTo(store = this@ActivityReviewsStore)
            }
            if (pageResult is Result2.Failure) {
                ActivityReviewsWish.LoadFailed(
                    offset = offset,
                    throwable = pageResult.error.cause,
                ).sendTo(store = this@ActivityReviewsStore)
            }
        }
    }

    companion object {
        /**
         * This is the page size sent in each request, but end detection relies on the limit the
         * server returns.
         */
        private const val PAGE_LIMIT = 20
    }
}
