/*
 * Holds a latitude and longitude pair that Parcelize serializes; isValid passes only when both are
 * strictly positive, so the location from createZero fails it.
 */
package ru.ralvara.core.domain.event

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class LocationDTO(
    val lat: Double,
    val lon: Double
): Parcelable {

    fun isValid(): Boolean {
        return lat > 0.0 && lon > 0.0
    }

    companion object {
        fun createZero(): LocationDTO = LocationDTO(0.0, 0.0)
    }
}
