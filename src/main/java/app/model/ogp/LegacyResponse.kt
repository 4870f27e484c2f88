package app.model.ogp

import com.google.gson.annotations.SerializedName

/**
 * Open Game Panel reply: a numeric status code and its message.
 */
class LegacyResponse {
    @SerializedName("status")
    val status: Int? = null

    @SerializedName("message")
    val message: String? = null
}
