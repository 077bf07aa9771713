/*
 * Builds ticket list content: repeats a list, and maps a TicketDto to a poster or video event row.
 */
package app.ticket.items

import app.dto.TicketDto

/**
 * Дублирует список [times] раз.
 */
internal fun <T> List<T>.repeatList(times: Int): List<T> {
    val newList = mutableListOf<T>()
    // Zero or negative times gives an empty list; times 2 on [a, b] gives [a, b, a, b].
    for (i in 0 until times)
        newList.addAll(this)
    return newList
}

/**
 * Маппинг из событий билета в отображаемые события.
 */
internal fun TicketDto.toItem(): EventItem = if (videoLink.isNullOrBlank())
    /**
     * A null or blank videoLink picks the poster row, and a null poster becomes empty text.
     */
    PosterEventItem(
        id = id,
        number = number,
        code = code,
        type = type,
        link = link,
        title = title,
        poster = poster ?: "",
        company = company?.toCompanyInfo(),
        ageGroup = ageGroup,
        extra = extra
    )
else
    VideoEventItem(
        id = id,
        number = number,
        code = code,
        type = type,
        link = link,
        title = title,
        videoLink = videoLink ?: "",
        company = company?.toCompanyInfo(),
        ageGroup = ageGroup,
        extra = extra
    )
