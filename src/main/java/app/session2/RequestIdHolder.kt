package app.session2

import com.google.gson.annotations.SerializedName

/**
 * The JSON key is "id". requestId starts null and is never assigned in this class.
 */
class RequestIdHolder {
    @SerializedName("id")
    val requestId: String? = null
}
