/*
 * Wraps a domain news record; NewsListItem derives its display fields.
 */
package ui.news

import ru.ralvara.kmp.domain.news.NewsItemDTO

fun NewsItemDTO.toNewsListItem(): NewsListItem = NewsListItem(this)
