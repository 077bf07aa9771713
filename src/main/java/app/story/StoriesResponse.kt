package app.story

import com.google.gson.annotations.SerializedName

class StoriesResponse {
    @SerializedName("data")
    val data: List<StoryResponse>? = null
}
