package account

import apiresult.Result2

/** Sends a feedback message in two steps: create it, then send it by its id; FeedbackRepository does both. */
interface FeedbackSource {
    suspend fun createFeedback(name: String, email: String, text: String, feedbackType: Int): Result2<String>
    suspend fun sendFeedback(feedbackId: String): Result2<Unit>
}
