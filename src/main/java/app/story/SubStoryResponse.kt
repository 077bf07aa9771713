/*
 * Gson model of one story frame; fields missing from the JSON keep their declared defaults.
 */
package app.story

import com.google.gson.annotations.SerializedName

class SubStoryResponse {
    @SerializedName("id")
    val id: Int = 0

    /**
     * The mapper only tests whether this contains "video"; any other value, including the empty
     * default, is treated as an image.
     */
    @SerializedName("mime")
    val mime: String = ""

    @SerializedName("url")
    val url: String = ""

    @SerializedName("viewed")
    val viewed: Boolean = false

    /**
     * Nullable and passed to the domain unchanged.
     */
    @SerializedName("duration")
    val duration: Long? = null

    /**
     * Passed with linkName into SubStoriesEventInfo, each null when absent.
     */
    @SerializedName("link_url")
    val linkUrl: String? = null

    @SerializedName("link_name")
    val linkName: String? = null

    @SerializedName("advert_token")
    val advertToken: String? = null

    @SerializedName("advert_company")
    val advertCompany: String? = null

    @SerializedName("advert_inn")
    val advertInn: String? = null
}
