/*
 * Serializable reviews page: the JSON "data" array becomes items, alongside a meta block.
 */
package api.reviews

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class ReviewsResponseBody(
    @SerialName("data")
    public val items: List<ReviewResponseBody>,
    public val meta: ReviewsMetaBody,
)
