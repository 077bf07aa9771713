package ru.ralvara.kmp.domain.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Информация о пагинации (page count, total)
 */
@Keep
@Parcelize
data class PaginationDTO(
    /**
     * количество страниц
     */
    val pagesCount: Int,

    /**
     * общее количество
     */
    val totalCount: Int
) : Parcelable
