/*
 * Holds the limit, offset and total paging values decoded from JSON.
 */
package api.reviews

import kotlinx.serialization.Serializable

@Serializable
public class ReviewsPaginationBody(
    public val limit: Int,
    public val offset: Int,
    public val total: Int,
)
