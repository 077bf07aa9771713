/*
 * Describes the kotlinx.serialization shape of a slider package response: a top-level body wraps a
 * mobile application body, whose optional list holds slider items with optional media links,
 * advertising, age group, object info and cashback. Slider items compare and hash by value over
 * all eight properties, and the cashback field is decoded through the custom ImageUrlFilter
 * serializer.
 */
package app.banners.api

import api.middle.body.AdvertisingResponseBody
import api.middle.body.AgeGroupBody
import event.Cashback
import kotlinx.serialization.Serializable

@Serializable
class SliderPackageResponseBody(val mobileApplication: MobileApplicationResponseBody) {
    companion object

    @Serializable
    class MobileApplicationResponseBody(
        val items: List<SliderItemResponseBody>? = null) {
        companion object

        @Serializable
        class SliderItemResponseBody(
            val id: Int,
            val advertising: AdvertisingResponseBody? = null,
            val ageGroup: AgeGroupBody? = null,
            val imageUrl: String? = null,
            val videoUrl: String? = null,
            val url: String? = null,
            val objectInfo: SliderItemObjectInfo? = null,
            @Serializable(with = ImageUrlFilter::class) val cashback: Cashback? = null) {
            /**
             * Starts from id, then for each property multiplies by 31 and adds its hash, with null
             * adding 0. With id 1 and every other property null, the result is 31^7, which wraps
             * in Int arithmetic to 1742810335. This must stay in step with equals.
             */
            override fun hashCode(): Int {
                var result = id
                result = 31 * result + (advertising?.hashCode() ?: 0)
                result = 31 * result + (ageGroup?.hashCode() ?: 0)
                result = 31 * result + (imageUrl?.hashCode() ?: 0)
                result = 31 * result + (videoUrl?.hashCode() ?: 0)
                result = 31 * result + (url?.hashCode() ?: 0)
                result = 31 * result + (objectInfo?.hashCode() ?: 0)
                result = 31 * result + (cashback?.hashCode() ?: 0)
                return result
            }

            /**
             * Checks the same eight properties that hashCode uses, so equal items always hash
             * alike.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SliderItemResponseBody) return false

                if (id != other.id) return false
                if (advertising != other.advertising) return false
                if (ageGroup != other.ageGroup) return false
                if (imageUrl != other.imageUrl) return false
                if (videoUrl != other.videoUrl) return false
                if (url != other.url) return false
                if (objectInfo != other.objectInfo) return false
                if (cashback != other.cashback) return false

                return true
            }

            override fun toString(): String =
                "SliderItemResponseBody(id=$id, advertising=$advertising, ageGroup=$ageGroup, imageUrl=$imageUrl, videoUrl=$videoUrl, url=$url, objectInfo=$objectInfo, cashback=$cashback)"

            /**
             * No equals is overridden here, so two items whose objectInfo values are separate
             * instances compare unequal even when their fields match.
             */
            @Serializable
            class SliderItemObjectInfo(
                val id: Int,
                val type: String? = null,
                val slug: String? = null
            ) { companion object }
        }
    }
}
