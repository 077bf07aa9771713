/*
 * Maps the review status in a submit response onto the app's same-named status type, renamed here
 * to SubmitStatus.
 */
package api.reviews

import app.reviews.model.ReviewStatus as SubmitStatus

public fun SubmitActivityReviewResponseBody.toDomain(): SubmitStatus = when (status) {
    ReviewStatus.PENDING -> SubmitStatus.PENDING
    ReviewStatus.APPROVED -> SubmitStatus.APPROVED
}
