/*
 * Maps parsed story JSON into domain DTOs, one story with its ordered list of sub-stories. Empty
 * or missing values are normalized here so the domain types need not handle them.
 */
package app.story

import common.MarketingType
import ru.ralvara.core.domain.StoryDTO
import ru.ralvara.core.domain.SubStoriesEventInfo
import ru.ralvara.core.domain.SubStoriesType
import ru.ralvara.core.domain.SubStoryDTO

/**
 * A null cover URL becomes an empty string, and the sub-stories keep their JSON order.
 */
fun StoryResponse.toStoryDto(): StoryDTO {
    return StoryDTO(
        id = id,
        title = title,
        marketingType = MarketingType.from(marketingType),
        mainPageUrl = coverUrl.orEmpty(),
        advertToken = advertToken,
        advertCompany = advertCompany,
        advertInn = advertInn,
        stories = cadrs.map(SubStoryResponse::toSubStoryDto)
    )
}

/**
 * The media type comes from the mime text: "video/mp4" gives VIDEO, while "image/png" or an empty
 * mime gives IMAGE. The check is case-sensitive.
 */
fun SubStoryResponse.toSubStoryDto(): SubStoryDTO {
    return SubStoryDTO(
        id = id,
        type = if (mime.contains("video")) SubStoriesType.VIDEO else SubStoriesType.IMAGE,
        url = url,
        viewed = viewed,
        duration = duration,
        advertToken = advertToken,
        advertCompany = advertCompany,
        advertInn = advertInn,
        eventInfo = SubStoriesEventInfo(
            linkUrl,
            linkName,
        )
    )
}
