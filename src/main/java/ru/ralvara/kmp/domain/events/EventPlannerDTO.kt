/*
 * Holds an event planner's title, an optional address and optional inn and ogrn strings, parceled
 * by Parcelize so it can pass between Android components.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import ru.ralvara.kmp.domain.venue.AddressDTO

@Keep
@Parcelize
data class EventPlannerDTO(
    val title: String,
    val addressDTO: AddressDTO?,
    val inn: String?,
    val ogrn: String?,
) : Parcelable
