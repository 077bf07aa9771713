package app.reviews2

import apiresult.Result2 as Result
import app.reviews.model.ReviewStatus as ActivityReview

interface ReviewApi {
    suspend fun submitReview(activityId: Int, domain: String?, rating: Int, text: String?): Result<ActivityReview>

    suspend operator fun invoke(activityId: Int, domain: String?, rating: Int, text: String?) =
        submitReview(activityId, domain, rating, text)
}
