package app.ticket.items

import ru.ralvara.core.domain.event.EventType
import ui.base.DiffItem

/**
 * Значение сущности события.
 */
sealed class EventItem(
    val id: Int,
    val number: Int,
    val code: String?,
    val type: EventType,
    val link: String,
    val title: String,
    val company: CompanyInfo?,
    val ageGroup: String,
    val extra: String?
) : DiffItem
