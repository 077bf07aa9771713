package app.reviews2

import apiresult.Result2 as Result
import app.reviews.model.ReviewStatus

interface ReviewApi {
    suspend fun submitReview(activityId: Int, domain: String?, rating: Int, text: String?): Result<ReviewStatus>
}
