/*
 * Wraps a CityDTO in a CityItem2 that keeps the default corner radius.
 */
package app.feed.items

import ru.ralvara.kmp.domain.CityDTO

fun CityDTO.toCityItem() = CityItem2(this)
