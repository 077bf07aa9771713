/*
 * Converts a domain change record into a list row that starts collapsed.
 */
package ui.news

import ru.ralvara.kmp.domain.news.NewsChangesItemDTO

fun NewsChangesItemDTO.toNewsChangesListItem(): NewsChangesItem =
    NewsChangesItem(id, type, dateFrom, dateTo, text, title)
