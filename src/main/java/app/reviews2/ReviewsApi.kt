package app.reviews2

import apiresult.Result2
import app.reviews.model.ReviewsDto

interface ReviewsApi {
    suspend fun getPublicActivityReviews(activityId: Int, limit: Int, offset: Int): Result2<*>

    suspend fun getActivityReviews(activityId: Int, limit: Int, offset: Int): Result2<ReviewsDto>
}
