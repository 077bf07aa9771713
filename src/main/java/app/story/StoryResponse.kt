/*
 * Gson model of one story, with a nested list of sub-stories that StoryMapper converts.
 */
package app.story

import com.google.gson.annotations.SerializedName

/**
 * A no-argument constructor exists, so keys absent from the JSON keep these initial values.
 */
class StoryResponse {
    @SerializedName("id")
    val id: Int = 0

    @SerializedName("title")
    val title: String = ""

    @SerializedName("marketing_type")
    val marketingType: String = ""

    @SerializedName("advert_token")
    val advertToken: String? = null

    @SerializedName("advert_company")
    val advertCompany: String? = null

    @SerializedName("advert_inn")
    val advertInn: String? = null

    @SerializedName("cover_url")
    val coverUrl: String? = null

    /**
     * Defaults to an empty list, so mapping a story without frames yields no sub-stories.
     */
    @SerializedName("cadrs")
    val cadrs: List<SubStoryResponse> = emptyList()
}
