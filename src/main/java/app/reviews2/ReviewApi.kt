package app.reviews2

import apiresult.Result
import reviewmodel.ActivityReview

interface ReviewApi {
    suspend fun submitReview(activityId: Int, domain: String?, rating: Int, text: String?): Result<ActivityReview>
}
